package com.quatetix.mscope.viewer.component.annotations.model;

import actiontrigger.MediaReference;

import com.quatetix.mscope.common.media.annotation.Annotation;

/**
 * An annotation that heads a group: the annotations that follow it in the list, up to the next group,
 * are its members. The list shows the members while the group is expanded.
 */
public class ExpandableAnnotationModel extends AnnotationModel {

    private final boolean autoExpand;
    private volatile boolean expanded;

    ExpandableAnnotationModel(MediaReference media, Annotation annotation, int slideIndex, boolean autoExpand) {
        super(media, annotation, slideIndex);
        this.autoExpand = autoExpand;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            fireChanged(null);
        }
    }

    /**
     * @return true when the group opens by itself as annotations are added to it
     */
    public boolean isAutoExpand() {
        return autoExpand;
    }
}
