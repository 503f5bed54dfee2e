package actiontrigger;

/**
 * Supports registration and removal from a registry of listeners that will received model update events pushed from
 * the source.
 */
public interface ModelListenable<O> {
    /**
     * ListenerList.add reads this to replay COMPLETE to listeners added late.
     */
    boolean isComplete();
    
    void addListener(O listener);
    void removeListener(O listener);
}
