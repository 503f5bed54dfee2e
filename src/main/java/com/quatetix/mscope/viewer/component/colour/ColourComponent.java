/*
 * Defines the colour-adjustment tool and its nested scopes. The descriptor creates one
 * ColourComponentInstance per ComponentContext; the instance builds the sidebar tool view and menu
 * item on that context's property model, plus a cache of action scopes. The instance creates a
 * ColourSlideScope for each slide host, and that creates a ColourImageScope for each image view.
 * Each image scope builds its own ColourActionSet and its gamma and rescale filters, binds the
 * action set into the cache for its view, and installs the filters. Parameters are declared by
 * ColourParameter.PARAMETERS and serialised by ColourStateCodec, both named in the shared
 * toolSpec.
 */
package com.quatetix.mscope.viewer.component.colour;

import actiontrigger.ActionBuilder;
import actiontrigger.ActionHolder;
import actiontrigger.ActionScope;
import actiontrigger.Condition;
import actiontrigger.ComponentContext;
import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.SlideContext;
import actiontrigger.ObservationSource;
import actiontrigger.Pair;
import actiontrigger.ParameterModel;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyContainer;
import actiontrigger.PropertyEditor;
import actiontrigger.Selectable;
import actiontrigger.ComponentHost;
import actiontrigger.ValueCache;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.SlideListener;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.viewer.component.ComponentBase;
import com.quatetix.mscope.viewer.component.ComponentBuilder;
import com.quatetix.mscope.viewer.component.ComponentSpec;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.ComponentWrapper;
import com.quatetix.mscope.viewer.component.Component2;
import com.quatetix.mscope.viewer.component.LocalizedDescriptor;
import com.quatetix.mscope.viewer.component.ModelledComponent;
import com.quatetix.mscope.viewer.component.NoDataParameter;
import com.quatetix.mscope.viewer.component.ViewComponent;

public class ColourComponent extends LocalizedDescriptor {
    /**
     * Static, so the instance and every image scope use the same spec. Only the last type slot
     * carries data (ColourParameter); the other four are NoDataParameter.
     */
    private static final ComponentSpec<NoDataParameter, NoDataParameter, NoDataParameter, NoDataParameter, ColourParameter> toolSpec =
            new ComponentBuilder<NoDataParameter, NoDataParameter, NoDataParameter, NoDataParameter, ColourParameter>()
                    .setMdsdpStore(ColourParameter.PARAMETERS)
                    .setMdsdpSerializer(new ColourStateCodec())
                    .build();

    @Override
    public String getName() { return "colour"; }

    @Override
    public ComponentInfo createComponentInfo(ComponentContext scope) {
        return newInstance(scope);
    }

    public ColourComponentInstance newInstance(ComponentContext scope) {
        return new ColourComponentInstance(scope, this);
    }

    /**
     * Called from the instance constructor through the descriptor, so an overriding subclass of
     * ColourComponent can supply a different view.
     */
    protected ColourControlToolView createToolView(PropertyContainer<ColourParameter> propertyModel,
                                                   ActionBuilder<ColourAction> actionSet) {
        return new ColourControlToolView(propertyModel, actionSet);
    }

    private static class ColourComponentInstance extends ModelledComponent<NoDataParameter, NoDataParameter, NoDataParameter, NoDataParameter, ColourParameter> {
        /**
         * Starts from ColourAction.ACTION_SET. Image scopes bind their own ColourActionSet for
         * their view at construction.
         */
        private final ValueCache<SlideViewContext, ActionScope<ColourAction>> descriptionSource;

        private ColourComponentInstance(ComponentContext scope, ColourComponent descriptor) {
            super(toolSpec, scope, descriptor);

            descriptionSource = scope.createCache(new ActionHolder(ColourAction.ACTION_SET));
            PropertyContainer<ColourParameter> propertyModel = getMdsdpStore().getModel(scope);

            // The tool view receives the action scope this cache yields for the context.
            // buildLayout is called once here; it moves itself to the Swing event thread if
            // needed.
            ColourControlToolView toolView = manage(descriptor.createToolView(propertyModel, descriptionSource.getValue(scope)));
            toolView.buildLayout();

            // The menu item, tool view and sidebar view are all passed to manage, so they are
            // destroyed with this instance.
            Selectable menuItem = manage(new ColourMenuItem(propertyModel));
            manage(scope.getSidebar().createSidebarView(menuItem, toolView));
        }

