/*
 * Registers the "attributes" viewer component and picks one of two implementations from
 * configuration. The full one loads attributes for each media, builds the attributes and slide
 * description sidebars, adds the overlay toggle action and adds renderers to each slide. The
 * fallback registers the same tool ids and action name, with empty sidebar positions and a toggle
 * that is always false. Loaded data flows from AttributesLoader into a per-media model, which the
 * sidebar view model and the slide overlays read, while the overlay state model holds the
 * visibility flag and the chosen names.
 */
package com.quatetix.mscope.viewer.component.attributes;

import actiontrigger.BasicSelectable;
import actiontrigger.BoundValueHolder;
import actiontrigger.ActionBuilder;
import actiontrigger.ActionHolder;
import actiontrigger.ActionScope;
import actiontrigger.ComponentContext;
import actiontrigger.ComponentHost;
import actiontrigger.ServiceConfig;
import actiontrigger.SlideContext;
import actiontrigger.ConstantValue;
import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.Messages;
import actiontrigger.Pair;
import actiontrigger.PropertyChange;
import actiontrigger.PropertyEditor;
import actiontrigger.PropertyModel;
import actiontrigger.ParameterModel;
import actiontrigger.Selectable;
import actiontrigger.SelectableImpl;
import actiontrigger.ValueCache;
import actiontrigger.ValueSource2;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.basic.SlideViewContext;
import com.quatetix.mscope.commonviewer.common.basic.imagedisplay.InteractiveImageDisplayContext;
import com.quatetix.mscope.commonviewer.common.mediacomm.MediaCommApi;
import com.quatetix.mscope.commonviewer.common.view.OverlayComponentPosition;
import com.quatetix.mscope.media.comm.client.service.attributes.AttributesApi;
import com.quatetix.mscope.media.comm.client.service.attributes.AttributesApiImpl;
import com.quatetix.mscope.viewer.component.Component2;
import com.quatetix.mscope.viewer.component.ComponentBase;
import com.quatetix.mscope.viewer.component.ComponentBuilder;
import com.quatetix.mscope.viewer.component.ComponentSpec;
import com.quatetix.mscope.viewer.component.ComponentInfo;
import com.quatetix.mscope.viewer.component.ComponentWrapper;
import com.quatetix.mscope.viewer.component.LocalizedDescriptor;
import com.quatetix.mscope.viewer.component.ModelledComponent;
import com.quatetix.mscope.viewer.component.NoDataParameter;
import com.quatetix.mscope.viewer.component.ViewComponent;
import com.quatetix.mscope.viewer.component.attributes.overlays.AttributeOverlay;
import com.quatetix.mscope.viewer.component.attributes.overlays.AttributeOverlayModel;
import com.quatetix.mscope.viewer.component.attributes.overlays.ManufacturerLogoOverlay;
import com.quatetix.mscope.viewer.component.attributes.overlays.TemplateTextOverlay;
import com.quatetix.mscope.viewer.context.application.impl.sidebar.view.SidebarPosition;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;

public class AttributesComponent extends LocalizedDescriptor {
	private static final Logger LOGGER = Logger
			.getLogger(AttributesComponent.class);
	/**
	 * Shared by the page, fallback and overlay components. It names the store for loaded attribute
	 * parameters and the store for overlay state, and the state store is serialized with
	 * AttributeStateCodec.
	 */
	private static final ComponentSpec<AttributeParameter, NoDataParameter, NoDataParameter, AttributeStateParameter, NoDataParameter> DESCRIPTOR = new ComponentBuilder<AttributeParameter, NoDataParameter, NoDataParameter, AttributeStateParameter, NoDataParameter>()

			.setEdpStore(AttributeParameter.attributeParameters)
			.setDsdpStore(AttributeStateParameter.stateParameters)
			.setDsdpSerializer(new AttributeStateCodec()).build();

