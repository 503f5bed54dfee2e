/*
 * Adds the stack window and a parameter, the chosen child, to each shown slide. Each shown slide
 * holds its stack, which is the child lookup while its media has children and NONE otherwise. It
 * also binds that slide's action registry and selection into per-view caches, which the one window
 * reads through the component context. When a stack is shown with no valid child stored, an
 * observer stores the first child. MediaStackSelectionSync links the parameters, the stack and the
 * show-slide action, and MediaSetStateService is subscribed with the parameter model when a
 * listener is created.
 */
package com.quatetix.mscope.viewer.component.mediastack;

import actiontrigger.ActionHolder;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.ComponentContext;
import actiontrigger.ComponentHost;
import actiontrigger.ObservationSource;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.SettableValue;
import actiontrigger.SlideContext;
import actiontrigger.ValueCache;
import actiontrigger.ValueHolder2;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.viewer.component.Component2;
import com.quatetix.mscope.viewer.component.ComponentBase;
import com.quatetix.mscope.viewer.component.ComponentBuilder;
import com.quatetix.mscope.viewer.component.ComponentFactory;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.ComponentSpec;
import com.quatetix.mscope.viewer.component.ComponentWrapper;
import com.quatetix.mscope.viewer.component.LocalizedDescriptor;
import com.quatetix.mscope.viewer.component.ModelledComponent;
import com.quatetix.mscope.viewer.component.NoDataParameter;
import com.quatetix.mscope.viewer.component.ViewComponent;
import com.quatetix.mscope.viewer.context.imagedisplay.impl.ImageDisplayAction;

/**
 * The media stack: for a media with child slides (a stack), the "stack" window chooses the child shown in
 * the view. The child chosen is kept for the media as shown in each view, and saved with the viewer state.
 */
public class MediaStackComponent extends LocalizedDescriptor
{
	/**
	 * Only the last kind of parameter is used. It is stored in MediaStackParameter.parameterSet
	 * and written by MediaStackCodec.
	 */
	static final ComponentSpec<NoDataParameter, NoDataParameter, NoDataParameter, NoDataParameter, MediaStackParameter> stackSpec =
			new ComponentBuilder<NoDataParameter, NoDataParameter, NoDataParameter, NoDataParameter, MediaStackParameter>()
					.setMdsdpStore(MediaStackParameter.parameterSet)
					.setMdsdpSerializer(new MediaStackCodec())
					.build();

	@Override
	public String getName()
	{
		return "mediastack";
	}

	@Override
	public ComponentInfo createComponentInfo(ComponentContext context)
	{
		return new MediaStackComponentInstance(context, this);
	}

	private static class MediaStackComponentInstance
			extends ModelledComponent<NoDataParameter, NoDataParameter, NoDataParameter, NoDataParameter, MediaStackParameter>
	{
		/**
		 * Each slide view binds its own registry here, and the window's buttons and slider act
		 * through it.
		 */
		private final ValueCache<SlideViewContext, ActionScope<MediaStackAction>> actionSource;
		private final ValueCache<SlideViewContext, ValueSource2<StackSelection>> selectionSource;

		private MediaStackComponentInstance(ComponentContext context, ComponentFactory factory)
		{
			super(stackSpec, context, factory);
			actionSource = context.createCache(new ActionHolder<MediaStackAction>(MediaStackAction.actionSet));
			// Starts as EMPTY, with no stack and index -1, until a view binds its selection.
			selectionSource = context.createCache(new ValueHolder2<StackSelection>(StackSelection.EMPTY));

			// the window is there while the active view shows a stack
			MediaStackTool2 window = manage(new MediaStackTool2(context.getMediaSets()));
			// Managed, so the window and its content are destroyed with the component instance.
			MediaStackView view = manage(new MediaStackView(selectionSource.getValue(context), actionSource.getValue(context)));
			manage(context.addWindow("stack", view, window, ActionHandler.noAction));
		}

		@Override
		protected Component2 createComponent(ComponentHost host)
		{
			return new MediaStackViewport(host);
		}

		private class MediaStackViewport
				extends ComponentWrapper<NoDataParameter, NoDataParameter, NoDataParameter, NoDataParameter, MediaStackParameter>
		{
			private MediaStackViewport(ComponentHost host)
			{
				super(host, MediaStackComponentInstance.this);
			}

			@Override
			protected ViewComponent createView(SlideContext context)
			{
				return new MediaStackSlide(context);
			}

			private class MediaStackSlide
					extends ComponentBase<NoDataParameter, NoDataParameter, NoDataParameter, NoDataParameter, MediaStackParameter>
			{
				/**
				 * NONE until a slide with children is shown; it is reset on each slide or
				 * media-set change.
				 */
				private final SettableValue<StackSlideLookup> stack = manage(new SettableValue<StackSlideLookup>(StackSlideLookup.NONE));

				private MediaStackSlide(SlideContext context)
				{
					super(stackSpec, context, MediaStackViewport.this);
					final PropertyModel<MediaStackParameter> parameters = requireMdsdpModel();
					// The registry looks children up in this slide's stack and writes to this
					// slide's parameters; binding it into actionSource lets the window drive this
					// view.
					ActionRegistry<MediaStackAction> actions = manage(MediaStackAction.createActions(parameters, stack));
					manage(context.getView().bindAction(actions.createTypedAction(MediaStackAction.slideByNumberAction)));
					manage(actionSource.bindValue(context.getView(), actions));
					manage(selectionSource.bindValue(context.getView(), manage(new MediaStackSelectionHolder(parameters, stack))));
					// Keeps the parameters, the stack and the view's show-slide action in step.
					manage(new MediaStackSelectionSync(parameters, stack, context.getAction(ImageDisplayAction.showSlideAction)));
					// a stack shown without a child chosen shows its first
					stack.addObserver(new ValueObserver<StackSlideLookup>()
					{
						@Override
						public void onChanged(ValueSource2<StackSlideLookup> source, final StackSlideLookup lookup)
						{
							// Fires only when the stack has children and the stored identifier is
							// not one of them, such as the EMPTY default or a child of an earlier
							// stack. For a new stack of 3 whose stored identifier belongs to
							// another stack, indexOf gives -1 and the first child is stored.
							if (lookup.getSlideCount() > 0 && lookup.indexOf(parameters.getValue(MediaStackParameter.currentSlideKey)) < 0)
							{
								parameters.applyChange(new PropertyChange<MediaStackParameter>()
								{
									@Override
									public void apply(PropertyEditor<MediaStackParameter> editor)
									{
										editor.setProperty(MediaStackParameter.currentSlideKey, lookup.getSlide(0).getReference().getIdentifier());
									}
								});
							}
						}
					});
				}

				@Override
				protected void onMediaSetChanged(Media media)
				{
					// With NONE the count is 0, so the observer leaves the stored child unchanged.
					stack.set(StackSlideLookup.NONE);
				}

				@Override
				protected void onSlideChanged(DisplayedSlideDescription slide, Media media)
				{
					// the children are shown once the stack's own slide is
					stack.set(media.hasChildren() ? new MediaStackIndex(media) : StackSlideLookup.NONE);
				}

				@Override
				protected Registration createListener(ObservationSource source)
				{
					// The state service is built on this slide's parameter model.
					return source.subscribe(manage(new MediaSetStateService(requireMdsdpModel())));
				}
			}
		}
	}
}
