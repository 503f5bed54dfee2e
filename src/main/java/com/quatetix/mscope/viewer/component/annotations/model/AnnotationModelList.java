package com.quatetix.mscope.viewer.component.annotations.model;

import actiontrigger.MediaReference;
import actiontrigger.PropertyModel;

import java.util.Observer;

/**
 * The annotations of a media, in their order. A group annotation heads the annotations that follow
 * it, up to the next group.
 * <p>
 * Observers receive an {@code ElementEvent} named {@code ELEMENT_ADDED}, {@code ELEMENT_REMOVED},
 * {@code ELEMENT_CHANGED} or {@code ANNOTATIONS_READY_EVENT} (the list was loaded or replaced), and an
 * {@code ElementSelectionEvent} named {@code ELEMENT_SELECTED} or {@code ELEMENT_UNSELECTED}. A move is
 * told as a removal followed by an addition.
 */
public interface AnnotationModelList extends Iterable<AnnotationModel> {

    void addObserver(Observer observer);

    void deleteObserver(Observer observer);

    /**
     * @return true once the annotations of the media are loaded
     */
    boolean isReady();

    /**
     * @return the media the annotations belong to
     */
    MediaReference getMediaReference();

    int size();

    /**
     * @return the position of the annotation, or -1
     */
    int indexOf(AnnotationModel model);

    /**
     * @return the annotation with the id, or null
     */
    AnnotationModel getById(int id);

    /**
     * @return the first member of the group the annotation heads, or null
     */
    AnnotationModel getChild(AnnotationModel model);

    /**
     * @return the selected annotation, or null
     */
    AnnotationModel getSelected();

    /**
     * Selects the annotation; null deselects.
     */
    void select(AnnotationModel model);

    /**
     * Adds the annotation at the end.
     */
    void add(AnnotationModel model);

    void remove(AnnotationModel model);

    /**
     * @return true when the annotation can move up: a group above the group before it, another
     *         annotation one place up
     */
    boolean canRotateIncrement(AnnotationModel model);

    /**
     * @return true when the annotation can move down
     */
    boolean canRotateDecrement(AnnotationModel model);

    /**
     * Moves the annotation (a group with its members) one place up.
     */
    void rotateIncrement(AnnotationModel model);

    /**
     * Moves the annotation (a group with its members) one place down.
     */
    void rotateDecrement(AnnotationModel model);

    /**
     * Moves the annotation (a group with its members) behind the given one; null puts it first.
     */
    void move(AnnotationModel model, AnnotationModel previous);

    /**
     * @return the state of the annotations of the media
     */
    PropertyModel<AnnotationStateParameter> getStateParameters();
}