        @Override
        protected Pair<ParameterModel<ColourParameter>, Destroyable> createMdsdpModelPair(Pair<GlobalMediaIdentifier, SlideViewContext> slideScope) {
            final Pair<ParameterModel<ColourParameter>, Destroyable> modelPair =
                    super.createMdsdpModelPair(slideScope);

            // Only the first image is checked. The metadata must list at least one image, because
            // iterator().next() on an empty collection throws NoSuchElementException.
            loadDisplayedSlide(slideScope.first, new SlideListener<DisplayedSlideDescription>() {
                @Override
                public void accept(DisplayedSlideDescription slideState) {
                    // Slides that report channels start with a preset gamma.
                    if (slideState.getMetadata().getImageProperties().getImages().iterator().next().getChannelCount() > 0) {
                        // Adjust the gamma value.
                        modelPair.first.applyChange(new PropertyChange<ColourParameter>() {
                            @Override
                            public void apply(PropertyEditor<ColourParameter> editor) {
                                // 1.8f lies inside GAMMA_PARAM's 0.1 to 3.1 range. Because it is
                                // not 1.0, GammaFilter becomes active, and ColourMenuItem becomes
                                // active if 1.8f differs from GAMMA_PARAM's reference value.
                                editor.setProperty(ColourParameter.GAMMA_PARAM, 1.8f);
                            }
                        });
                    }
                }
            });
            // Returned as the base class built it; the listener only edits its model.
            return modelPair;
        }

        protected ColourSlideScope newSlideScope(ComponentHost slideScope) {
            return new ColourSlideScope(slideScope);
        }

        @Override
        protected Component2 createComponent(ComponentHost slideScope) {
            // Each slide host gets a fresh ColourSlideScope tied to this instance.
            return newSlideScope(slideScope);
        }

        private class ColourSlideScope
                extends ComponentWrapper<NoDataParameter, NoDataParameter, NoDataParameter, NoDataParameter, ColourParameter> {

            private ColourSlideScope(ComponentHost scope) {
                super(scope, ColourComponentInstance.this);
            }

            public ColourImageScope newImageScope(SlideContext scope) {
                return new ColourImageScope(scope);
            }


            @Override
            public ViewComponent createView(SlideContext scope) {
                // Each image view gets its own ColourImageScope, and so its own action set and
                // filters.
                return newImageScope(scope);
            }


            private class ColourImageScope extends ComponentBase<NoDataParameter, NoDataParameter, NoDataParameter, NoDataParameter, ColourParameter> {
                private final ColourActionSet actionSet;
                private final GammaFilter gammaFilter;
                private final ColourRescaleFilter displayFilter;

                private ColourImageScope(SlideContext id) {
                    super(toolSpec, id, ColourSlideScope.this);
                    // The action set is created before the bind below, which needs it. It reads
                    // image state from the view's state source.
                    actionSet = manage(ColourActionSet.create(requireMdsdpModel(), id.getState()));
                    gammaFilter = manage(new GammaFilter(requireMdsdpModel()));
                    displayFilter = manage(new ColourRescaleFilter(requireMdsdpModel()));

                    manage(descriptionSource.bindValue(id.getView(), actionSet));
                    // The gamma filter layer is requested before the rescale filter layer. Both
                    // filters observe the same model as the action set.
                    manage(id.getFilterLayer(gammaFilter));
                    manage(id.getFilterLayer(displayFilter));
                }

                @Override
                protected Registration createListener(ObservationSource source) {
                    // The sync gets this view's action set as its ActionBuilder, so collaboration
                    // values take the same action path as the sliders. It is managed, so it is
                    // destroyed with this scope.
                    return source.subscribe(manage(new ColourCollaborationSync(requireMdsdpModel(), actionSet)));
                }

                @Override
                protected Registration createNamedListener(String name, Condition condition) {
                    // The name is ignored; every condition goes to the action set's shared
                    // dispatcher.
                    return actionSet.dispatch(condition);
                }
            }
        }
    }
}
