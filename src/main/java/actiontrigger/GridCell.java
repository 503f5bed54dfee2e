package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

import java.awt.Component;

/**
 * A viewport in a cell of the viewer's grid.
 */
public interface GridCell extends Destroyable {

    /**
     * @return what identifies the viewport, for instance as the active one
     */
    ModelRef getViewportId();

    Component getComponent();
}
