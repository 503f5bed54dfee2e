/*
 * Registers the magnifier as a viewer component: one shared window showing a magnified image of
 * the area under the mouse, with a magnification combo on top. The host builds that window once,
 * together with its toggle action, F10 binding and hide action, and feeds both the image and the
 * combo from shared value holders. Each loaded slide gets its own parameter model and action
 * registry. When that slide reports a mouse location, its sources and models are plugged into the
 * shared holders, so the magnifier follows the slide under the pointer.
 */
package com.quatetix.mscope.viewer.component.magnifier;

import actiontrigger.ActionBuilder;
import actiontrigger.ActionScope;
import actiontrigger.ActionSource;
import actiontrigger.ColorSource;
import actiontrigger.ComponentHost;
import actiontrigger.DefaultParameterModel;
import actiontrigger.Frame2;
import actiontrigger.ImageRequest;
import actiontrigger.Messages;
import actiontrigger.NodeCache;
import actiontrigger.ObservableModelSource;
import actiontrigger.PairValue;
import actiontrigger.PropertyModel;
import actiontrigger.SlideContext;
import actiontrigger.SwitchableModel;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;
import actiontrigger.ComponentContext;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.MouseLocation;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.commonviewer.common.view.OverlayComponentPosition;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.common.view.ToggleView;
import com.quatetix.mscope.commonviewer.common.view.windows.TitledWindow;
import com.quatetix.mscope.commonviewer.common.view.windows.WindowInfo;
import com.quatetix.mscope.imaging.util.ImageSelection;
import com.quatetix.mscope.viewer.component.Component2;
import com.quatetix.mscope.viewer.component.ComponentBase;
import com.quatetix.mscope.viewer.component.ComponentFactory;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.ComponentWrapper;
import com.quatetix.mscope.viewer.component.LocalizedDescriptor;
import com.quatetix.mscope.viewer.component.ModelledComponent;
import com.quatetix.mscope.viewer.component.ViewComponent;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class MagnifierComponent extends LocalizedDescriptor
{
    @Override
    public String getName()
    {
        // The host registers its action and its window under this same string.
        return "magnifier";
    }

    @Override
    public ComponentInfo createComponentInfo(ComponentContext context)
    {
        return new MagnifierComponentHost(this, context);
    }

    private static class MagnifierComponentHost extends ModelledComponent
    {
        /**
         * Starts from the static ACTION_GROUP and is pointed at a slide's registry by the mouse
         * observer; like the fields below it, it is a shared holder that begins at a default or
         * empty value.
         */
        private final ActionSource<MagnifierAction> actions =
                manage(new NodeCache<MagnifierAction>(MagnifierAction.ACTION_GROUP));
        private final ObservableModelSource<MagnifierParameter> parameters =
                manage(new SwitchableModel<MagnifierParameter>(MagnifierParameter.PARAMETERS));
        private final PairValue<DisplayedSlideDescription> slideDescription =
                manage(new PairValue<DisplayedSlideDescription>(DisplayedSlideDescription.DEFAULT));
        private final PairValue<MouseLocation> mouseLocation =
                manage(new PairValue<MouseLocation>(MouseLocation.NO_MOUSE_LOCATION));
        private final PairValue<Frame2> frame =
                manage(new PairValue<Frame2>(Frame2.EMPTY));
        private final PairValue<ImageSelection> imageSelection =
                manage(new PairValue<ImageSelection>(ImageSelection.NO_IMAGE_SELECTION));

        private MagnifierComponentHost(ComponentFactory factory,
                ComponentContext viewer)
        {
            super(viewer, factory);

            // The toggle and hide actions are both created against this window, so they act on the
            // same magnifier window.
            WindowInfo window = manage(new TitledWindow(Messages.format("viewer.views.tools.magnifier.title")));
            ActionBuilder globalGroup = manage(GlobalMagnifierAction.createActions(window));
            manage(viewer.addAction("magnifier",
                    globalGroup.createEnumAction(GlobalMagnifierAction.TOGGLE_ACTION),
                    manage(new ToggleView(window))));
            // F10 with no modifiers triggers the same toggle as the registered "magnifier" action.
            manage(viewer.addKeyBinding(
                    KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0),
                    globalGroup.createEnumAction(GlobalMagnifierAction.TOGGLE_ACTION)));

            // A second ToggleView of the window serves as the provider's Boolean enabled input;
            // while it reports false, the provider publishes ImageRequest.NONE.
            ValueSource2<ImageRequest> data = manage(new MagnifierResultProvider(
                    mouseLocation,
                    parameters,
                    slideDescription,
                    frame,
                    manage(new ToggleView(window))));

            // The overlay renders whatever request the provider currently publishes, using a
            // background colour derived from the slide description.
            final MagnifierOverlayLayer overlay = manage(new MagnifierOverlayLayer(slideDescription,
                    data,
                    imageSelection,
                    new ColorSource(slideDescription),
                    viewer.getProviderSettings(),
                    viewer.getProducerFactory()));

            // The combo applies its choice through a typed action taken from the shared actions
            // holder, so the value goes to whichever slide registry is current.
            MagnifierComboModel comboModel =
                    manage(new MagnifierComboModel(parameters,
                            slideDescription,
                            actions.createTypedAction(MagnifierAction.SET_MAGNIFICATION_ACTION)));
            manage(overlay.addOverlay(
                    manage(new MagnificationSelector(comboModel)),
                    OverlayComponentPosition.NE,
                    InteractiveImageDisplayContext.VisibilityOption.SHOW_ALWAYS));

            // Sizes the display to the same 300 by 300 pixels used for each request, so the view
            // matches the requested image.
            PixelDimension size = MagnifierResultProvider.DEFAULT_SIZE;
            SwingUtils.setComponentSize(overlay.getComponent(),
                    size.getWidth(),
                    size.getHeight());

            // Registered last, once the overlay component exists and has its size.
            manage(viewer.addWindow("magnifier",
                    overlay.getComponent(),
                    window,
                    globalGroup.createEnumAction(GlobalMagnifierAction.HIDE_ACTION)));
        }

        @Override
        protected Component2 createComponent(
                ComponentHost host)
        {
            // Wraps the host; createView below builds the per-slide state.
            return new MagnifierSlideHandler(host);
        }

        private class MagnifierSlideHandler extends ComponentWrapper
        {
            private MagnifierSlideHandler(ComponentHost host)
            {
                super(host, MagnifierComponentHost.this);
            }

            @Override
            protected ViewComponent createView(SlideContext slide)
            {
                return new MagnifierSlideState(slide);
            }

            private class MagnifierSlideState extends ComponentBase
            {
                private final SlideContext slideContext;
                private final ValueObserver<MouseLocation> mouseObserver;

                /**
                 * The parameter model and the action registry are created per slide, so each slide
                 * keeps its own magnification setting.
                 */
                private MagnifierSlideState(SlideContext slide)
                {
                    super(slide, MagnifierSlideHandler.this);

                    slideContext = slide;

                    final PropertyModel<MagnifierParameter> parameterModel =
                            manage(new DefaultParameterModel<MagnifierParameter>(MagnifierParameter.PARAMETERS));
                    final ActionScope<MagnifierAction> magnifierActions =
                            manage(MagnifierAction.createActions(parameterModel,
                                    slideContext.getSlideDescription(),
                                    slideContext.getState()));

                    // The magnifier follows the slide the mouse is currently over
                    mouseObserver = new ValueObserver<MouseLocation>()
                    {
                        @Override
                        public void onChanged(
                                ValueSource2<MouseLocation> source,
                                MouseLocation newLocation)
                        {
                            // A NO_MOUSE_LOCATION update is ignored, so the holders keep the last
                            // slide's sources until another location arrives.
                            if(newLocation != MouseLocation.NO_MOUSE_LOCATION)
                            {
                                // All holders are switched together, so the provider and the combo
                                // never mix sources from two slides.
                                slideDescription.set(slideContext.getSlideDescription());
                                frame.set(slideContext.getFrame());
                                mouseLocation.set(slideContext.getMouseLocation());
                                parameters.set(parameterModel);
                                actions.set(magnifierActions);
                                imageSelection.set(slideContext.getImageSelection());
                            }
                        }
                    };

                    slide.getMouseLocation().addObserver(mouseObserver);
                }

                @Override
                protected void onUnload()
                {
                    // Prevents this slide from reclaiming the shared holders after it is unloaded;
                    // the holders themselves keep whatever was last set.
                    slideContext.getMouseLocation().removeObserver(mouseObserver);
                }
            }
        }
    }
}
