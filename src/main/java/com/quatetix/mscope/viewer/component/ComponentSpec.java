package com.quatetix.mscope.viewer.component;

import actiontrigger.PropertySet;

/**
 * The parameters a component keeps, and how they are saved with the viewer state: per media (edp), for
 * the application (asdp), per view (dsdp) and per media shown in a view (mdsdp). Made by a
 * {@link ComponentBuilder}.
 *
 * @param <E> per media
 * @param <A> for the application
 * @param <X> not used
 * @param <D> per view
 * @param <M> per media and view
 */
public class ComponentSpec<E extends Enum<E>, A extends Enum<A>, X extends Enum<X>, D extends Enum<D>, M extends Enum<M>> {

	final PropertySet<E> edpStore;
	final PropertySet<A> asdpStore;
	final StateCodec<A> asdpSerializer;
	final PropertySet<D> dsdpStore;
	final StateCodec<D> dsdpSerializer;
	final PropertySet<M> mdsdpStore;
	final StateCodec<M> mdsdpSerializer;

	ComponentSpec(PropertySet<E> edpStore, PropertySet<A> asdpStore, StateCodec<A> asdpSerializer,
			PropertySet<D> dsdpStore, StateCodec<D> dsdpSerializer, PropertySet<M> mdsdpStore,
			StateCodec<M> mdsdpSerializer) {
		this.edpStore = edpStore;
		this.asdpStore = asdpStore;
		this.asdpSerializer = asdpSerializer;
		this.dsdpStore = dsdpStore;
		this.dsdpSerializer = dsdpSerializer;
		this.mdsdpStore = mdsdpStore;
		this.mdsdpSerializer = mdsdpSerializer;
	}
}
