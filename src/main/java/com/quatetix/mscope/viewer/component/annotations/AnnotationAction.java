package com.quatetix.mscope.viewer.component.annotations;

import actiontrigger.ActionKeyImpl;
import actiontrigger.ActionRegistry;
import actiontrigger.ActionScope;
import actiontrigger.FixedEnumAction;
import actiontrigger.FixedTypedAction;
import actiontrigger.ActionKey;
import actiontrigger.Pair;
import actiontrigger.ValueKey;
import actiontrigger.ValueKeyImpl;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.commonviewer.common.actionng.ActionDescriptor;
import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * {@link ActionKeyImpl ActionKey} enumeration for the
 * annotation component.
 *
 */
public enum AnnotationAction {

    /**
     * an {@link ActionKeyImpl ActionKey} for the action of toggling the
     * reordering state.
     */
    TOGGLE_REORDERING_STATE,
    /**
     * an {@link ActionKeyImpl ActionKey} for an action that navigates to the
     * current best view.
     */
    NAVIGATE_BEST_VIEW,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that selects an
     * annotation.
     */
    SELECT,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that deselects an
     * annotation.
     */
    DESELECT,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that selects and views
     * an annotation.
     */
    SELECT_AND_VIEW,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that toggles the
     * visibility of an annotation.
     */
    TOGGLE_ANNOTATION_VISIBILITY,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that reorders the
     * annotations.
     */
    REORDER,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that moves an
     * annotation up.
     */
    MOVE_UP,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that moves an
     * annotation down.
     */
    MOVE_DOWN,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that selects and edits
     * an annotation.
     */
    SELECT_AND_EDIT,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that edits a
     * selected annotation.
     */
    EDIT_SELECTED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that deletes the
     * selected annotation.
     */
    DELETE_SELECTED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that saves an edited
     * annotation.
     */
    SAVE_EDITED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that resets an edited
     * annotation.
     */
    RESET_EDITED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that sets the title property
     * of the edited annotation.
     */
    SET_TITLE_ON_EDITED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that sets the description
     * property of the edited annotation.
     */
    SET_DESCRIPTION_ON_EDITED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that updates the relative
     * magnification index property of the edited annotation.
     */
    UPDATE_REL_MAG_IDX_ON_EDITED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that unsets the relative
     * magnification index property of the edited annotation.
     */
    UNSET_REL_MAG_IDX_ON_EDITED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that sets the show title
     * property of the edited annotation.
     */
    SET_SHOW_TITLE_ON_EDITED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that sets the show area
     * property of the edited annotation.
     */
    SET_SHOW_AREA_ON_EDITED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that sets the show
     * perimeter property of the edited annotation.
     */
    SET_SHOW_PERIMETER_ON_EDITED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that sets the line
     * width of the edited annotation.
     */
    SET_LINE_WIDTH_ON_EDITED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that increments the line
     * width of the edited annotation.
     */
    INCREMENT_LINE_WIDTH_ON_EDITED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that decrements the line
     * width of the edited annotation.
     */
    DECREMENT_LINE_WIDTH_ON_EDITED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that sets the first frame
     * of the edited annotation to the current frame.
     */
    SET_FIRST_FRAME_TO_CURRENT_ON_EDITED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that sets the last frame
     * of the edited annotation to the current frame.
     */
    SET_LAST_FRAME_TO_CURRENT_ON_EDITED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that sets the edited
     * annotation to show on all frames.
     */
    SET_ALL_FRAMES_ON_EDITED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that saves all modified
     * annotations.
     */
    SAVE_ALL_MODIFIED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that resets all modified
     * annotations.
     */
    RESET_ALL_MODIFIED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that creates a new dot
     * annotation.
     */
    CREATE_DOT_ANNOTATION,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that creates a new
     * arrow annotation.
     */
    CREATE_ARROW_ANNOTATION,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that creates a new oval
     * annotation.
     */
    CREATE_OVAL_ANNOTATION,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that creates a new
     * rectangular annotation.
     */
    CREATE_RECTANGULAR_ANNOTATION,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that creates a new
     * polygon annotation.
     */
    CREATE_POLYGON_ANNOTATION,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that creates a new
     * polyline annotation.
     */
    CREATE_POLYLINE_ANNOTATION,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that creates a new
     * counting annotation.
     */
    CREATE_COUNTING_ANNOTATION,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that creates a new
     * tape annotation.
     */
    CREATE_TAPE_ANNOTATION,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that creates a new
     * group.
     */
    CREATE_GROUP,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that exports all the annotations
     * in the image to a user chosen CSV file.
     */
    EXPORT_TO_CSV_FILE_USER,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that exports the annotations
     * to a given CSV file.
     */
    EXPORT_TO_CSV_FILE,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that updates a template from
     * the selected annotation
     */
    UPDATE_TEMPLATE_FROM_SELECTED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that applies a template onto the
     * annotation that is being edited
     */
    APPLY_TEMPLATE_ON_EDITED,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that copies the selected
     * annotation.
     */
    COPY,
    /**
     * an {@link ActionKeyImpl ActionKey} for the action that pastes the copied
     * annotation as a new one.
     */
    PASTE;