	@Override
	public ComponentInfo createComponentInfo(final ComponentContext context) {
		// When attributes are disabled, the fallback still creates the "attributes" and
		// "slideDescription" tools and the "attributeOverlay" action, but it loads nothing and
		// creates no slide component.
		if (!context.getConfiguration().isAttributesDisabled()) {
			return new AttributesPageComponent(context, this);
		} else {
			return new AttributesFallbackComponent(context, this);
		}
	}

	@Override
	public String getName() {
		return "attributes";
	}

	static class AttributesPageComponent
			extends
			ModelledComponent<AttributeParameter, NoDataParameter, NoDataParameter, AttributeStateParameter, NoDataParameter> {

		/**
		 * Caches an action holder per view context. The constructor takes this context's builder
		 * from it, and each overlay component binds its own ActionScope into it, keyed by that
		 * slide's view.
		 */
		@SuppressWarnings("rawtypes")
		private final ValueCache<SlideViewContext, ActionScope<AttributeAction>> actionsByModel;
		/**
		 * Holds the configured overlay template. When it is empty, no template text renderer is
		 * added.
		 */
		private final String mediaKey;
		private final Boolean showManufacturerLogo;
		/**
		 * The configured overlay attribute names. Each overlay component writes them into its
		 * state model when it is created.
		 */
		private final Iterable<String> selectedNames;
		private final AttributesApi attributesApi;
		private final AttributesLoader attributesLoader;


		@SuppressWarnings("rawtypes")
		AttributesPageComponent(final ComponentContext context,
				final AttributesComponent outer) {
			super(DESCRIPTOR, context, outer);

			actionsByModel = context
					.createCache(new ActionHolder<AttributeAction>(
							AttributeAction.actionGroup));
			mediaKey = context.getConfiguration().getOverlayTemplate();
			selectedNames = context.getConfiguration().getOverlayAttributeNames();
			showManufacturerLogo = context.getConfiguration().isShowManufacturerLogo();
			attributesApi = outer.createAttributesApi(context.getConfiguration(),
					context.getMediaCommService());
			// Failures of the loader's queued fetches are reported through context.handleError
			// with the "attributes" key instead of being thrown.
			attributesLoader = manage(new AttributesLoader(attributesApi,
					context.getMediaSetSource(), new FailureHandler() {
						@Override
						public void handleFailure(ProcessExecutable exe,
								Exception failure) {
							context.handleError("Failed to retrieve attributes", "attributes", failure);
						}
					}, context.getExecutor()));

			// The builder is taken before the sidebar view is created, because createSidebarView
			// builds the update and select actions from it.
			final ActionBuilder<AttributeAction> actions = actionsByModel
					.getValue(context);
			final SidebarPosition attributesSidebar = manage(outer
					.createSidebarView(manage(new AttributesViewModel(
							getEdpStore().getModel(context))), actions));
			final SelectableImpl attributesTool = manage(new SelectableImpl(
					"attributes",
					Messages.format("viewer.views.tools.attributes.label"),
					Messages.format("viewer.views.tools.attributes")));
			manage(context.getToolsSidebar().createSidebarView(attributesTool,
					attributesSidebar));

			// This tool enables itself only while the current slide's media has a non-empty
			// description.
			final SelectableImpl descriptions = manage(new SlideDescriptionComponent(
					context.getSlideDescriptions()));
			manage(context
					.getToolsSidebar()
					.createSidebarView(descriptions,
							manage(outer
									.createSlideDescriptionSidebar(context))));

			// The overlay toggle's value comes from showAttributeOverlay in this context's state
			// model, through a BoundValueHolder.
			manage(context.addAction("attributeOverlay",

					actions.createEnumAction(AttributeAction.toggleOverlayAction),

					manage(new BoundValueHolder<Boolean, AttributeStateParameter>(
							AttributeStateParameter.showAttributeOverlay,
							getDsdpStore().getModel(context))
					)));
		}

		/**
		 * Each media gets a model from the loader that starts empty and is filled as the queued
		 * fetches complete. Destroyable.NONE is passed because nothing besides the model is tied
		 * to it.
		 */
		@Override
		protected Pair<ParameterModel<AttributeParameter>, Destroyable> createEdpModelPair(
				final GlobalMediaIdentifier media) {
			return new Pair<ParameterModel<AttributeParameter>, Destroyable>(
					attributesLoader.loadAttributes(media), Destroyable.NONE);
		}

		/**
		 * Protected, so a subclass can supply a different slide component.
		 */
		protected AttributesSlideComponent createSlideComponent(
				final ComponentHost context) {
			return new AttributesSlideComponent(context);
		}

		@Override
		protected Component2 createComponent(final ComponentHost context) {
			return createSlideComponent(context);
		}

		public class AttributesSlideComponent
				extends
				ComponentWrapper<AttributeParameter, NoDataParameter, NoDataParameter, AttributeStateParameter, NoDataParameter> {
			AttributesSlideComponent(final ComponentHost context) {
				super(context, AttributesPageComponent.this);
			}

			protected AttributesOverlayComponent createOverlayComponent(
					final SlideContext context) {
				return new AttributesOverlayComponent(context);
			}

			@Override
			protected ViewComponent createView(
					final SlideContext context) {
				return createOverlayComponent(context);
			}

			public class AttributesOverlayComponent
					extends
					ComponentBase<AttributeParameter, NoDataParameter, NoDataParameter, AttributeStateParameter, NoDataParameter> {
				/**
				 * Each slide overlay first replaces the overlay name list, then builds the overlay
				 * model and the action scope, binds the scope under this slide's view, and finally
				 * adds its renderers and the optional logo.
				 */
				@SuppressWarnings({ "rawtypes", "unchecked" })
				AttributesOverlayComponent(final SlideContext context) {
					super(DESCRIPTOR, context,
							AttributesSlideComponent.this);

					final ValueSource2<DisplayedSlideDescription> slideSource = context
							.getSlideDescription();
					final PropertyModel<AttributeParameter> edpModel = requireEdpModel();
					final PropertyModel<AttributeStateParameter> dsdpModel = requireDsdpModel();

					// Overwrites whatever name list the state model holds with the configured
					// names each time an overlay component is created.
					dsdpModel
							.applyChange(new PropertyChange<AttributeStateParameter>() {
								@Override
								public void apply(
										final PropertyEditor<AttributeStateParameter> dsdpModel) {
									dsdpModel
											.setProperty(
													AttributeStateParameter.attributeOverlayAttributes,
													selectedNames);
								}
							});

					final AttributeOverlayModel overlayModel = manage(new AttributeOverlayModel(
							edpModel, dsdpModel));
					final ActionScope<AttributeAction> scope = manage(AttributeAction.createActions(
							edpModel, dsdpModel, overlayModel, slideSource,
							attributesApi, context.getView(), context.getHost().getContext().getExecutor(),
							context.getHost()));
					// Binding by view lets the actions built from actionsByModel in the page
					// constructor reach this slide's models and overlay.
					manage(actionsByModel.bindValue(context.getView(), scope));

					if (!MediaStrings.isEmpty(mediaKey)) {
						manage(context
								.addRenderer(manage(new TemplateTextOverlay(
										mediaKey,
										edpModel))));
					}

					// Added regardless of configuration, unlike the template text and the logo.
					manage(context.addRenderer(manage(new AttributeOverlay(dsdpModel, overlayModel))));

					// The logo sits at the S position and is hidden while the mouse is over the
					// image.
					if (showManufacturerLogo) {
						manage(context.addOverlay(
								"attributes",
								manage(new ManufacturerLogoOverlay(slideSource)),
								OverlayComponentPosition.S,
								InteractiveImageDisplayContext.VisibilityOption.HIDE_ON_MOUSE_OVER));
					}
				}

				@Override
				protected void onSlideChanged(
						final DisplayedSlideDescription slide,
						final Media media) {
					final PropertyModel<AttributeParameter> edpModel = requireEdpModel();

					// For media with children, the image attribute map is rebuilt on every slide
					// change. For other media, a slide with no properties, or a model that already
					// holds image attributes, leaves the model untouched.
					if (media.hasChildren()

							// Otherwise only load the slide's image attributes when none are set yet.
							|| (!edpModel
									.contains(AttributeParameter.imageAttributesProperty)
									&& slide.getInfo().hasProperties())) {
						edpModel.applyChange(new PropertyChange<AttributeParameter>() {
							@Override
							public void apply(
									final PropertyEditor<AttributeParameter> editor) {
								// The map is cleared first so that names missing from the new
								// slide do not linger from the previous one.
								editor.clearProperty(AttributeParameter.imageAttributesKey);
								for (NamedValue attribute : slide.getInfo().getProperties()) {
									editor.setMapEntry(AttributeParameter.imageAttributesKey, attribute.getName(), attribute.getValue());
								}
							}
						});
					}
				}
			}
		}
	}

