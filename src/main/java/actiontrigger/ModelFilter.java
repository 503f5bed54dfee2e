package actiontrigger;

import com.quatetix.mscope.viewer.component.annotations.model.AnnotationModel;

/**
 * Chooses the annotations that a view takes into account, for instance for hit tests and tooltips.
 */
public interface ModelFilter {

    /**
     * @return true when the view takes the annotation into account
     */
    boolean accepts(AnnotationModel model);
}
