/*
 * Builds the annotation actions of one view and the logic behind them. The static create method
 * makes a Logic object, turns tests on Logic and the annotation list into conditions, and binds
 * each action to a Logic method through a lambda. Logic observes the annotation list and the state
 * parameters and re-evaluates every condition on each change, so which actions are enabled follows
 * the selection, editing, permission and busy state. Changes bound for the service are copied on
 * the calling thread, and the copies are sent through the executor. The worker then updates the
 * models, clears the busy flag and refreshes the conditions. Static helpers parse and copy style
 * properties and write annotations as CSV.
 */
package actiontrigger;

import com.quatetix.mscope.common.ComponentDisposables;
import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.common.media.annotation.AnnotationShape;
import com.quatetix.mscope.common.media.annotation.Arrow;
import com.quatetix.mscope.common.media.annotation.CountingShape;
import com.quatetix.mscope.common.media.annotation.GroupShape;
import com.quatetix.mscope.common.media.annotation.Oval;
import com.quatetix.mscope.common.media.annotation.Point;
import com.quatetix.mscope.common.media.annotation.Polygon;
import com.quatetix.mscope.common.media.annotation.Polyline;
import com.quatetix.mscope.common.media.annotation.Rectangle;
import com.quatetix.mscope.common.media.annotation.Tape;
import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.common.validation.ValidationFailedException;
import com.quatetix.mscope.commonviewer.common.actionng.Identifier;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.basic.DisplayedSlideDescription;
import com.quatetix.mscope.commonviewer.common.event.EventSource;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationApi;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationApiException;
import com.quatetix.mscope.media.comm.client.service.annotation.AnnotationConstants;
import com.quatetix.mscope.viewer.component.annotations.AnnotationAction;
import com.quatetix.mscope.viewer.component.annotations.AnnotationValidator;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelFactory;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModelList;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationSessionState;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationStateParameter;

import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.log4j.Logger;

/**
 * The actions on the annotations of a view: selection, drawing new annotations, editing, saving to the
 * annotation service, deleting, order and groups, visibility, copy and paste, style template and CSV
 * export.
 * <p>
 * An annotation is edited after {@link AnnotationAction#editSelectedAction} (or a new one right away);
 * the edited annotation is the selected one while it is open for editing. Requests to the service run
 * on the executor, one at a time: the busy flag is set meanwhile and blocks the other requests. Without
 * the service ({@code apiEnabled} false) saving only keeps the changes in the viewer.
 */
public class AnnotationPresenter extends ActionRegistry<AnnotationAction> {

    private static final Logger logger = Logger.getLogger(AnnotationPresenter.class);

    /**
     * Topic passed with every warning, error and info notice this class publishes through the
     * notifier.
     */
    private static final String TOPIC = "annotations";
    /**
     * Upper bound used by clampWidth. Widths from the set, increment and decrement actions and
     * from style text all pass through it, so a requested 25 becomes 20.
     */
    private static final int MAX_LINE_WIDTH = 20;

    /**
     * The composite condition that connect subscribes to. create passes it to each action that
     * changes annotations or their order, so one condition added through connect can block all of
     * those actions together.
     */
    private final CompositeCondition collaboration;

    /**
     * Private so presenters come only from create, which builds the actions and the conditions
     * they share. The parent is the disposables container holding the Logic object, the composite
     * condition and the busy rule.
     */
    private AnnotationPresenter(Destroyable parent, CompositeCondition collaboration,
            EnumNode<AnnotationAction>... actions) {
        super(parent, actions);
        this.collaboration = collaboration;
    }

    /**
     * Adds a condition to every action that changes annotations, as long as the registration holds.
     */
    public Registration connect(Condition condition) {
        // While the returned registration holds, the condition joins every action built with
        // collaboration. Toggling reordering, navigating, selecting, changing visibility,
        // exporting, copying and updating the template are built without it and are not affected.
        return collaboration.subscribe(condition);
    }

