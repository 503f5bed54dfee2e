/*
 * Registers the "imageselection" component, whose spec holds the per-slide parameter store with
 * its codec. createComponentInfo builds one instance per component context, which sets up the
 * sidebar page and a cache of action scopes keyed by view. The host then gets a viewport that
 * creates one ImageSelectionSlide per slide context; each slide builds a controller from mirrored
 * copies of its slide description and display state, binds it as that view's actions and binds the
 * image selection mode controller to the view. When a slide changes, a slide of several images
 * with no order yet gets its default parameters.
 */
package com.quatetix.mscope.viewer.component.imageselection;

import actiontrigger.ActionHolder;
import actiontrigger.ActionScope;
import actiontrigger.ComponentContext;
import actiontrigger.ComponentHost;
import actiontrigger.Condition;
import actiontrigger.DerivedObservable;
import actiontrigger.ImageSelectionController;
import actiontrigger.ObservationSource;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.SlideContext;
import actiontrigger.ValueCache;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.viewer.component.Component2;
import com.quatetix.mscope.viewer.component.ComponentBase;
import com.quatetix.mscope.viewer.component.ComponentBuilder;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.ComponentSpec;
import com.quatetix.mscope.viewer.component.ComponentWrapper;
import com.quatetix.mscope.viewer.component.LocalizedDescriptor;
import com.quatetix.mscope.viewer.component.ModelledComponent;
import com.quatetix.mscope.viewer.component.NoDataParameter;
import com.quatetix.mscope.viewer.component.ViewComponent;

/**
 * The image selection: on a slide of several images or channels, the "imageSelection" page of the sidebar
 * chooses the images shown, their order, and the opacity, brightness and contrast of each. The choice is
 * kept for the media as shown in each view, and saved with the viewer state.
 */
public class ImageSelectionComponent extends LocalizedDescriptor {
    /**
     * Shared by the instance and every slide component, so both reach the same store of
     * ImageSelectionParameter values, encoded by ImageSelectionCodec; the other four type slots
     * hold NoDataParameter.
     */
    static final ComponentSpec<NoDataParameter, NoDataParameter, NoDataParameter, NoDataParameter, ImageSelectionParameter> selectionSpec =
            new ComponentBuilder<NoDataParameter, NoDataParameter, NoDataParameter, NoDataParameter, ImageSelectionParameter>()
                    .setMdsdpStore(ImageSelectionParameter.parameters)
                    .setMdsdpSerializer(new ImageSelectionCodec())
                    .build();

    @Override
    public String getName() {
        return "imageselection";
    }

    @Override
    public ComponentInfo createComponentInfo(ComponentContext context) {
        return new ImageSelectionComponentInstance(context, this);
    }

    private static class ImageSelectionComponentInstance
            extends ModelledComponent<NoDataParameter, NoDataParameter, NoDataParameter, NoDataParameter, ImageSelectionParameter> {
        /**
         * Maps each slide view context to an action scope built on ImageSelectionAction.actionMap;
         * slides bind their controller into it and the sidebar view takes the value for this
         * context.
         */
        private final ValueCache<SlideViewContext, ActionScope<ImageSelectionAction>> actionSource;

        private ImageSelectionComponentInstance(ComponentContext context, ImageSelectionComponent descriptor) {
            super(selectionSpec, context, descriptor);
            actionSource = context.createCache(new ActionHolder<ImageSelectionAction>(ImageSelectionAction.actionMap));

            // the page of the active view's slide, enabled while it has several images
            PropertyContainer<ImageSelectionParameter> parameters = getMdsdpStore().getModel(context);
            // Each part is passed to manage so that it is destroyed with the instance.
            ImageSelectionView view = manage(new ImageSelectionView(parameters, context.getSlideDescriptions(), actionSource.getValue(context)));
            ImageSelectionPanel menuItem = manage(new ImageSelectionPanel(context.getSlideDescriptions()));
            manage(context.getSidebar().createSidebarView(menuItem, view));
        }

        @Override
        protected Component2 createComponent(ComponentHost host) {
            // A new viewport for each host, tied to this instance through the outer reference.
            return new ImageSelectionViewport(host);
        }

        private class ImageSelectionViewport
                extends ComponentWrapper<NoDataParameter, NoDataParameter, NoDataParameter, NoDataParameter, ImageSelectionParameter> {
            private ImageSelectionViewport(ComponentHost host) {
                super(host, ImageSelectionComponentInstance.this);
            }

            @Override
            protected ViewComponent createView(SlideContext context) {
                // One slide component for each slide context the wrapper creates.
                return new ImageSelectionSlide(context);
            }

            private class ImageSelectionSlide
                    extends ComponentBase<NoDataParameter, NoDataParameter, NoDataParameter, NoDataParameter, ImageSelectionParameter> {
                private final ImageSelectionController actions;

                private ImageSelectionSlide(SlideContext context) {
                    super(selectionSpec, context, ImageSelectionViewport.this);
                    // The model of this slide's parameters, which both the controller and the mode
                    // controller edit.
                    PropertyModel<ImageSelectionParameter> parameters = requireMdsdpModel();
                    // The mirrors are managed as well, so their observation of the slide
                    // description and display state ends when the slide is destroyed.
                    actions = manage(ImageSelectionController.create(parameters,
                            manage(new Mirror<DisplayedSlideDescription>(context.getSlideDescription())),
                            manage(new Mirror<InteractiveImageDisplayContext.State>(context.getState()))));
                    // The binding is managed, so the view's entry in the action cache is released
                    // with the slide.
                    manage(actionSource.bindValue(context.getView(), actions));
                    // the images chosen are those the view composes
                    manage(context.bindImageSelection(manage(new ImageSelectionModeController(parameters, context.getSlideDescription()))));
                }

                /**
                 * A slide of several images shown first in the view shows its default images.
                 */
                @Override
                protected void onSlideChanged(final DisplayedSlideDescription slide, Media media) {
                    PropertyModel<ImageSelectionParameter> parameters = requireMdsdpModel();
                    // For example, a slide with 3 images and an empty order parameter gets its
                    // defaults from populateParameters; a slide with one image, or with an order
                    // already present, is left as it is.
                    if (slide.getMetadata().getImageProperties().getImageCount() > 1
                            && !parameters.getValue(ImageSelectionParameter.orderParam).iterator().hasNext()) {
                        // The defaults are written through a single PropertyChange applied to the
                        // model.
                        parameters.applyChange(new PropertyChange<ImageSelectionParameter>() {
                            @Override
                            public void apply(PropertyEditor<ImageSelectionParameter> editor) {
                                ImageSelectionDefaults.populateParameters(slide.getMetadata().getImageProperties(), editor);
                            }
                        });
                    }
                }

                @Override
                protected Registration createListener(ObservationSource source) {
                    // Each subscription gets its own sync action over this slide's model and
                    // controller, destroyed with the slide.
                    return source.subscribe(manage(new ImageSelectionSyncAction(requireMdsdpModel(), actions)));
                }

                @Override
                protected Registration createNamedListener(String name, Condition condition) {
                    // A named listener is whatever registration the controller returns for the
                    // condition.
                    return actions.resolve(condition);
                }
            }
        }
    }

    /**
     * The value of a source, as the controller observes it.
     */
    private static class Mirror<T> extends DerivedObservable<T, T> {
        private Mirror(ValueSource2<T> source) {
            super(source);
        }

        @Override
        protected T derive(T value) {
            // Returns the value unchanged, so the mirror gives its observers the same value the
            // source holds.
            return value;
        }
    }
}
