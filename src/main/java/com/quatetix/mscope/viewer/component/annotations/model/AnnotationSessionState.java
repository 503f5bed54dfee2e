package com.quatetix.mscope.viewer.component.annotations.model;

import com.quatetix.mscope.common.media.annotation.Annotation;

/**
 * What the annotation component keeps for the whole session, over all views and media: the annotation
 * copied for pasting and the style template.
 */
public class AnnotationSessionState {

    private volatile Annotation copied;
    private volatile Annotation template;

    public AnnotationSessionState() {
    }

    /**
     * @return the annotation last copied, or null
     */
    public Annotation getCopied() {
        return copied;
    }

    public void setCopied(Annotation copied) {
        this.copied = copied;
    }

    /**
     * @return the annotation whose style is applied by the template action, or null
     */
    public Annotation getTemplate() {
        return template;
    }

    public void setTemplate(Annotation template) {
        this.template = template;
    }
}