    /**
     * @param annotationStore          the annotations of the view
     * @param selectedModel            the selected annotation
     * @param readOnly                 true when the selected annotation (or any, when nothing is selected) may not be changed
     * @param sessionState             the copied annotation and the style template
     * @param stateParameter           the state of the annotations of the media (reordering, allowed actions)
     * @param navigateToImageRoi       shows a region of the slide
     * @param moveImageCenterTo        centres the view on a point of the slide
     * @param zoomToMagnificationIndex zooms the view to a relative magnification index
     * @param displayedSlide           the slide shown
     * @param coordinates              the frame drawn in the view
     * @param viewport                 the view's position on the slide
     * @param media                    the media shown
     * @param currentFrame             the frame of the media set shown
     * @param api                      the annotation service
     * @param user                     the user's name, the creator of new annotations
     * @param apiEnabled               false to keep annotations in the viewer only
     * @param style                    the style of new annotations, as {@code name=value} pairs
     * @param template                 the style template at start, as {@code name=value} pairs
     * @param executor                 runs the requests to the service
     * @param busy                     true while a request runs
     * @param notifier                 tells the user of failures
     * @param visibility               the annotations the view shows
     * @param editable                 the annotations that may be edited in the view
     * @param navigator                shows a frame of the media set
     */
    public static AnnotationPresenter create(AnnotationModelList annotationStore,
            ValueSource2<AnnotationModel> selectedModel, ValueGetter<Boolean> readOnly,
            AnnotationSessionState sessionState, PropertyModel<AnnotationStateParameter> stateParameter,
            TypedActionContext<DoubleRect> navigateToImageRoi, TypedActionContext<RelativeLocation> moveImageCenterTo,
            TypedActionContext<Double> zoomToMagnificationIndex, ValueSource2<DisplayedSlideDescription> displayedSlide,
            ValueGetter<Frame2> coordinates, ValueGetter<ImagePosition2> viewport, ValueSource2<Media> media,
            ValueSource2<Integer> currentFrame, AnnotationApi api, String user, boolean apiEnabled, String style,
            String template, ExecutableSink executor, SettableAtomicValue<Boolean> busy, EventSource notifier,
            VisibilityFilter visibility, Transformer<AnnotationModel, Boolean> editable,
            TypedActionContext<Integer> navigator) {
        // Collects the objects that must be destroyed together with the presenter; it is handed to
        // the registry as parent at the end of create.
        ComponentDisposables disposables = new ComponentDisposables();
        // Final so the condition and action lambdas can capture it. Its constructor registers it
        // as observer of the annotation list and the state parameters, which is what drives the
        // refresh of every rule made below.
        final Logic logic = disposables.add(new Logic(annotationStore, selectedModel, readOnly, sessionState,
                stateParameter, navigateToImageRoi, moveImageCenterTo, zoomToMagnificationIndex, displayedSlide,
                coordinates, viewport, currentFrame, api, user, apiEnabled, style, template, executor, busy, notifier,
                visibility, editable, navigator));
        CompositeCondition collaboration = disposables.add(new CompositeCondition());
        // Built from the same busy value that saveEdited, saveAll and deleteSelected set during
        // their requests; the save, reset and delete actions carry it.
        Condition notBusy = disposables.add(new AlwaysTrueRule(busy));

        // Each test returns true when its action must be blocked, hence the negations. This one
        // blocks selection, visibility and export actions while the list is not ready.
        Condition ready = logic.rule(() -> !annotationStore.isReady());
        Condition selected = logic.rule(() -> annotationStore.getSelected() == null);
        // Blocks selectAndEdit while the list is not ready or the service lacks the
        // create-update-delete permission. canEdit, called inside the command, checks the rest
        // when it runs.
        Condition modifying = logic.rule(() -> !annotationStore.isReady() || !logic.isAllowed());
        Condition canCreate = logic.rule(() -> !logic.canCreate());
        // canEdit fails for a model already being edited, so this blocks editSelected once editing
        // has started and unblocks it when editing ends.
        Condition canEditSelected = logic.rule(() -> !logic.canEdit(annotationStore.getSelected()));
        // getEdited also returns null when the read-only flag is set or permission is missing.
        // Every change to the edited annotation is therefore blocked in those cases, not only when
        // nothing is open for editing.
        Condition edited = logic.rule(() -> logic.getEdited() == null);
        Condition deletable = logic.rule(() -> !logic.canDelete(annotationStore.getSelected()));
        // Blocks save-all and reset-all without permission or when no model reports a
        // modification. getModified walks the whole list on each evaluation.
        Condition anyModified = logic.rule(() -> !logic.isAllowed() || logic.getModified().isEmpty());
        Condition canReorder = logic.rule(() -> !annotationStore.isReady() || !logic.isReorderAllowed());
        // The move and reorder actions need the reorder permission and also the EDITABLE state
        // parameter set to true, which the toggle action flips. A null parameter counts as false.
        Condition reordering = logic.rule(() -> !logic.isReorderAllowed()
                || !Boolean.TRUE.equals(stateParameter.getValue(AnnotationStateParameter.EDITABLE)));
        // Copying and updating the template need a selected annotation whose shape is not a group.
        Condition copyable = logic.rule(() -> annotationStore.getSelected() == null
                || annotationStore.getSelected().getAnnotation().getShape() instanceof GroupShape);
        // Pasting needs a copied annotation in the session state and the same permission as
        // creating a new one.
        Condition pastable = logic.rule(() -> sessionState.getCopied() == null || !logic.canCreate());
        // Blocks applying the template when getTemplate finds no stored template and has no
        // startup template text to build one from.
        Condition hasTemplate = logic.rule(() -> logic.getTemplate() == null);

        // Each EnumAction runs its Runnable with no argument. Each TypedAction also receives the
        // action's typed value, such as a model, a pair, a title, a width or a file. The
        // conditions listed after a command are the ones that can block it.
        return new AnnotationPresenter(disposables, collaboration,
                new EnumAction<>(AnnotationAction.toggleReorderingAction,
                        new ToggleCommand<>(AnnotationStateParameter.EDITABLE, stateParameter), canReorder),
                new EnumAction<>(AnnotationAction.navigateBestViewAction,
                        text -> () -> logic.navigateTo(annotationStore.getSelected()), selected),
                new TypedAction<>(AnnotationAction.selectAction,
                        (AnnotationModel model, String text) -> () -> logic.select(model), ready),
                new EnumAction<>(AnnotationAction.deselectAction,
                        text -> () -> logic.select(null), ready),
                new TypedAction<>(AnnotationAction.selectAndViewAction,
                        (AnnotationModel model, String text) -> () -> logic.selectAndView(model), ready),
                new TypedAction<>(AnnotationAction.toggleAnnotationVisibilityAction,
                        (AnnotationModel model, String text) -> () -> logic.toggleVisibility(model), ready),
                new TypedAction<>(AnnotationAction.reorderAction,
                        (Pair<AnnotationModel, AnnotationModel> pair, String text) -> () -> logic.reorder(pair),
                        reordering, collaboration),
                new TypedAction<>(AnnotationAction.moveUpAction,
                        (AnnotationModel model, String text) -> () -> logic.moveUp(model), reordering, collaboration),
                new TypedAction<>(AnnotationAction.moveDownAction,
                        (AnnotationModel model, String text) -> () -> logic.moveDown(model), reordering, collaboration),
                new TypedAction<>(AnnotationAction.selectAndEditAction,
                        (AnnotationModel model, String text) -> () -> logic.selectAndEdit(model), modifying,
                        collaboration),
                new EnumAction<>(AnnotationAction.editSelectedAction,
                        text -> () -> logic.edit(annotationStore.getSelected()), canEditSelected, collaboration),
                new EnumAction<>(AnnotationAction.saveEditedAction,
                        text -> () -> logic.saveEdited(), edited, notBusy, collaboration),
                new EnumAction<>(AnnotationAction.resetEditedAction,
                        text -> () -> logic.resetEdited(), edited, notBusy, collaboration),
                new TypedAction<>(AnnotationAction.setTitleOnEditedAction,
                        (String title, String text) -> () -> logic.change(a -> a.setTitle(title)), edited,
                        collaboration),
                new TypedAction<>(AnnotationAction.setDescriptionOnEditedAction,
                        (String description, String text) -> () -> logic.change(a -> a.setDescription(description)),
                        edited, collaboration),
                new EnumAction<>(AnnotationAction.updateRelMagIdxOnEditedAction,
                        text -> () -> logic.change(a -> a.setRelMagIdx(logic.getMagnificationIndex())), edited,
                        collaboration),
                new EnumAction<>(AnnotationAction.unsetRelMagIdxOnEditedAction,
                        text -> () -> logic.change(a -> a.setRelMagIdx(0)), edited, collaboration),
                new TypedAction<>(AnnotationAction.setShowTitleOnEditedAction,
                        (Boolean show, String text) -> () -> logic.change(a -> a.setShowTitle(show)), edited,
                        collaboration),
                new TypedAction<>(AnnotationAction.setShowAreaOnEditedAction,
                        (Boolean show, String text) -> () -> logic.change(a -> a.setShowArea(show)), edited,
                        collaboration),
                new TypedAction<>(AnnotationAction.setShowPerimeterOnEditedAction,
                        (Boolean show, String text) -> () -> logic.change(a -> a.setShowPerimeter(show)), edited,
                        collaboration),
                new TypedAction<>(AnnotationAction.setLineWidthOnEditedAction,
                        (Integer width, String text) -> () -> logic.change(a -> a.setLineWidth(clampWidth(width))),
                        edited, collaboration),
                new EnumAction<>(AnnotationAction.incrementLineWidthOnEditedAction,
                        text -> () -> logic.change(a -> a.setLineWidth(clampWidth(a.getLineWidth() + 1))), edited,
                        collaboration),
                new EnumAction<>(AnnotationAction.decrementLineWidthOnEditedAction,
                        text -> () -> logic.change(a -> a.setLineWidth(clampWidth(a.getLineWidth() - 1))), edited,
                        collaboration),
                new EnumAction<>(AnnotationAction.setFirstFrameToCurrentOnEditedAction,
                        text -> () -> logic.change(a -> logic.setFirstFrame(a)), edited, collaboration),
                new EnumAction<>(AnnotationAction.setLastFrameToCurrentOnEditedAction,
                        text -> () -> logic.change(a -> logic.setLastFrame(a)), edited, collaboration),
                new EnumAction<>(AnnotationAction.setAllFramesOnEditedAction,
                        text -> () -> logic.change(a -> {
                            // Sets minus one for both bounds. setFirstFrame leaves a last frame of
                            // minus one as it is when it moves the first frame.
                            a.setFirstFrame(-1);
                            a.setLastFrame(-1);
                        }), edited, collaboration),
                new EnumAction<>(AnnotationAction.saveAllModifiedAction,
                        text -> () -> logic.saveAll(), anyModified, notBusy, collaboration),
                new EnumAction<>(AnnotationAction.resetAllModifiedAction,
                        text -> () -> logic.resetAll(), anyModified, notBusy, collaboration),
                new EnumAction<>(AnnotationAction.deleteSelectedAction,
                        text -> () -> logic.deleteSelected(), deletable, notBusy, collaboration),
                new EnumAction<>(AnnotationAction.createDotAnnotationAction,
                        text -> () -> logic.create(new Point()), canCreate, collaboration),
                new EnumAction<>(AnnotationAction.createArrowAnnotationAction,
                        text -> () -> logic.create(new Arrow()), canCreate, collaboration),
                new EnumAction<>(AnnotationAction.createOvalAnnotationAction,
                        text -> () -> logic.create(new Oval()), canCreate, collaboration),
                new EnumAction<>(AnnotationAction.createRectangularAnnotationAction,
                        text -> () -> logic.create(new Rectangle()), canCreate, collaboration),
                new EnumAction<>(AnnotationAction.createPolygonAnnotationAction,
                        text -> () -> logic.create(new Polygon()), canCreate, collaboration),
                new EnumAction<>(AnnotationAction.createPolylineAnnotationAction,
                        text -> () -> logic.create(new Polyline()), canCreate, collaboration),
                new EnumAction<>(AnnotationAction.createCountingAnnotationAction,
                        text -> () -> logic.create(new CountingShape()), canCreate, collaboration),
                new EnumAction<>(AnnotationAction.createTapeAnnotationAction,
                        text -> () -> logic.create(new Tape()), canCreate, collaboration),
                new EnumAction<>(AnnotationAction.createGroupAction,
                        text -> () -> logic.create(new GroupShape()), canCreate, collaboration),
                new EnumAction<>(AnnotationAction.exportToCsvFileUserAction,
                        text -> () -> logic.exportToUserFile(), ready),
                new TypedAction<>(AnnotationAction.exportToCsvFileAction,
                        (File file, String text) -> () -> logic.exportToCsv(file), ready),
                new EnumAction<>(AnnotationAction.updateTemplateFromSelectedAction,
                        text -> () -> logic.updateTemplate(annotationStore.getSelected()), copyable),
                new EnumAction<>(AnnotationAction.applyTemplateOnEditedAction,
                        text -> () -> logic.change(a -> copyStyle(logic.getTemplate(), a)), edited, hasTemplate,
                        collaboration),
                new EnumAction<>(AnnotationAction.copyAction,
                        text -> () -> logic.copy(annotationStore.getSelected()), copyable),
                new EnumAction<>(AnnotationAction.pasteAction,
                        text -> () -> logic.paste(), pastable, collaboration));
    }