    /**
     * the annotation component toggleReorderingAction
     */
    public static final ActionKey<AnnotationAction> toggleReorderingAction = new ActionKeyImpl<>(
            TOGGLE_REORDERING_STATE);

    /**
     * the annotation component navigateBestViewAction
     */
    public static final ActionKey<AnnotationAction> navigateBestViewAction = new ActionKeyImpl<>(
            NAVIGATE_BEST_VIEW);

    /**
     * the annotation component selectAction
     */
    public static final ValueKey<AnnotationModel, AnnotationAction> selectAction = new ValueKeyImpl<>(
            SELECT);

    /**
     * the annotation component deselectAction
     */
    public static final ActionKey<AnnotationAction> deselectAction = new ActionKeyImpl<>(
            DESELECT);

    /**
     * the annotation component selectAndViewAction
     */
    public static final ValueKey<AnnotationModel, AnnotationAction> selectAndViewAction = new ValueKeyImpl<>(
            SELECT_AND_VIEW);

    /**
     * the annotation component toggleAnnotationVisibilityAction
     */
    public static final ValueKey<AnnotationModel, AnnotationAction> toggleAnnotationVisibilityAction = new ValueKeyImpl<>(
            TOGGLE_ANNOTATION_VISIBILITY);

    /**
     * the annotation component reorderAction
     */
    public static final ValueKey<Pair<AnnotationModel, AnnotationModel>, AnnotationAction> reorderAction = new ValueKeyImpl<>(
            REORDER);

    /**
     * the annotation component moveUpAction
     */
    public static final ValueKey<AnnotationModel, AnnotationAction> moveUpAction = new ValueKeyImpl<>(
            MOVE_UP);

    /**
     * the annotation component moveDownAction
     */
    public static final ValueKey<AnnotationModel, AnnotationAction> moveDownAction = new ValueKeyImpl<>(
            MOVE_DOWN);

    /**
     * the annotation component selectAndEdit action
     */
    public static final ValueKey<AnnotationModel, AnnotationAction> selectAndEditAction = new ValueKeyImpl<>(
            SELECT_AND_EDIT);

    /**
     * the annotation component editSelectedAction
     */
    public static final ActionKey<AnnotationAction> editSelectedAction = new ActionKeyImpl<>(
            EDIT_SELECTED);

    /**
     * the annotation component saveEditedAction
     */
    public static final ActionKey<AnnotationAction> saveEditedAction = new ActionKeyImpl<>(
            SAVE_EDITED);

    /**
     * the annotation component resetEditedAction
     */
    public static final ActionKey<AnnotationAction> resetEditedAction = new ActionKeyImpl<>(
            RESET_EDITED);

    /**
     * the annotation component setTitleOnEdited action
     */
    public static final ValueKey<String, AnnotationAction> setTitleOnEditedAction = new ValueKeyImpl<>(
            SET_TITLE_ON_EDITED);

