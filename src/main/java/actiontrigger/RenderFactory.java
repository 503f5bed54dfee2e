/*
 * Registers filters and renderers as layers, and supplies the compositor.
 */
package actiontrigger;

import com.quatetix.mscope.common.Registration;

public interface RenderFactory {
    Registration getFilterLayer(ImageFilter filter);

    Registration getRendererLayer(Renderer renderer);

    Compositor getCompositor();
}
