/*
 * Named, observable drawing step that paints onto three Graphics2D targets from a RenderContext.
 */
package actiontrigger;

import com.quatetix.mscope.common.Named;

import java.awt.Graphics2D;

public interface Renderer extends ObservableSource<Observer2<Renderer>>, Named {
    void render(Graphics2D gr, Graphics2D bbGr, Graphics2D rotationGr, RenderContext source);
}