    /**
     * the annotation component setDescriptionOnEdited action
     */
    public static final ValueKey<String, AnnotationAction> setDescriptionOnEditedAction = new ValueKeyImpl<>(
            SET_DESCRIPTION_ON_EDITED);

    /**
     * the annotation component updateRelMagIdxOnEdited action
     */
    public static final ActionKey<AnnotationAction> updateRelMagIdxOnEditedAction = new ActionKeyImpl<>(
            UPDATE_REL_MAG_IDX_ON_EDITED);

    /**
     * the annotation component unsetRelMagIdxOnEdited action
     */
    public static final ActionKey<AnnotationAction> unsetRelMagIdxOnEditedAction = new ActionKeyImpl<>(
            UNSET_REL_MAG_IDX_ON_EDITED);

    /**
     * the annotation component setShowTitleOnEdited action
     */
    public static final ValueKey<Boolean, AnnotationAction> setShowTitleOnEditedAction = new ValueKeyImpl<>(
            SET_SHOW_TITLE_ON_EDITED);

    /**
     * the annotation component setShowAreaOnEdited action
     */
    public static final ValueKey<Boolean, AnnotationAction> setShowAreaOnEditedAction = new ValueKeyImpl<>(
            SET_SHOW_AREA_ON_EDITED);

    /**
     * the annotation component setShowPerimeterOnEdited action
     */
    public static final ValueKey<Boolean, AnnotationAction> setShowPerimeterOnEditedAction = new ValueKeyImpl<>(
            SET_SHOW_PERIMETER_ON_EDITED);

    /**
     * the annotation component setLineWidthOnEdited action
     */
    public static final ValueKey<Integer, AnnotationAction> setLineWidthOnEditedAction = new ValueKeyImpl<>(
            SET_LINE_WIDTH_ON_EDITED);

    /**
     * the annotation component incrementLineWidthOnEdited action
     */
    public static final ActionKey<AnnotationAction> incrementLineWidthOnEditedAction = new ActionKeyImpl<>(
            INCREMENT_LINE_WIDTH_ON_EDITED);

    /**
     * the annotation component decrementLineWidthOnEdited action
     */
    public static final ActionKey<AnnotationAction> decrementLineWidthOnEditedAction = new ActionKeyImpl<>(
            DECREMENT_LINE_WIDTH_ON_EDITED);

    /**
     * the annotation component setFirstFrameToCurrentOnEdited
     */
    public static final ActionKey<AnnotationAction> setFirstFrameToCurrentOnEditedAction = new ActionKeyImpl<>(
            SET_FIRST_FRAME_TO_CURRENT_ON_EDITED);

    /**
     * the annotation component setLastFrameToCurrentOnEdited
     */
    public static final ActionKey<AnnotationAction> setLastFrameToCurrentOnEditedAction = new ActionKeyImpl<>(
            SET_LAST_FRAME_TO_CURRENT_ON_EDITED);

    /**
     * the annotation component setAllFramesOnEdited
     */
    public static final ActionKey<AnnotationAction> setAllFramesOnEditedAction = new ActionKeyImpl<>(
            SET_ALL_FRAMES_ON_EDITED);

    /**
     * the annotation component saveAllModified
     */
    public static final ActionKey<AnnotationAction> saveAllModifiedAction = new ActionKeyImpl<>(
            SAVE_ALL_MODIFIED);

    /**
     * the annotation component resetAllModified
     */
    public static final ActionKey<AnnotationAction> resetAllModifiedAction = new ActionKeyImpl<>(
            RESET_ALL_MODIFIED);

    /**
     * the annotation component deleteSelectedAction
     */
    public static final ActionKey<AnnotationAction> deleteSelectedAction = new ActionKeyImpl<>(
            DELETE_SELECTED);

    /**
     * the annotation component createDotAnnotationAction
     */
    public static final ActionKey<AnnotationAction> createDotAnnotationAction = new ActionKeyImpl<>(
            CREATE_DOT_ANNOTATION);