    /**
     * A null width counts as 1, and the result is held between 1 and MAX_LINE_WIDTH. For example,
     * null gives 1, -3 gives 1, 7 gives 7 and 40 gives 20.
     */
    private static int clampWidth(Integer width) {
        return Math.max(1, Math.min(MAX_LINE_WIDTH, width != null ? width : 1));
    }

    /**
     * Copies what an annotation looks like: colours, opacities, line width, font, title placement and
     * what is shown with it.
     */
    static void copyStyle(Annotation from, Annotation to) {
        // A null on either side leaves the target unchanged, so applying a template when none
        // exists does nothing.
        if (from == null || to == null) {
            return;
        }
        // Only appearance properties are copied. Shape, title, description and frames stay as they
        // are, so a template can be applied to any annotation without moving or renaming it.
        to.setLineColor(from.getLineColor());
        to.setLineWidth(from.getLineWidth());
        to.setFillColor(from.getFillColor());
        to.setFillOpacity(from.getFillOpacity());
        to.setHighlightColor(from.getHighlightColor());
        to.setHighlightOpacity(from.getHighlightOpacity());
        to.setTextColor(from.getTextColor());
        to.setFontName(from.getFontName());
        to.setFontSize(from.getFontSize());
        to.setFontStyle(from.getFontStyle());
        to.setTitlePlacement(from.getTitlePlacement());
        to.setShowTitle(from.isShowTitle());
        to.setShowArea(from.isShowArea());
        to.setShowPerimeter(from.isShowPerimeter());
    }

