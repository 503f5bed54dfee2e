package actiontrigger;

import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;

/**
 * Tells whether an annotation is shown in a view.
 */
public interface VisibilityFilter {

    /**
     * @return true when the view shows the annotation
     */
    boolean shows(AnnotationModel model);
}