	/**
	 * Keeps the tool entries and the attributeOverlay action registered, using empty sidebar
	 * positions and a constant false value, and creates no per-slide component.
	 */
	static class AttributesFallbackComponent
			extends
			ModelledComponent<AttributeParameter, NoDataParameter, NoDataParameter, AttributeStateParameter, NoDataParameter> {

		AttributesFallbackComponent(final ComponentContext context,
				final AttributesComponent outer) {
			super(DESCRIPTOR, context, outer);

			final Selectable attributesTool = new BasicSelectable(
					"attributes",
					Messages.format("viewer.views.tools.attributes.label"),
					Messages.format("viewer.views.tools.attributes"));
			manage(context
					.getToolsSidebar()
					.createSidebarView(attributesTool,
							SidebarPosition.EMPTY));

			manage(context
					.getToolsSidebar()
					.createSidebarView(SlideDescriptionComponent.TOOL_DESCRIPTOR,
							SidebarPosition.EMPTY));

			manage(context.addAction("attributeOverlay",

					AttributeAction.actionGroup
							.createEnumAction(AttributeAction.toggleOverlayAction),

					new ConstantValue<Boolean>(false)));
		}

		@Override
		protected Component2 createComponent(final ComponentHost context) {
			return Component2.NONE;
		}

	}

