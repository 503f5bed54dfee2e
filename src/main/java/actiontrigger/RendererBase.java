package actiontrigger;

/**
 * Base renderer that notifies its observers with itself.
*/
public abstract class RendererBase extends Observable2<Renderer> implements Renderer {
    
    protected void register() {
        // Observers receive this renderer itself as the argument.
        this.notifyObservers(this);
    }

}
