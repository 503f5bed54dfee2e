/*
 * Holds a component's parameter models at four levels and wires them to views. The application
 * model is made once. openView gives each view a fresh per-view model and, whenever the view's
 * media changes, rebinds the view's per-media and per-media-and-view models; these are made on
 * first use and cached by media id and by media id and view. A slide load in any view releases the
 * listeners waiting on that media. getStatus/setStatus and getMode/setMode save and restore these
 * models through the spec's codecs, and destroy releases every cached model.
 */
package com.quatetix.mscope.viewer.component;

import actiontrigger.ComponentContext;
import actiontrigger.ComponentHost;
import actiontrigger.ConstantValue;
import actiontrigger.DefaultParameterModel;
import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.MediaSlot;
import actiontrigger.Pair;
import actiontrigger.ParameterModel;
import actiontrigger.PropertyModel;
import actiontrigger.PropertySet;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.SlideListener;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.commonviewer.common.view.windows.WindowInfo;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * A component with parts in the viewports, and models of its parameters as its {@link ComponentSpec}
 * names them: one for the application, one per media, one per view and one per media shown in a view.
 * For each viewport it creates a {@link Component2} through {@link #createComponent(ComponentHost)}.
 *
 * @param <E> properties kept per media
 * @param <A> properties kept for the whole application
 * @param <X> not used
 * @param <D> properties kept per view
 * @param <M> properties kept per media and view
 */
public class ModelledComponent<E extends Enum<E>, A extends Enum<A>, X extends Enum<X>, D extends Enum<D>, M extends Enum<M>>
		extends DefaultComponent implements ComponentParent {

	private final ComponentContext context;
	private final ComponentSpec<E, A, X, D, M> spec;
	private final ParameterModel<A> asdpModel;
	private final ModelStore<A> asdpStore;
	private final ModelStore<E> edpStore;
	private final ModelStore<D> dsdpStore;
	private final ModelStore<M> mdsdpStore;
	/**
	 * Per-media models are shared: every view showing the same media is bound to one model, which
	 * is kept until the component is destroyed.
	 */
	private final Map<GlobalMediaIdentifier, Pair<ParameterModel<E>, Destroyable>> edpModels = new HashMap<>();
	/**
	 * Keyed by media and view together; a view's entries are destroyed when that view closes.
	 */
	private final Map<Pair<GlobalMediaIdentifier, SlideViewContext>, Pair<ParameterModel<M>, Destroyable>> mdsdpModels = new HashMap<>();
	/**
	 * Holds each open view's own model so it can be destroyed when the view closes.
	 */
	private final Map<SlideViewContext, ParameterModel<D>> dsdpModels = new HashMap<>();
	/**
	 * Listeners waiting for a media's slide, removed as a batch the first time a view reports that
	 * slide available.
	 */
	private final Map<GlobalMediaIdentifier, List<SlideListener<DisplayedSlideDescription>>> slideListeners = new HashMap<>();

	public ModelledComponent(ComponentContext context, ComponentFactory factory) {
		// A spec built from an empty builder has every store and codec null, so the component has
		// no models and saves only empty states.
		this(new ComponentBuilder<E, A, X, D, M>().build(), context, factory);
	}

	public ModelledComponent(ComponentSpec<E, A, X, D, M> spec, ComponentContext context, ComponentFactory factory) {
		super(factory);
		this.context = context;
		this.spec = spec;
		// Managed, so DefaultComponent.destroy destroys the application model along with the
		// component; null when the spec has no application store.
		this.asdpModel = spec.asdpStore != null ? manage(new DefaultParameterModel<>(spec.asdpStore)) : null;
		this.asdpStore = spec.asdpStore != null ? new ModelStore<>(spec.asdpStore, context) : null;
		this.edpStore = spec.edpStore != null ? new ModelStore<>(spec.edpStore, context) : null;
		this.dsdpStore = spec.dsdpStore != null ? new ModelStore<>(spec.dsdpStore, context) : null;
		this.mdsdpStore = spec.mdsdpStore != null ? new ModelStore<>(spec.mdsdpStore, context) : null;
		if (asdpStore != null) {
			// Binds the one application model with the component context as key; the binding is
			// managed, so it is released on destroy.
			manage(asdpStore.bindModel(context, asdpModel));
		}
	}

	@Override
	public ComponentContext getContext() {
		return context;
	}

	/**
	 * @return the model of the application's parameters
	 */
	public PropertyModel<A> getPropertyModel() {
		return asdpModel;
	}

	public ModelStore<A> getAsdpStore() {
		return asdpStore;
	}

	public ModelStore<E> getEdpStore() {
		return edpStore;
	}

	public ModelStore<D> getDsdpStore() {
		return dsdpStore;
	}

	public ModelStore<M> getMdsdpStore() {
		return mdsdpStore;
	}

	/**
	 * @return the model of a media's parameters, and what destroys it
	 */
	protected Pair<ParameterModel<E>, Destroyable> createEdpModelPair(GlobalMediaIdentifier media) {
		// Here the model destroys itself, so the pair holds it twice; an override may return a
		// second item that destroys more.
		ParameterModel<E> model = new DefaultParameterModel<>(spec.edpStore);
		return new Pair<>(model, model);
	}

	/**
	 * @return the model of the parameters of a media shown in a view, and what destroys it
	 */
	protected Pair<ParameterModel<M>, Destroyable> createMdsdpModelPair(Pair<GlobalMediaIdentifier, SlideViewContext> mediaInView) {
		ParameterModel<M> model = new DefaultParameterModel<>(spec.mdsdpStore);
		return new Pair<>(model, model);
	}

	/**
	 * Tells the listener, once, the slide of the media when a view has loaded it.
	 */
	protected void loadDisplayedSlide(GlobalMediaIdentifier media, SlideListener<DisplayedSlideDescription> listener) {
		// The lock guards only the map; several listeners may wait on the same media, kept in the
		// order they were added.
		synchronized (slideListeners) {
			List<SlideListener<DisplayedSlideDescription>> listeners = slideListeners.get(media);
			if (listeners == null) {
				listeners = new LinkedList<>();
				slideListeners.put(media, listeners);
			}
			listeners.add(listener);
		}
	}

	private void slideLoaded(DisplayedSlideDescription slide) {
		List<SlideListener<DisplayedSlideDescription>> listeners;
		synchronized (slideListeners) {
			// Removed under the lock and called outside it, so each listener fires once and may
			// register again for a later load.
			listeners = slideListeners.remove(slide.getMediaReference().getIdentifier());
		}
		if (listeners != null) {
			for (SlideListener<DisplayedSlideDescription> listener : listeners) {
				listener.accept(slide);
			}
		}
	}

	@Override
	public ComponentStatus getStatus() {
		// Without a codec the application model is not saved, and the empty state is reported.
		if (spec.asdpSerializer == null) {
			return ComponentStatus.EMPTY;
		}
		return new SerializedComponentState(spec.asdpSerializer.getVersion(), spec.asdpSerializer.serialize(asdpModel));
	}

	@Override
	public void setStatus(ComponentStatus status) {
		// A payload of another version is ignored: with a codec at version 2, a saved status of
		// version 1 leaves the model as it is; EMPTY has version 0.
		if (spec.asdpSerializer != null && status.getVersion() == spec.asdpSerializer.getVersion()) {
			spec.asdpSerializer.deserialize(status.getPayload(), asdpModel);
		}
	}

	/**
	 * @return the parameters of the media shown in the active view (or of the view)
	 */
	@Override
	public ComponentState getMode() {
		// Per-media-and-view parameters take precedence; the per-view ones are saved only when the
		// spec has no codec for the former.
		if (spec.mdsdpSerializer == null) {
			// else the parameters of the active view, where the component keeps its state there
			return spec.dsdpSerializer == null ? ComponentState.EMPTY : new SerializedComponentState(
					spec.dsdpSerializer.getVersion(), spec.dsdpSerializer.serialize(dsdpStore.getModel(context)));
		}
		return new SerializedComponentState(spec.mdsdpSerializer.getVersion(),
				spec.mdsdpSerializer.serialize(mdsdpStore.getModel(context)));
	}

	@Override
	public void setMode(ComponentState mode) {
		// Mirrors getMode: if an mdsdp codec exists but the version differs, the per-view branch
		// is not tried, so nothing is restored.
		if (spec.mdsdpSerializer != null && mode.getVersion() == spec.mdsdpSerializer.getVersion()) {
			spec.mdsdpSerializer.deserialize(mode.getPayload(), mdsdpStore.getModel(context));
		} else if (spec.mdsdpSerializer == null && spec.dsdpSerializer != null
				&& mode.getVersion() == spec.dsdpSerializer.getVersion()) {
			spec.dsdpSerializer.deserialize(mode.getPayload(), dsdpStore.getModel(context));
		}
	}

	@Override
	public Component2 open(MediaSlot viewport) {
		// Each viewport gets a new host around the shared context, so its parts reach that
		// viewport's windows and size.
		return createComponent(new ViewportComponentHost(context, viewport));
	}

	/**
	 * @return the component's part for the viewport
	 */
	protected Component2 createComponent(ComponentHost host) {
		return Component2.NONE;
	}

	@Override
	public Registration openView(final SlideViewContext view) {
		final ComponentDisposables bindings = new ComponentDisposables();
		// Each view gets a fresh per-view model of its own, which is dropped when the view closes.
		if (dsdpStore != null) {
			ParameterModel<D> model = new DefaultParameterModel<>(spec.dsdpStore);
			dsdpModels.put(view, model);
			bindings.add(dsdpStore.bindModel(view, model));
		}
		// Holds the bindings of the media now shown; the observer empties it at each change.
		final List<Registration> mediaBindings = new ArrayList<>();
		final ValueObserver<Media> mediaObserver = new ValueObserver<Media>() {
			@Override
			public void onChanged(ValueSource2<Media> source, Media media) {
				// The previous media's bindings are released before new ones are made, so a view
				// is bound to at most one media at a time.
				for (Registration binding : mediaBindings) {
					binding.unregister();
				}
				mediaBindings.clear();
				// With no media shown, the view keeps no media bindings.
				if (media == null || media == Media.EMPTY) {
					return;
				}
				GlobalMediaIdentifier id = media.getReference().getIdentifier();
				if (edpStore != null) {
					mediaBindings.add(edpStore.bindModel(view, edpModel(id)));
				}
				if (mdsdpStore != null) {
					mediaBindings.add(mdsdpStore.bindModel(view, mdsdpModel(id, view)));
				}
			}
		};
		final ValueObserver<DisplayedSlideDescription> slideObserver = new ValueObserver<DisplayedSlideDescription>() {
			@Override
			public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription slide) {
				if (slide.getStatus() == DisplayedSlideDescription.MediaState.AVAILABLE) {
					slideLoaded(slide);
				}
			}
		};
		view.getMediaSets().addObserver(mediaObserver);
		view.getSlideDescriptions().addObserver(slideObserver);
		// Run at once, so a view that already shows a media is bound before this returns.
		mediaObserver.onChanged(view.getMediaSets(), view.getMediaSets().get2());
		if (view.getSlideDescriptions().get2() != null) {
			// a view opened on a slide already shown
			slideObserver.onChanged(view.getSlideDescriptions(), view.getSlideDescriptions().get2());
		}
		return new Registration() {
			@Override
			public void unregister() {
				// The observers are removed first, so no media change can add bindings during the
				// teardown.
				view.getMediaSets().removeObserver(mediaObserver);
				view.getSlideDescriptions().removeObserver(slideObserver);
				for (Registration binding : mediaBindings) {
					binding.unregister();
				}
				bindings.destroy();
				// Removed and destroyed here; per-media models stay, since other views may still
				// show that media.
				ParameterModel<D> model = dsdpModels.remove(view);
				if (model != null) {
					model.destroy();
				}
				synchronized (mdsdpModels) {
					// Iterates over a copy of the keys, because entries are removed from the map
					// during the loop.
					for (Pair<GlobalMediaIdentifier, SlideViewContext> key : new ArrayList<>(mdsdpModels.keySet())) {
						if (key.second == view) {
							mdsdpModels.remove(key).second.destroy();
						}
					}
				}
			}
		};
	}

	/**
	 * Creates the model on the first request and returns the cached one after that: when views A
	 * and B both show media X they receive one model, so a change made in A is seen in B.
	 */
	private ParameterModel<E> edpModel(GlobalMediaIdentifier media) {
		synchronized (edpModels) {
			Pair<ParameterModel<E>, Destroyable> model = edpModels.get(media);
			if (model == null) {
				model = createEdpModelPair(media);
				edpModels.put(media, model);
			}
			return model.first;
		}
	}

	/**
	 * The same lazy cache as edpModel, but with one model per media in each view: media X in A and
	 * X in B get two models.
	 */
	private ParameterModel<M> mdsdpModel(GlobalMediaIdentifier media, SlideViewContext view) {
		Pair<GlobalMediaIdentifier, SlideViewContext> key = new Pair<>(media, view);
		synchronized (mdsdpModels) {
			Pair<ParameterModel<M>, Destroyable> model = mdsdpModels.get(key);
			if (model == null) {
				model = createMdsdpModelPair(key);
				mdsdpModels.put(key, model);
			}
			return model.first;
		}
	}

	/**
	 * Stops what the component repeats in the background; called when it is destroyed.
	 */
	protected void stopTimer() {
	}

	@Override
	public void destroy() {
		// Stopped first so nothing repeated runs while models are torn down; super.destroy then
		// releases the managed items, including the application model and its binding, before the
		// cached models are destroyed.
		stopTimer();
		super.destroy();
		for (Pair<ParameterModel<E>, Destroyable> model : edpModels.values()) {
			model.second.destroy();
		}
		edpModels.clear();
		for (Pair<ParameterModel<M>, Destroyable> model : mdsdpModels.values()) {
			model.second.destroy();
		}
		mdsdpModels.clear();
	}

	private static final class ViewportComponentHost implements ComponentHost {
		private final ComponentContext context;
		private final MediaSlot viewport;

		private ViewportComponentHost(ComponentContext context, MediaSlot viewport) {
			this.context = context;
			this.viewport = viewport;
		}

		@Override
		public ComponentContext getContext() {
			return context;
		}

		@Override
		public MediaSlot getViewport() {
			return viewport;
		}

		@Override
		public ValueSource2<PixelDimension> getViewportSize() {
			return viewport.getMediaSource();
		}

		/**
		 * Computed at each call from the screen size and widened to long before multiplying: a
		 * 1920 by 1080 screen gives 2,073,600; the constant does not follow later screen changes.
		 */
		@Override
		public ValueSource2<Long> getMaxPixelCount() {
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			return new ConstantValue<>((long) screen.width * screen.height);
		}

		@Override
		public Registration addNamedWindow(String name, JComponent component, WindowInfo windowInfo,
				ActionHandler handler, TypedActionContext<PixelDimension> ctx) {
			return viewport.addNamedWindow(name, component, windowInfo, handler, ctx);
		}

		@Override
		public Frame getWindow() {
			return viewport.getFrame();
		}
	}
}
