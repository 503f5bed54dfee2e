package actiontrigger;

/**
 * Base image filter that notifies its observers with itself.
*/
public abstract class FilterBase extends Observable2<ImageFilter> implements ImageFilter {

    protected void register() {
        // Observers receive this filter itself as the argument.
        this.notifyObservers(this);
    }

}
