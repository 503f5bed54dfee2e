package com.quatetix.mscope.viewer.component;

import actiontrigger.Condition;
import actiontrigger.MapView;
import actiontrigger.ObservationSource;
import actiontrigger.PropertyModel;
import actiontrigger.SlideContext;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Mapper;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.viewer.collaboration.CollaborationSession;

/**
 * The part of a component in one view. It is told when the view shows another media and when its slide
 * is loaded, and reaches the component's models of what the view shows.
 */
public class ComponentBase<E extends Enum<E>, A extends Enum<A>, X extends Enum<X>, D extends Enum<D>, M extends Enum<M>>
		extends ComponentPart implements ViewComponent {

	private final SlideContext context;
	private final ViewParent parent;

	private final ValueObserver<Media> mediaObserver = new ValueObserver<Media>() {
		@Override
		public void onChanged(ValueSource2<Media> source, Media media) {
			onMediaSetChanged(media);
		}
	};

	private final ValueObserver<DisplayedSlideDescription> slideObserver = new ValueObserver<DisplayedSlideDescription>() {
		@Override
		public void onChanged(ValueSource2<DisplayedSlideDescription> source, DisplayedSlideDescription slide) {
			if (slide.getStatus() == DisplayedSlideDescription.MediaState.AVAILABLE) {
				onSlideChanged(slide, slide.getMedia());
			}
		}
	};

	private final ValueObserver<InteractiveImageDisplayContext.State> imageObserver = new ValueObserver<InteractiveImageDisplayContext.State>() {
		@Override
		public void onChanged(ValueSource2<InteractiveImageDisplayContext.State> source, InteractiveImageDisplayContext.State state) {
			// the part shares and follows its state once its image is shown: its actions wait for that
			if (state == InteractiveImageDisplayContext.State.IMAGE_READY && shared == null) {
				shared = manage(createListener(context.getHost().getContext().getCollaboration()));
			}
		}
	};

	private Registration shared;

	public ComponentBase(SlideContext context, ViewParent parent) {
		this.context = context;
		this.parent = parent;
		context.getCurrentMedia().addObserver(mediaObserver);
		context.getSlideDescription().addObserver(slideObserver);
	}

	public ComponentBase(ComponentSpec<E, A, X, D, M> spec, SlideContext context, ViewParent parent) {
		this(context, parent);
	}

	protected SlideContext getContext() {
		return context;
	}

	protected ViewParent getParent() {
		return parent;
	}

	@SuppressWarnings("unchecked")
	private ModelledComponent<E, A, X, D, M> component() {
		return (ModelledComponent<E, A, X, D, M>) parent.getParent();
	}

	/**
	 * @return the model of the parameters of the media shown in the view
	 */
	protected PropertyModel<E> requireEdpModel() {
		return component().getEdpStore().getModel(context.getView());
	}

	/**
	 * @return the model of the view's parameters
	 */
	protected PropertyModel<D> requireDsdpModel() {
		return component().getDsdpStore().getModel(context.getView());
	}

	/**
	 * @return the model of the parameters of the media as shown in the view
	 */
	protected PropertyModel<M> requireMdsdpModel() {
		return component().getMdsdpStore().getModel(context.getView());
	}

	/**
	 * @return the model of the application's parameters
	 */
	protected PropertyModel<A> getPropertyModel() {
		return component().getPropertyModel();
	}

	/**
	 * Called when the view shows another media.
	 */
	protected void onMediaSetChanged(Media media) {
	}

	/**
	 * Called when the slide of the media shown in the view has been loaded.
	 */
	protected void onSlideChanged(DisplayedSlideDescription slide, Media media) {
	}

	/**
	 * Called when the part is removed from the view.
	 */
	protected void onUnload() {
	}

	/**
	 * Adds the part's contribution to a further view of the slide, such as the thumbnail map.
	 *
	 * @return what it added, or null for nothing
	 */
	protected SlideListener createSlideListener(MapView map) {
		return null;
	}

	/**
	 * Called once the part exists in its view.
	 */
	void opened() {
		manage(context.watchMapViews(new Mapper<MapView, Destroyable>() {
			@Override
			public Destroyable map(MapView map) {
				SlideListener listener = createSlideListener(map);
				return listener != null ? listener : Destroyable.NONE;
			}
		}));
		// the media and its slide may have been shown before the part was made
		if (context.getCurrentMedia().get2() != Media.EMPTY) {
			mediaObserver.onChanged(context.getCurrentMedia(), context.getCurrentMedia().get2());
		}
		slideObserver.onChanged(context.getSlideDescription(), context.getSlideDescription().get2());
		// the collaboration session: the part's actions follow its leader, and the part shares its state there
		CollaborationSession collaboration = context.getHost().getContext().getCollaboration();
		manage(createNamedListener(collaboration.getName(), collaboration.getCondition()));
		context.getState().addObserver(imageObserver);
		imageObserver.onChanged(context.getState(), context.getState().get2());
	}

	/**
	 * Lets the part follow what another viewer shares (collaboration).
	 *
	 * @return stops it
	 */
	protected Registration createListener(ObservationSource source) {
		return Registration.NONE;
	}

	/**
	 * Blocks the part's actions while the condition holds.
	 *
	 * @return stops it
	 */
	protected Registration createNamedListener(String name, Condition condition) {
		return Registration.NONE;
	}

	@Override
	public void destroy() {
		context.getCurrentMedia().removeObserver(mediaObserver);
		context.getSlideDescription().removeObserver(slideObserver);
		context.getState().removeObserver(imageObserver);
		onUnload();
		super.destroy();
	}
}
