/*
 * Gathers the stores and codecs of a ComponentSpec through chained setters, each of which returns
 * the builder, and passes them all to the spec's constructor in build.
 */
package com.quatetix.mscope.viewer.component;

import actiontrigger.PropertySet;

/**
 * Builds the {@link ComponentSpec} of a component.
 */
public class ComponentBuilder<E extends Enum<E>, A extends Enum<A>, X extends Enum<X>, D extends Enum<D>, M extends Enum<M>> {

	/**
	 * Every field starts null and stays null unless its setter is called; ModelledComponent makes
	 * no model for a null store and saves nothing for a null codec.
	 */
	private PropertySet<E> edpStore;
	private PropertySet<A> asdpStore;
	private StateCodec<A> asdpSerializer;
	private PropertySet<D> dsdpStore;
	private StateCodec<D> dsdpSerializer;
	private PropertySet<M> mdsdpStore;
	private StateCodec<M> mdsdpSerializer;

	public ComponentBuilder<E, A, X, D, M> setEdpStore(PropertySet<E> store) {
		this.edpStore = store;
		return this;
	}

	public ComponentBuilder<E, A, X, D, M> setAsdpStore(PropertySet<A> store) {
		this.asdpStore = store;
		return this;
	}

	public ComponentBuilder<E, A, X, D, M> setAsdpSerializer(StateCodec<A> serializer) {
		this.asdpSerializer = serializer;
		return this;
	}

	public ComponentBuilder<E, A, X, D, M> setDsdpStore(PropertySet<D> store) {
		this.dsdpStore = store;
		return this;
	}

	public ComponentBuilder<E, A, X, D, M> setDsdpSerializer(StateCodec<D> serializer) {
		this.dsdpSerializer = serializer;
		return this;
	}

	public ComponentBuilder<E, A, X, D, M> setMdsdpStore(PropertySet<M> store) {
		this.mdsdpStore = store;
		return this;
	}

	public ComponentBuilder<E, A, X, D, M> setMdsdpSerializer(StateCodec<M> serializer) {
		this.mdsdpSerializer = serializer;
		return this;
	}

	/**
	 * Each call makes a new spec from the current fields, so a builder can be set further and
	 * built again; the spec gets nothing for X.
	 */
	public ComponentSpec<E, A, X, D, M> build() {
		return new ComponentSpec<>(edpStore, asdpStore, asdpSerializer, dsdpStore, dsdpSerializer, mdsdpStore,
				mdsdpSerializer);
	}
}
