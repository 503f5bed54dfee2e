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
import actiontrigger.ValueHandle;
import actiontrigger.ValueObserver;
import actiontrigger.ValueSource2;
import actiontrigger.ViewerContext;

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
        return "magnifier";
    }

    @Override
    public ComponentInfo createComponentInfo(ViewerContext context)
    {
        return new MagnifierComponentHost(this, context);
    }

    private static class MagnifierComponentHost extends ModelledComponent
    {
        private final ActionSource<MagnifierAction> actions =
                track(new NodeCache<MagnifierAction>(MagnifierAction.ACTION_GROUP));
        private final ObservableModelSource<MagnifierParameter> parameters =
                track((Destroyable) new SwitchableModel<MagnifierParameter>(MagnifierParameter.PARAMETERS));
        private final ValueHandle<DisplayedSlideDescription> slideDescription =
                track(new PairValue<DisplayedSlideDescription>(DisplayedSlideDescription.DEFAULT));
        private final ValueHandle<MouseLocation> mouseLocation =
                track(new PairValue<MouseLocation>(MouseLocation.NO_MOUSE_LOCATION));
        private final ValueHandle<Frame2> frame =
                track(new PairValue<Frame2>(Frame2.EMPTY));
        private final ValueHandle<ImageSelection> imageSelection =
                track(new PairValue<ImageSelection>(ImageSelection.NO_IMAGE_SELECTION));

        private MagnifierComponentHost(ComponentFactory factory,
                ViewerContext viewer)
        {
            super(viewer, factory);

            WindowInfo window = track(new TitledWindow(Messages.format("viewer.views.tools.magnifier.title")));
            ActionBuilder globalGroup = track(GlobalMagnifierAction.createActions(window));
            track(viewer.createToolItem("magnifier",
                    globalGroup.createEnumAction(GlobalMagnifierAction.TOGGLE_ACTION),
                    track(new ToggleView(window))));
            track(viewer.createKeyBinding(
                    KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0),
                    globalGroup.createEnumAction(GlobalMagnifierAction.TOGGLE_ACTION)));

            ValueSource2<ImageRequest> data = track(new MagnifierResultProvider(
                    mouseLocation,
                    parameters,
                    slideDescription,
                    frame,
                    track(new ToggleView(window))));

            final MagnifierOverlayLayer overlay = track(new MagnifierOverlayLayer(slideDescription,
                    data,
                    imageSelection,
                    new ColorSource(slideDescription),
                    viewer.getProviderSettings(),
                    viewer.getProducerFactory()));

            MagnifierComboModel comboModel =
                    track(new MagnifierComboModel(parameters,
                            slideDescription,
                            actions.getAction(MagnifierAction.SET_MAGNIFICATION_ACTION)));
            track(overlay.addOverlay(
                    track(new MagnificationSelector(comboModel)),
                    OverlayComponentPosition.NE,
                    InteractiveImageDisplayContext.VisibilityOption.SHOW_ALWAYS));

            PixelDimension size = MagnifierResultProvider.DEFAULT_SIZE;
            SwingUtils.setComponentSize(overlay.getComponent(),
                    size.getWidth(),
                    size.getHeight());

            track(viewer.createToolWindow("magnifier",
                    overlay.getComponent(),
                    window,
                    globalGroup.createEnumAction(GlobalMagnifierAction.HIDE_ACTION)));
        }

        @Override
        protected Component2 createComponent(
                ComponentHost host)
        {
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

                private MagnifierSlideState(SlideContext slide)
                {
                    super(slide, MagnifierSlideHandler.this);

                    slideContext = slide;

                    final PropertyModel<MagnifierParameter> parameterModel =
                            track((Destroyable) new DefaultParameterModel<MagnifierParameter>(MagnifierParameter.PARAMETERS));
                    final ActionScope<MagnifierAction> magnifierActions =
                            track(MagnifierAction.createActions(parameterModel,
                                    slideContext.getSlideDescription(),
                                    slideContext.getStateSource()));

                    // The magnifier follows the slide the mouse is currently over
                    mouseObserver = new ValueObserver<MouseLocation>()
                    {
                        @Override
                        public void onChanged(
                                ValueSource2<MouseLocation> source,
                                MouseLocation newLocation)
                        {
                            if(newLocation != MouseLocation.NO_MOUSE_LOCATION)
                            {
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
                protected void onHide()
                {
                    slideContext.getMouseLocation().removeObserver(mouseObserver);
                }
            }
        }
    }
}