    /**
     * the annotation component createArrowAnnotationAction
     */
    public static final ActionKey<AnnotationAction> createArrowAnnotationAction = new ActionKeyImpl<>(
            CREATE_ARROW_ANNOTATION);

    /**
     * the annotation component createOvalAnnotationAction
     */
    public static final ActionKey<AnnotationAction> createOvalAnnotationAction = new ActionKeyImpl<>(
            CREATE_OVAL_ANNOTATION);

    /**
     * the annotation component createRectangularAnnotationAction
     */
    public static final ActionKey<AnnotationAction> createRectangularAnnotationAction = new ActionKeyImpl<>(
            CREATE_RECTANGULAR_ANNOTATION);

    /**
     * the annotation component createPolygonAnnotationAction
     */
    public static final ActionKey<AnnotationAction> createPolygonAnnotationAction = new ActionKeyImpl<>(
            CREATE_POLYGON_ANNOTATION);

    /**
     * the annotation component createPolylineAnnotationAction
     */
    public static final ActionKey<AnnotationAction> createPolylineAnnotationAction = new ActionKeyImpl<>(
            CREATE_POLYLINE_ANNOTATION);

    /**
     * the annotation component createCountingAnnotationAction
     */
    public static final ActionKey<AnnotationAction> createCountingAnnotationAction = new ActionKeyImpl<>(
            CREATE_COUNTING_ANNOTATION);

    /**
     * the annotation component createTapeAnnotationAction
     */
    public static final ActionKey<AnnotationAction> createTapeAnnotationAction = new ActionKeyImpl<>(
            CREATE_TAPE_ANNOTATION);

    /**
     * the annotation component createGroupAction
     */
    public static final ActionKey<AnnotationAction> createGroupAction = new ActionKeyImpl<>(CREATE_GROUP);
    
    /**
     * the annotation component exportToCsvFileUserAction
     */
    public static final ActionKey<AnnotationAction> exportToCsvFileUserAction = new ActionKeyImpl<>(EXPORT_TO_CSV_FILE_USER);
    
    /**
     * the annotation component exportToCsvFileAction
     */
    public static final ValueKey<File, AnnotationAction> exportToCsvFileAction = new ValueKeyImpl<>(EXPORT_TO_CSV_FILE);
    
	/**
	 * the annotation component updateTemplateFromSelectedAction
	 */
	public static final ActionKey<AnnotationAction> updateTemplateFromSelectedAction = new ActionKeyImpl<AnnotationAction>(
	        AnnotationAction.UPDATE_TEMPLATE_FROM_SELECTED);
	
	/**
	 * the annotation component applyTemplateOnEditedAction
	 */
	public static final ActionKey<AnnotationAction> applyTemplateOnEditedAction = new ActionKeyImpl<AnnotationAction>(
	        AnnotationAction.APPLY_TEMPLATE_ON_EDITED);

    /**
     * the annotation component copyAction
     */
    public static final ActionKey<AnnotationAction> copyAction = new ActionKeyImpl<>(COPY);

    /**
     * the annotation component pasteAction
     */
    public static final ActionKey<AnnotationAction> pasteAction = new ActionKeyImpl<>(PASTE);