	/**
	 * An empty or malformed URL returns NO_ATTRIBUTES_API, and a malformed one also logs a
	 * warning. Every attribute fetch made by the loader then goes to that returned object.
	 */
	@SuppressWarnings({ "rawtypes" })
	protected AttributesApi createAttributesApi(final ServiceConfig config,
			final MediaCommApi client) {
		final String apiUrlString = config.getAttributesApiUrl();
		if (!MediaStrings.isEmpty(apiUrlString)) {
			try {
				final URL apiUrl = new URL(apiUrlString);
				return new AttributesApiImpl(client.createClient(apiUrl));
			} catch (MalformedURLException ex) {
				LOGGER.warn("Invalid annotation API URL: " + apiUrlString);
			}
		}

		return AttributesApi.NO_ATTRIBUTES_API;
	}

	/**
	 * The sidebar view receives the typed update action, which carries a name and value, and the
	 * enum action for choosing overlay attributes.
	 */
	protected SidebarPosition createSidebarView(final AttributesViewModel model,
			final ActionBuilder<AttributeAction> builder) {
				return new AttributeSidebarView(model,
						builder.createTypedAction(AttributeAction.updateAction),
						builder.createEnumAction(AttributeAction.selectOverlayAttributesAction));
			}

	protected SidebarPosition createSlideDescriptionSidebar(final ComponentContext context) {
		return new SlideDescriptionSidebarContent(context.getSlideDescriptions());
	}
}