    /**
     * Sets the style properties named in the text ({@code name=value} pairs separated by {@code ;}):
     * lineColor, lineWidth, fillColor, fillOpacity, highlightColor, highlightOpacity, textColor
     * (colours as {@code #RRGGBB} or a number), fontName, fontSize, fontStyle (plain, bold, italic or a
     * number), titlePlacement, showTitle, showArea, showPerimeter. Unknown names and bad values are
     * skipped.
     */
    static void applyStyle(Annotation annotation, String style) {
        // A blank text changes nothing, and new annotations keep the defaults of their
        // constructor.
        if (MediaStrings.isBlank(style)) {
            return;
        }
        // Pairs are handled one by one and both sides are trimmed. For example, "lineWidth=3;
        // fontStyle=bold" sets width 3 and Font.BOLD.
        for (String pair : style.split(";")) {
            int eq = pair.indexOf('=');
            // Skips a pair without '=' (index -1) or with an empty name, such as "=5" (index 0).
            if (eq <= 0) {
                continue;
            }
            String name = pair.substring(0, eq).trim();
            // The value starts after the first '=', so a value may itself contain '='.
            String value = pair.substring(eq + 1).trim();
            // The catch sits inside the loop, so one bad number costs only its own pair. For
            // example, "lineWidth=x;fillOpacity=50" still sets the opacity to 50.
            try {
                switch (name) {
                    case "lineColor": annotation.setLineColor(parseColor(value)); break;
                    // Widths are clamped like the edit actions; the other numbers are set exactly
                    // as parsed.
                    case "lineWidth": annotation.setLineWidth(clampWidth(Integer.parseInt(value))); break;
                    case "fillColor": annotation.setFillColor(parseColor(value)); break;
                    case "fillOpacity": annotation.setFillOpacity(Integer.parseInt(value)); break;
                    case "highlightColor": annotation.setHighlightColor(parseColor(value)); break;
                    case "highlightOpacity": annotation.setHighlightOpacity(Integer.parseInt(value)); break;
                    case "textColor": annotation.setTextColor(parseColor(value)); break;
                    case "fontName": annotation.setFontName(value); break;
                    case "fontSize": annotation.setFontSize(Integer.parseInt(value)); break;
                    case "fontStyle": annotation.setFontStyle(parseFontStyle(value)); break;
                    case "titlePlacement": annotation.setTitlePlacement(Integer.parseInt(value)); break;
                    // Boolean.parseBoolean gives true only for "true" in any case. Any other text,
                    // "yes" included, sets false instead of being skipped.
                    case "showTitle": annotation.setShowTitle(Boolean.parseBoolean(value)); break;
                    case "showArea": annotation.setShowArea(Boolean.parseBoolean(value)); break;
                    case "showPerimeter": annotation.setShowPerimeter(Boolean.parseBoolean(value)); break;
                    default:
                        // An unknown name is only logged, and the loop goes on with the next pair.
                        logger.warn("Unknown annotation style property: " + name);
                }
            } catch (NumberFormatException e) {
                logger.warn("Bad annotation style value: " + pair);
            }
        }
    }

    /**
     * Hexadecimal when the text starts with '#' or "0x", decimal otherwise. For example, "#FF0000"
     * gives 16711680, "0x10" gives 16 and "255" gives 255. A malformed value throws
     * NumberFormatException, which applyStyle catches.
     */
    private static int parseColor(String value) {
        String digits = value.startsWith("#") ? value.substring(1) : value;
        return value.startsWith("#") || value.startsWith("0x") ? Integer.parseInt(digits.replace("0x", ""), 16)
                : Integer.parseInt(digits);
    }

    private static int parseFontStyle(String value) {
        // Lower-casing with the root locale keeps the match independent of the default locale.
        // "Bold" gives Font.BOLD, "3" gives 3 (BOLD plus ITALIC in java.awt.Font), and other text
        // throws NumberFormatException.
        switch (value.toLowerCase(Locale.ROOT)) {
            case "plain": return Font.PLAIN;
            case "bold": return Font.BOLD;
            case "italic": return Font.ITALIC;
            default: return Integer.parseInt(value);
        }
    }

    /**
     * The test behind a StateRule: true means the action guarded by the rule is blocked.
     */
    private interface BlockingTest {
        boolean blocks();
    }

    /**
     * One change to the edited annotation. Logic.change runs it and then marks the model modified.
     */
    private interface AnnotationChange {
        void apply(Annotation annotation);
    }

    /**
     * A condition of the actions, evaluated again whenever the annotations or their state change.
     */
    private static final class StateRule extends Rule {
        private final BlockingTest test;

        private StateRule(BlockingTest test) {
            this.test = test;
        }

        /**
         * Recomputed from the test on every evaluation; nothing is cached in the rule.
         */
        @Override
        protected boolean evaluate(Identifier identifier, String tag) {
            return test.blocks();
        }

        /**
         * Gives Logic access to notifyChanged, so a change in the observed state is passed on to
         * whatever watches this rule.
         */
        private void refresh() {
            notifyChanged();
        }
    }