    /**
     * the annotation component actionGroup
     */
     public static final ActionScope<AnnotationAction> actionGroup = new ActionRegistry<>(Destroyable.NONE,
                                                                    new FixedEnumAction<>(toggleReorderingAction),
                                                                    new FixedEnumAction<>(navigateBestViewAction),
                                                                    new FixedTypedAction<>(toggleAnnotationVisibilityAction),
                                                                    new FixedTypedAction<>(selectAction),
                                                                    new FixedEnumAction<>(deselectAction),
                                                                    new FixedTypedAction<>(selectAndViewAction),
                                                                    new FixedTypedAction<>(reorderAction),
                                                                    new FixedTypedAction<>(moveUpAction),
                                                                    new FixedTypedAction<>(moveDownAction),
                                                                    new FixedTypedAction<>(selectAndEditAction),
                                                                    new FixedEnumAction<>(editSelectedAction),
                                                                    new FixedEnumAction<>(saveEditedAction),
                                                                    new FixedEnumAction<>(resetEditedAction),
                                                                    new FixedTypedAction<>(setTitleOnEditedAction),
                                                                    new FixedTypedAction<>(setDescriptionOnEditedAction),
                                                                    new FixedEnumAction<>(updateRelMagIdxOnEditedAction),
                                                                    new FixedEnumAction<>(unsetRelMagIdxOnEditedAction),
                                                                    new FixedTypedAction<>(setShowTitleOnEditedAction),
                                                                    new FixedTypedAction<>(setShowAreaOnEditedAction),
                                                                    new FixedTypedAction<>(setShowPerimeterOnEditedAction),
                                                                    new FixedTypedAction<>(setLineWidthOnEditedAction),
                                                                    new FixedEnumAction<>(incrementLineWidthOnEditedAction),
                                                                    new FixedEnumAction<>(decrementLineWidthOnEditedAction),
                                                                    new FixedEnumAction<>(setFirstFrameToCurrentOnEditedAction),
                                                                    new FixedEnumAction<>(setLastFrameToCurrentOnEditedAction),
                                                                    new FixedEnumAction<>(setAllFramesOnEditedAction),
                                                                    new FixedEnumAction<>(saveAllModifiedAction),
                                                                    new FixedEnumAction<>(deleteSelectedAction),
                                                                    new FixedEnumAction<>(createDotAnnotationAction),
                                                                    new FixedEnumAction<>(createArrowAnnotationAction),
                                                                    new FixedEnumAction<>(createOvalAnnotationAction),
                                                                    new FixedEnumAction<>(createRectangularAnnotationAction),
                                                                    new FixedEnumAction<>(createPolygonAnnotationAction),
                                                                    new FixedEnumAction<>(createPolylineAnnotationAction),
                                                                    new FixedEnumAction<>(createCountingAnnotationAction),
                                                                    new FixedEnumAction<>(createTapeAnnotationAction),
                                                                    new FixedEnumAction<>(createGroupAction),
                                                                    new FixedEnumAction<>(exportToCsvFileUserAction),
                                                                    new FixedEnumAction<>(updateTemplateFromSelectedAction),
   															 		new FixedEnumAction<>(applyTemplateOnEditedAction),
                                                                    new FixedEnumAction<>(copyAction),
                                                                    new FixedEnumAction<>(pasteAction));

    /**
     * Its 34 entries are exactly the union of moveActionSet (4), editedActionSet (16),
     * createActionSet (9), deleteActionSet (1) and saveAllActionSet (2), plus selectAndEditAction
     * and editSelectedAction. Each set is spelled out separately. An action added to one of the
     * smaller sets therefore has to be added here as well to keep that relation.
     */
    public static final Set<ActionDescriptor> reorderingActionSet = Collections.unmodifiableSet(new HashSet<>(
            Arrays.<ActionDescriptor>asList(toggleReorderingAction, reorderAction, moveUpAction, moveDownAction,
                    selectAndEditAction, editSelectedAction, saveEditedAction,
                    resetEditedAction, setTitleOnEditedAction, setDescriptionOnEditedAction,
                    updateRelMagIdxOnEditedAction, unsetRelMagIdxOnEditedAction,
                    setShowTitleOnEditedAction, setShowAreaOnEditedAction,
                    setShowPerimeterOnEditedAction, setLineWidthOnEditedAction,
                    incrementLineWidthOnEditedAction, decrementLineWidthOnEditedAction,
                    setFirstFrameToCurrentOnEditedAction, setLastFrameToCurrentOnEditedAction,
                    setAllFramesOnEditedAction, saveAllModifiedAction,
                    resetAllModifiedAction, deleteSelectedAction, createDotAnnotationAction,
                    createArrowAnnotationAction, createOvalAnnotationAction,
                    createRectangularAnnotationAction, createPolygonAnnotationAction,
                    createPolylineAnnotationAction, createCountingAnnotationAction,
                    createTapeAnnotationAction, createGroupAction,
                    applyTemplateOnEditedAction)));
	
