package com.quatetix.mscope.viewer.component.annotations.model;

import actiontrigger.MediaReference;
import actiontrigger.ModelFilter;
import actiontrigger.SlideContext;
import actiontrigger.VisibilityFilter;

import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.media.annotation.Annotation;
import com.quatetix.mscope.commonviewer.common.model.event.ElementSelectionEvent;
import com.quatetix.mscope.media.comm.service.GeneralProtos;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One annotation of a media as the viewer holds it: the annotation as edited, the state it was last
 * saved (or loaded) in, and its view state (visible, selected, edited).
 * <p>
 * Observers are told of every change; a change of the selection is sent as an
 * {@link ElementSelectionEvent} named {@code ELEMENT_SELECTED} or {@code ELEMENT_UNSELECTED}.
 */
public class AnnotationModel extends Observable {

    /** property key of the visibility, in {@link #getProperties()} */
    public static final String VISIBLE_PROPERTY = "visible";

    /** ids given to annotations the service has not stored yet */
    private static final AtomicInteger localIds = new AtomicInteger();

    private final MediaReference media;
    private final int slideIndex;
    private final int localId = localIds.decrementAndGet();
    private volatile Annotation annotation;
    private volatile Annotation saved;
    private volatile boolean modified;
    private volatile boolean visible = true;
    private volatile boolean selected;
    private volatile boolean edited;

    AnnotationModel(MediaReference media, Annotation annotation, int slideIndex) {
        this.media = media;
        this.slideIndex = slideIndex;
        this.annotation = annotation;
        this.saved = annotation.getId() != null ? copyOf(annotation) : null;
    }

    static Annotation copyOf(Annotation annotation) {
        Annotation copy = new Annotation();
        copy.copyFrom(annotation);
        copy.setOrderIndex(annotation.getOrderIndex());
        return copy;
    }

    // - state -------------------------------------------------------------

    /**
     * @return the annotation as edited
     */
    public Annotation getAnnotation() {
        return annotation;
    }

    public MediaReference getMediaReference() {
        return media;
    }

    /**
     * @return the index in the media set of the slide the annotation belongs to
     */
    public int getSlideIndex() {
        return slideIndex;
    }

    /**
     * @return the id given by the service, or a negative id while the annotation is not stored
     */
    public int getId() {
        Integer id = annotation.getId();
        return id != null ? id : localId;
    }

    /**
     * @return true while the service has not stored the annotation
     */
    public boolean isNew() {
        return annotation.getId() == null;
    }

    /**
     * @return true when the annotation has changes that are not stored
     */
    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        if (this.modified != modified) {
            this.modified = modified;
            fireChanged(null);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            fireChanged(null);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Selects or deselects the annotation; the list it is in follows.
     */
    void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            fireChanged(new ElementSelectionEvent(selected ? "ELEMENT_SELECTED" : "ELEMENT_UNSELECTED"));
        }
    }

    /**
     * @return true while the annotation is open for editing
     */
    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        if (this.edited != edited) {
            this.edited = edited;
            fireChanged(null);
        }
    }

    public boolean matches(ModelFilter filter) {
        return filter.accepts(this);
    }

    public boolean isShownBy(VisibilityFilter filter) {
        return filter.shows(this);
    }

    // - changes -------------------------------------------------------------

    /**
     * Tells the observers that the annotation was changed in place, which makes it modified.
     */
    public void markModified() {
        modified = true;
        fireChanged(null);
    }

    /**
     * Takes the annotation the service stored as the current and saved state.
     */
    public void setSaved(Annotation stored) {
        stored.setOrderIndex(annotation.getOrderIndex());
        annotation = stored;
        saved = copyOf(stored);
        modified = false;
        fireChanged(null);
    }

    /**
     * Goes back to the state last saved or loaded.
     *
     * @return false when the annotation was never stored, and so has no state to go back to
     */
    public boolean reset() {
        Annotation last = saved;
        if (last == null) {
            return false;
        }
        Annotation restored = copyOf(last);
        restored.setOrderIndex(annotation.getOrderIndex());
        annotation = restored;
        modified = false;
        fireChanged(null);
        return true;
    }

    void fireChanged(Object event) {
        setChanged();
        notifyObservers(event);
    }

    // - collaboration -------------------------------------------------------

    /**
     * @return the position of the annotation in the media set
     */
    public int getSequence() {
        return annotation.getOrderIndex();
    }

    /**
     * @return the annotation
     */
    public Annotation getContent() {
        return annotation;
    }

    /**
     * Takes the given annotation as the annotation's content, keeping its place in the list.
     */
    public void setContent(Annotation content) {
        Annotation copy = copyOf(content);
        copy.setOrderIndex(annotation.getOrderIndex());
        annotation = copy;
        if (copy.getId() != null && saved == null) {
            saved = copyOf(copy);
        }
        fireChanged(null);
    }

    /**
     * @return the view state of the annotation, by name
     */
    public Map<String, String> getProperties() {
        Map<String, String> properties = new LinkedHashMap<String, String>();
        properties.put(VISIBLE_PROPERTY, String.valueOf(visible));
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        if (properties != null && properties.containsKey(VISIBLE_PROPERTY)) {
            setVisible(Boolean.parseBoolean(properties.get(VISIBLE_PROPERTY)));
        }
    }

    /**
     * @return the view of the annotation: its reference point, at its magnification
     */
    public GeneralProtos.ImagePositionMsg getLocation(SlideContext context) {
        RelativeLocation center = annotation.getShape().getReferenceLocation();
        return GeneralProtos.ImagePositionMsg.newBuilder()
                .setRelativeMagnificationIndex(annotation.getRelMagIdx())
                .setCenter(GeneralProtos.RelativeLocationMsg.newBuilder()
                        .setX(center.getX())
                        .setY(center.getY())
                        .build())
                .build();
    }

    /**
     * Takes the magnification of the given view of the annotation.
     */
    public void setLocation(GeneralProtos.ImagePositionMsg location, SlideContext context) {
        if (location != null && location.hasRelativeMagnificationIndex()
                && location.getRelativeMagnificationIndex() != annotation.getRelMagIdx()) {
            annotation.setRelMagIdx(location.getRelativeMagnificationIndex());
            fireChanged(null);
        }
    }

    @Override
    public String toString() {
        return "AnnotationModel{" + annotation + ", modified=" + modified + ", visible=" + visible + "}";
    }
}