    /**
     * What the actions do.
     */
    private static final class Logic implements Destroyable, Observer,
            PairObserver<PropertyContainer<AnnotationStateParameter>, PropertyConditions<AnnotationStateParameter>> {

        /**
         * One validator is used for every save; validate collects its messages and publishes them
         * as a warning.
         */
        private final AnnotationValidator validator = new AnnotationValidator();
        private final AnnotationModelList annotations;
        private final ValueGetter<Boolean> readOnly;
        private final AnnotationSessionState sessionState;
        private final PropertyModel<AnnotationStateParameter> stateParameter;
        private final TypedActionContext<DoubleRect> navigateToImageRoi;
        private final TypedActionContext<RelativeLocation> moveImageCenterTo;
        private final TypedActionContext<Double> zoomToMagnificationIndex;
        private final ValueSource2<DisplayedSlideDescription> displayedSlide;
        private final ValueGetter<Frame2> coordinates;
        private final ValueGetter<ImagePosition2> viewport;
        private final ValueSource2<Integer> currentFrame;
        private final AnnotationApi api;
        private final String user;
        private final boolean apiEnabled;
        private final String style;
        private final String template;
        private final ExecutableSink executor;
        private final SettableAtomicValue<Boolean> busy;
        private final EventSource notifier;
        private final VisibilityFilter visibility;
        private final Transformer<AnnotationModel, Boolean> editable;
        private final TypedActionContext<Integer> navigator;
        /**
         * Every rule made by rule(), kept so that refresh can notify each one and destroy can
         * release them.
         */
        private final List<StateRule> rules = new ArrayList<StateRule>();

        private Logic(AnnotationModelList annotations, ValueSource2<AnnotationModel> selectedModel,
                ValueGetter<Boolean> readOnly, AnnotationSessionState sessionState,
                PropertyModel<AnnotationStateParameter> stateParameter, TypedActionContext<DoubleRect> navigateToImageRoi,
                TypedActionContext<RelativeLocation> moveImageCenterTo, TypedActionContext<Double> zoomToMagnificationIndex,
                ValueSource2<DisplayedSlideDescription> displayedSlide, ValueGetter<Frame2> coordinates,
                ValueGetter<ImagePosition2> viewport, ValueSource2<Integer> currentFrame, AnnotationApi api, String user,
                boolean apiEnabled, String style, String template, ExecutableSink executor,
                SettableAtomicValue<Boolean> busy, EventSource notifier, VisibilityFilter visibility,
                Transformer<AnnotationModel, Boolean> editable, TypedActionContext<Integer> navigator) {
            this.annotations = annotations;
            this.readOnly = readOnly;
            this.sessionState = sessionState;
            this.stateParameter = stateParameter;
            this.navigateToImageRoi = navigateToImageRoi;
            this.moveImageCenterTo = moveImageCenterTo;
            this.zoomToMagnificationIndex = zoomToMagnificationIndex;
            this.displayedSlide = displayedSlide;
            this.coordinates = coordinates;
            this.viewport = viewport;
            this.currentFrame = currentFrame;
            this.api = api;
            this.user = user;
            this.apiEnabled = apiEnabled;
            this.style = style;
            this.template = template;
            this.executor = executor;
            this.busy = busy;
            this.notifier = notifier;
            this.visibility = visibility;
            this.editable = editable;
            this.navigator = navigator;
            // Observes the list as a java.util.Observer and the state parameters as a
            // PairObserver. Both registrations are undone in destroy.
            annotations.addObserver(this);
            stateParameter.addObserver(this);
        }

        @Override
        public void destroy() {
            annotations.deleteObserver(this);
            stateParameter.removeObserver(this);
            // Destroys each rule, then clears the list so a late refresh has nothing left to
            // notify.
            for (StateRule rule : rules) {
                rule.destroy();
            }
            rules.clear();
        }

        /**
         * Creates and records a rule. Only rules made here are refreshed when the state changes.
         */
        private Condition rule(BlockingTest test) {
            StateRule rule = new StateRule(test);
            rules.add(rule);
            return rule;
        }

        private void refresh() {
            // Iterates over a copy so that code reacting to a notice may create new rules without
            // a ConcurrentModificationException.
            for (StateRule rule : new ArrayList<StateRule>(rules)) {
                rule.refresh();
            }
        }

        @Override
        public void update(Observable observable, Object event) {
            // Every notice from the annotation list, whatever its event, re-evaluates all
            // conditions.
            refresh();
        }

        @Override
        public void onChanged(PropertyContainer<AnnotationStateParameter> source,
                PropertyConditions<AnnotationStateParameter> conditions) {
            refresh();
        }

        // - state -----------------------------------------------------------

        private boolean isAllowed() {
            // True only when the allowed actions in the state parameters contain the
            // create-update-delete permission; both the change actions and getEdited depend on it.
            return IterableUtils.containsEqual(stateParameter.getValue(AnnotationStateParameter.ALLOWED_ACTIONS),
                    AnnotationConstants.AllowedAction.CREATE_UPDATE_DELETE_ALLOWED);
        }

        private boolean isReorderAllowed() {
            // Reordering needs its own permission and also isEditingAllowed, so a read-only view
            // cannot reorder even with the permission.
            return IterableUtils.containsEqual(stateParameter.getValue(AnnotationStateParameter.ALLOWED_ACTIONS),
                    AnnotationConstants.AllowedAction.REORDER_ALLOWED) && isEditingAllowed();
        }

        /**
         * @return true unless editing is disallowed: the read-only flag set for another reason than a
         *         read-only selection
         */
        private boolean isEditingAllowed() {
            AnnotationModel selected = annotations.getSelected();
            // For example, with readOnly true and a read-only annotation selected this returns
            // true, but with readOnly true and nothing selected it returns false.
            return !readOnly.get2() || (selected != null && selected.getAnnotation().isReadonly());
        }

        /**
         * @return true when the user may make annotations: the service allows it and editing is allowed
         */
        private boolean canCreate() {
            return annotations.isReady() && isAllowed() && isEditingAllowed();
        }

        private boolean canEdit(AnnotationModel model) {
            // The null check comes first, so the later calls never get a null model. The editable
            // transformer must answer TRUE; a null answer counts as no.
            return model != null && !model.isEdited() && annotations.isReady() && isAllowed() && !readOnly.get2()
                    && !model.getAnnotation().isReadonly() && Boolean.TRUE.equals(editable.apply(model));
        }

        private boolean canDelete(AnnotationModel model) {
            // Unlike canEdit, deleting does not consult the editable transformer and does not care
            // whether the model is being edited.
            return model != null && annotations.isReady() && isAllowed() && !readOnly.get2()
                    && !model.getAnnotation().isReadonly();
        }

        /**
         * @return the annotation open for editing, or null
         */
        private AnnotationModel getEdited() {
            AnnotationModel selected = annotations.getSelected();
            // The edited flag alone is not enough: permission and the read-only flag are checked
            // on each call, so losing either blocks every change action at once.
            return selected != null && selected.isEdited() && isAllowed() && !readOnly.get2() ? selected : null;
        }

        private List<AnnotationModel> getModified() {
            // Keeps list order; saveAll relies on this order to match the stored results to models
            // by index.
            List<AnnotationModel> modified = new ArrayList<AnnotationModel>();
            for (AnnotationModel model : annotations) {
                if (model.isModified()) {
                    modified.add(model);
                }
            }
            return modified;
        }

        private Annotation getTemplate() {
            // Built lazily once. The first call without a stored template parses the startup text
            // into a new annotation and stores it in the session state. Later calls, and templates
            // set by updateTemplate, use the stored one. A blank text leaves the result null.
            Annotation current = sessionState.getTemplate();
            if (current == null && !MediaStrings.isBlank(template)) {
                current = new Annotation();
                applyStyle(current, template);
                sessionState.setTemplate(current);
            }
            return current;
        }

        private double getMagnificationIndex() {
            ImagePosition2 position = viewport.get2();
            // Gives 0 without a viewport position. navigateTo treats 0 as having no magnification
            // and fits the rectangle instead of zooming.
            return position != null ? position.getRelativeMagnificationIndex() : 0;
        }

        private int getFrame() {
            Integer frame = currentFrame.get2();
            // Gives frame 0 when no current frame is known; new annotations and frame bounds use
            // this value.
            return frame != null ? frame : 0;
        }

        /**
         * @return the size in pixels of the layer shown, the reference of the fixed-size shapes
         */
        private PixelDimension getReferenceSize() {
            // Prefers the frame drawn in the view when it is valid, then the displayed slide's
            // layer. navigateTo gives up when the size it gets is degenerate.
            Frame2 frame = coordinates != null ? coordinates.get2() : null;
            if (frame != null && frame.isValid()) {
                return frame.getLayer().getSize();
            }
            DisplayedSlideDescription slide = displayedSlide.get2();
            return slide != null ? slide.getLayer().getSize() : PixelDimension.NO_PIXEL_DIMENSION;
        }

        private Metadata getMetadata() {
            DisplayedSlideDescription slide = displayedSlide.get2();
            // Null when no slide is shown; it is passed unchanged to the measurement update before
            // saving and export.
            return slide != null ? slide.getMetadata() : null;
        }

        private List<Integer> getOrder() {
            // Ids of the models that are not new, in list order; sent with every save and order
            // request.
            List<Integer> ids = new ArrayList<Integer>();
            for (AnnotationModel model : annotations) {
                if (!model.isNew()) {
                    ids.add(model.getId());
                }
            }
            return ids;
        }

        // - selection and view ----------------------------------------------

        private void select(AnnotationModel model) {
            AnnotationModel previous = annotations.getSelected();
            // Leaving an annotation ends its editing. Selecting the same model again keeps its
            // state.
            if (previous != null && previous != model) {
                previous.setEdited(false);
                // A new annotation left before it was drawn is the kind AnnotationMouseHandler
                // would still be drawing, so it is removed instead of kept as an empty shape.
                if (previous.isNew() && !previous.getAnnotation().getShape().isDrawn()) {
                    // a new annotation left before it was drawn is dropped
                    annotations.remove(previous);
                }
            }
            // Selecting null deselects, which is how deselectAction, create and paste clear the
            // selection.
            annotations.select(model);
        }

        private void selectAndView(AnnotationModel model) {
            select(model);
            // When the view's filter hides the model and it has a first frame, the navigator first
            // shows that frame. A first frame below zero causes no frame change.
            if (model != null && visibility != null && !model.isShownBy(visibility)
                    && model.getAnnotation().getFirstFrame() >= 0 && navigator != null) {
                navigator.apply(model.getAnnotation().getFirstFrame(), "system");
            }
            navigateTo(model);
        }

        private void navigateTo(AnnotationModel model) {
            // Groups have no area of their own to show.
            if (model == null || model.getAnnotation().getShape() instanceof GroupShape) {
                return;
            }
            Annotation annotation = model.getAnnotation();
            PixelDimension size = getReferenceSize();
            if (size.isDegenerate()) {
                return;
            }
            // The rectangle is in relative coordinates, derived from the shape and the reference
            // size in pixels.
            DoubleRect rect = annotation.getShape().getRectangle(size);
            // For example, a rectangle at (0.2, 0.1) with size (0.4, 0.2) and relMagIdx 3 centres
            // the view at (0.4, 0.2) and zooms to index 3. With relMagIdx 0 the view fits the
            // rectangle instead.
            if (annotation.getRelMagIdx() != 0) {
                moveImageCenterTo.apply(new RelativeLocation(rect.getMinX() + rect.getWidth() / 2,
                        rect.getMinY() + rect.getHeight() / 2), "system");
                zoomToMagnificationIndex.apply(annotation.getRelMagIdx(), "system");
            } else {
                navigateToImageRoi.apply(rect, "system");
            }
        }

        private void toggleVisibility(AnnotationModel model) {
            if (model == null) {
                return;
            }
            boolean visible = !model.isVisible();
            model.setVisible(visible);
            // Group members are the annotations after the group in list order, up to the next
            // group. In [G1, A, B, G2, C], toggling G1 sets G1, A and B to G1's new value and
            // stops at G2, so C keeps its own visibility. Members take the group's value even if
            // they differed before.
            if (model.getAnnotation().getShape() instanceof GroupShape) {
                boolean member = false;
                for (AnnotationModel other : annotations) {
                    if (other == model) {
                        member = true;
                    } else if (member) {
                        if (other.getAnnotation().getShape() instanceof GroupShape) {
                            break;
                        }
                        other.setVisible(visible);
                    }
                }
            }
        }

        // - order -----------------------------------------------------------

        private void reorder(Pair<AnnotationModel, AnnotationModel> pair) {
            // A null pair or first element is ignored; otherwise the list moves the model and the
            // new order is sent.
            if (pair != null && pair.first != null) {
                annotations.move(pair.first, pair.second);
                saveOrder();
            }
        }

        private void moveUp(AnnotationModel model) {
            // The list decides whether the model can move; when it cannot, neither the list nor
            // the service is touched.
            if (annotations.canRotateIncrement(model)) {
                annotations.rotateIncrement(model);
                saveOrder();
            }
        }

        private void moveDown(AnnotationModel model) {
            if (annotations.canRotateDecrement(model)) {
                annotations.rotateDecrement(model);
                saveOrder();
            }
        }

        private void saveOrder() {
            // Without the service the order stays in the viewer only.
            if (!apiEnabled) {
                return;
            }
            // Media and ids are taken now, so the worker sends the order as it was when the
            // request was made. The busy flag is not set for this request.
            final MediaReference media = annotations.getMediaReference();
            final List<Integer> order = getOrder();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        api.order(media, order);
                    } catch (AnnotationApiException e) {
                        // A failed order request is logged and shown to the user; the local order
                        // is kept as it is.
                        fail("viewer.annotation.error.order", e);
                    }
                }
            });
        }

        // - editing ---------------------------------------------------------

        private void edit(AnnotationModel model) {
            // refresh re-evaluates the conditions right away, so the editing actions unblock and
            // editSelected blocks.
            if (canEdit(model)) {
                model.setEdited(true);
                refresh();
            }
        }

        private void selectAndEdit(AnnotationModel model) {
            select(model);
            // Selecting first makes the model the selected one, which getEdited and canEdit
            // expect.
            edit(model);
        }

        private void change(AnnotationChange change) {
            // Does nothing when getEdited is null, so a change that passed its condition but runs
            // after editing ended or permission was lost has no effect.
            AnnotationModel model = getEdited();
            if (model != null) {
                change.apply(model.getAnnotation());
                model.markModified();
            }
        }

        private void setFirstFrame(Annotation annotation) {
            // For example, setting the first frame to 7 with a last frame of 5 moves the last
            // frame to 7, while a last frame of -1 stays -1.
            int frame = getFrame();
            annotation.setFirstFrame(frame);
            if (annotation.getLastFrame() >= 0 && annotation.getLastFrame() < frame) {
                annotation.setLastFrame(frame);
            }
        }

        private void setLastFrame(Annotation annotation) {
            // For example, setting the last frame to 4 with a first frame of 9 moves the first
            // frame to 4; a first frame of -1 is not above 4 and stays.
            int frame = getFrame();
            annotation.setLastFrame(frame);
            if (annotation.getFirstFrame() > frame) {
                annotation.setFirstFrame(frame);
            }
        }

        private void create(AnnotationShape shape) {
            // Clears the selection first, so the previous annotation stops editing and a new
            // undrawn one is dropped before the new model is added.
            select(null);
            Annotation annotation = new Annotation();
            annotation.setShape(shape);
            annotation.setTitle("");
            // An empty user name gives empty creator fields, not null.
            annotation.setCreatorId(MediaStrings.isEmpty(user) ? "" : user);
            annotation.setCreatorName(MediaStrings.isEmpty(user) ? "" : user);
            // The configured style is applied before the model is built, so the model starts with
            // the styled annotation.
            applyStyle(annotation, style);
            AnnotationModel model = AnnotationModelFactory.create(annotations.getMediaReference(), annotation, getFrame());
            annotations.add(model);
            annotations.select(model);
            // Editing is turned on and the model marked modified at once. AnnotationMouseHandler
            // then draws the selected, edited, new, undrawn shape, and until saved the model
            // counts in getModified.
            model.setEdited(true);
            model.markModified();
        }

        private void copy(AnnotationModel model) {
            if (model != null) {
                Annotation copy = new Annotation();
                // A new annotation filled by copyFrom is stored in the session, not the model's
                // own annotation object.
                copy.copyFrom(model.getAnnotation());
                sessionState.setCopied(copy);
                // Refreshes so the paste condition sees the new copy; the session state is not
                // observed here.
                refresh();
            }
        }

        private void paste() {
            Annotation copied = sessionState.getCopied();
            if (copied == null) {
                return;
            }
            select(null);
            Annotation annotation = new Annotation();
            annotation.copyFrom(copied);
            // The id is cleared and read-only turned off, so the pasted annotation becomes an
            // editable one of its own. Its creator is replaced by the current user.
            annotation.setId(null);
            annotation.setReadonly(false);
            annotation.setCreatorId(MediaStrings.isEmpty(user) ? "" : user);
            annotation.setCreatorName(MediaStrings.isEmpty(user) ? "" : user);
            // Bound to the current frame and media, not those of the source.
            AnnotationModel model = AnnotationModelFactory.create(annotations.getMediaReference(), annotation, getFrame());
            annotations.add(model);
            annotations.select(model);
            model.setEdited(true);
            model.markModified();
        }

        private void updateTemplate(AnnotationModel model) {
            if (model != null) {
                // Only the style properties go into the template, so applying it later changes
                // nothing else.
                Annotation style = new Annotation();
                copyStyle(model.getAnnotation(), style);
                sessionState.setTemplate(style);
                refresh();
            }
        }

        // - service ---------------------------------------------------------

        /**
         * @return true when the annotation is valid; else tells the user why not
         */
        private boolean validate(Annotation annotation) {
            List<String> messages = new ArrayList<String>();
            if (validator.validate(annotation, messages)) {
                return true;
            }
            // All messages are joined with line breaks into one warning, and the caller gets false
            // instead of an exception.
            notifier.publishWarning(TOPIC, IterableUtils.join(messages, "\n"));
            return false;
        }

        private void saveEdited() {
            final AnnotationModel model = getEdited();
            // Only an annotation open for editing that passes validation is saved; otherwise
            // nothing is sent and the busy flag stays unset.
            if (model == null || !validate(model.getAnnotation())) {
                return;
            }
            final MediaReference media = annotations.getMediaReference();
            // Measurements are updated and the copy is taken on this thread before submitting, so
            // the worker sends a snapshot. Edits made while the request runs are not part of it.
            final Annotation copy = prepareForSaving(model);
            final List<Integer> order = getOrder();
            // Set before submitting, so the busy condition blocks the other save, reset and delete
            // actions until the finally clause clears it.
            busy.set(true);
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Without the service, the copy itself counts as the stored result, so
                        // saving only updates the model's saved state.
                        Annotation stored = apiEnabled ? api.save(media, copy, order) : copy;
                        model.setSaved(stored);
                        // Editing ends only on success. On a validation or service failure the
                        // model stays edited and modified, so the user can fix it and save again.
                        model.setEdited(false);
                    } catch (ValidationFailedException e) {
                        notifier.publishWarning(TOPIC, IterableUtils.join(e.getMessages(), "\n"));
                    } catch (AnnotationApiException e) {
                        fail("viewer.annotation.error.save", e);
                    } finally {
                        // Runs after success, failure or an unchecked exception, so the busy flag
                        // never stays set and the conditions are evaluated again.
                        busy.set(false);
                        refresh();
                    }
                }
            });
        }

        private Annotation prepareForSaving(AnnotationModel model) {
            // Measurements are written into the model's own annotation, using the slide metadata,
            // before the copy is taken. The order index is then set on the copy explicitly.
            AnnotationRenderer.updateMeasurements(model.getAnnotation(), getMetadata());
            Annotation copy = new Annotation();
            copy.copyFrom(model.getAnnotation());
            copy.setOrderIndex(model.getAnnotation().getOrderIndex());
            return copy;
        }

        private void saveAll() {
            final List<AnnotationModel> modified = getModified();
            if (modified.isEmpty()) {
                return;
            }
            final List<Annotation> copies = new ArrayList<Annotation>();
            for (AnnotationModel model : modified) {
                // Stops at the first invalid model, selects it and sends nothing. Models checked
                // before it have already had their measurements updated by prepareForSaving.
                if (!validate(model.getAnnotation())) {
                    annotations.select(model);
                    return;
                }
                copies.add(prepareForSaving(model));
            }
            final MediaReference media = annotations.getMediaReference();
            final List<Integer> order = getOrder();
            busy.set(true);
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Without the service, the prepared copies stand as the stored results.
                        List<Annotation> stored = apiEnabled ? api.save(media, copies, order) : copies;
                        // Results are matched to models by position, so the counts must be equal.
                        // A mismatch is turned into an AnnotationApiException and reported like a
                        // service failure, with no model updated.
                        if (stored.size() != modified.size()) {
                            throw new AnnotationApiException("Received " + stored.size() + " annotations instead of "
                                    + modified.size());
                        }
                        for (int i = 0; i < stored.size(); i++) {
                            modified.get(i).setSaved(stored.get(i));
                            modified.get(i).setEdited(false);
                        }
                    } catch (ValidationFailedException e) {
                        notifier.publishWarning(TOPIC, IterableUtils.join(e.getMessages(), "\n"));
                    } catch (AnnotationApiException e) {
                        fail("viewer.annotation.error.save", e);
                    } finally {
                        busy.set(false);
                        refresh();
                    }
                }
            });
        }

        private void resetEdited() {
            AnnotationModel model = getEdited();
            if (model != null) {
                model.setEdited(false);
                // When reset reports false, the model is removed from the list instead of being
                // kept.
                if (!model.reset()) {
                    annotations.remove(model);
                }
            }
        }

        private void resetAll() {
            // getModified returns a new list, so removing models inside the loop does not disturb
            // the iteration.
            for (AnnotationModel model : getModified()) {
                model.setEdited(false);
                if (!model.reset()) {
                    annotations.remove(model);
                }
            }
        }

        private void deleteSelected() {
            final AnnotationModel model = annotations.getSelected();
            // Checked again because the action's condition may have been evaluated before the
            // state changed.
            if (!canDelete(model)) {
                return;
            }
            model.setEdited(false);
            // New models, and any model without the service, are removed at once with no request.
            if (model.isNew() || !apiEnabled) {
                annotations.remove(model);
                return;
            }
            final MediaReference media = annotations.getMediaReference();
            busy.set(true);
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        api.delete(media, model.getAnnotation());
                        // Removed only after the service accepted the deletion. On failure the
                        // model stays in the list with its editing already ended.
                        annotations.remove(model);
                    } catch (AnnotationApiException e) {
                        fail("viewer.annotation.error.delete", e);
                    } finally {
                        busy.set(false);
                        refresh();
                    }
                }
            });
        }

        private void fail(String key, Exception e) {
            logger.warn("Annotation request failed", e);
            // Logs the exception and publishes an error with the formatted message text for the
            // key, followed by the exception's message.
            notifier.publishError(TOPIC, Messages.formatOr(key, "The annotation service failed") + ": " + e.getMessage());
        }

        // - export ----------------------------------------------------------

        private void exportToUserFile() {
            // JFileChooser is a Swing component and must be used on the event dispatch thread. A
            // call from another thread posts itself there and returns at once.
            if (!SwingUtilities.isEventDispatchThread()) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        exportToUserFile();
                    }
                });
                return;
            }
            JFileChooser chooser = new JFileChooser();
            chooser.setFileFilter(new FileNameExtensionFilter("CSV", "csv"));
            chooser.setSelectedFile(new File("annotations.csv"));
            if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                File file = chooser.getSelectedFile();
                // A name without a dot gets ".csv" appended: "report" becomes "report.csv", while
                // "report.txt" is kept as chosen.
                if (!file.getName().contains(".")) {
                    file = new File(file.getParentFile(), file.getName() + ".csv");
                }
                exportToCsv(file);
            }
        }

        private void exportToCsv(File file) {
            List<Annotation> rows = new ArrayList<Annotation>();
            Metadata metadata = getMetadata();
            for (AnnotationModel model : annotations) {
                // Groups are left out of the export because they have no measurements of their
                // own.
                if (model.getAnnotation().getShape() instanceof GroupShape) {
                    continue;
                }
                Annotation row = new Annotation();
                // Measurements are computed on a copy, so exporting does not change the models or
                // mark them modified.
                row.copyFrom(model.getAnnotation());
                AnnotationRenderer.updateMeasurements(row, metadata);
                rows.add(row);
            }
            String csv = toCsv(rows);
            // Writes UTF-8 and replaces an existing file. try-with-resources closes the writer
            // even when writing fails.
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                writer.write(csv);
                notifier.publishInfo(TOPIC, Messages.formatOr("viewer.annotation.export.done",
                        "Annotations exported to " + file.getPath(), file.getPath()));
            } catch (IOException e) {
                logger.warn("Cannot write " + file, e);
                // A write failure is logged and shown as an error; no exception leaves the method.
                notifier.publishError(TOPIC, Messages.formatOr("viewer.annotation.export.failed",
                        "Cannot write " + file.getPath(), file.getPath()) + ": " + e.getMessage());
            }
        }
    }

    /**
     * @return the annotations as CSV: id, title, description, shape, area, perimeter, creator, frames
     */
    static String toCsv(List<Annotation> rows) {
        // The shape column shows the shape's simple class name, for example "Polygon" for a
        // Polygon, and an empty text for no shape.
        ValueConverter shapeName = new ValueConverter() {
            @Override
            public Object convert(Object value) {
                return value != null ? value.getClass().getSimpleName() : "";
            }
        };
        // Columns in output order; header texts come from Messages.formatOr with English
        // fallbacks.
        ExportColumn[] columns = new ExportColumn[] {
                new ExportColumn("id", Messages.formatOr("viewer.annotation.export.id", "ID"), false, false),
                new ExportColumn("title", Messages.formatOr("viewer.annotation.export.title", "Title"), false, false),
                new ExportColumn("description", Messages.formatOr("viewer.annotation.export.description", "Description"),
                        false, false),
                new ExportColumn("shape", Messages.formatOr("viewer.annotation.export.shape", "Shape"), shapeName,
                        false, false),
                new ExportColumn("area", Messages.formatOr("viewer.annotation.export.area", "Area"), false, false),
                new ExportColumn("perimeter", Messages.formatOr("viewer.annotation.export.perimeter", "Perimeter"),
                        false, false),
                new ExportColumn("creatorName", Messages.formatOr("viewer.annotation.export.creator", "Creator"),
                        false, false),
                new ExportColumn("firstFrame", Messages.formatOr("viewer.annotation.export.firstframe", "First frame"),
                        false, false),
                new ExportColumn("lastFrame", Messages.formatOr("viewer.annotation.export.lastframe", "Last frame"),
                        false, false)
        };
        // Uses the default locale of the virtual machine.
        CsvExporter exporter = new CsvExporter(new ExportData(rows, columns), Locale.getDefault(), null, ",", ",");
        // Returns the default value, so the header texts formatted above are written as they are.
        return exporter.export(new Translator() {
            @Override
            public String translate(String key, String defaultValue) {
                return defaultValue;
            }
        });
    }
}