    /**
     * Shares no action with reorderingActionSet. It is the only set holding exportToCsvFileAction.
     * copyAction and pasteAction appear in none of the sets in this class.
     */
    public static final Set<ActionDescriptor> viewActionSet = Collections.unmodifiableSet(new HashSet<>(
            Arrays.<ActionDescriptor>asList(navigateBestViewAction, selectAction, deselectAction,
                    selectAndViewAction, toggleAnnotationVisibilityAction,
                    exportToCsvFileUserAction, exportToCsvFileAction)));
	
    /**
     * All nine create actions. Each of them is also in reorderingActionSet.
     */
    public static final Set<ActionDescriptor> createActionSet = Collections.unmodifiableSet(new HashSet<>(
            Arrays.<ActionDescriptor>asList(createDotAnnotationAction, createArrowAnnotationAction, createOvalAnnotationAction,
                    createRectangularAnnotationAction, createPolygonAnnotationAction, createPolylineAnnotationAction,
                    createCountingAnnotationAction,createTapeAnnotationAction,
                    createGroupAction)));
	
    /**
     * A single-element set. deleteSelectedAction is also in reorderingActionSet and
     * selectEditActionSet, so removing it from one set leaves it in the others.
     */
    public static final Set<ActionDescriptor> deleteActionSet = Collections.unmodifiableSet(new HashSet<>(
            Arrays.<ActionDescriptor>asList(deleteSelectedAction)));
	
    /**
     * Not a subset of reorderingActionSet, because updateTemplateFromSelectedAction is in no other
     * set. editSelectedAction and deleteSelectedAction are shared with reorderingActionSet.
     */
    public static final Set<ActionDescriptor> selectEditActionSet = Collections.unmodifiableSet(new HashSet<>(
            Arrays.<ActionDescriptor>asList(editSelectedAction, deleteSelectedAction, updateTemplateFromSelectedAction)));
	
    /**
     * Sixteen actions on the edited annotation, all of them also in reorderingActionSet. Unlike
     * that set, it leaves out selectAndEditAction and editSelectedAction.
     */
    public static final Set<ActionDescriptor> editedActionSet = Collections.unmodifiableSet(new HashSet<>(
            Arrays.<ActionDescriptor>asList(saveEditedAction, resetEditedAction,
                    setTitleOnEditedAction, setDescriptionOnEditedAction,
                    updateRelMagIdxOnEditedAction, unsetRelMagIdxOnEditedAction,
                    setShowTitleOnEditedAction, setShowAreaOnEditedAction,
                    setShowPerimeterOnEditedAction, setLineWidthOnEditedAction,
                    incrementLineWidthOnEditedAction, decrementLineWidthOnEditedAction,
                    setFirstFrameToCurrentOnEditedAction,
                    setLastFrameToCurrentOnEditedAction, setAllFramesOnEditedAction,
                    applyTemplateOnEditedAction)));
	
    /**
     * A one-element subset of editedActionSet that does not include resetEditedAction.
     */
    public static final Set<ActionDescriptor> saveEditedActionSet = Collections.unmodifiableSet(new HashSet<>(
            Arrays.<ActionDescriptor>asList(saveEditedAction)));

    /**
     * Holds both the save and the reset of all modified annotations. Both are also in
     * reorderingActionSet.
     */
    public static final Set<ActionDescriptor> saveAllActionSet = Collections.unmodifiableSet(new HashSet<>(
            Arrays.<ActionDescriptor>asList(saveAllModifiedAction, resetAllModifiedAction)));
    
    /**
     * The four ordering actions, including the toggle of the reordering state itself. This is a
     * subset of reorderingActionSet.
     */
    public static final Set<ActionDescriptor> moveActionSet = Collections.unmodifiableSet(new HashSet<>(
            Arrays.<ActionDescriptor>asList(toggleReorderingAction, reorderAction, moveUpAction, moveDownAction)));
}
