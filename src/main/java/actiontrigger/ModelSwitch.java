/*
 * Combines a destroyable sink for containers with an observable container source.
 */
package actiontrigger;

public interface ModelSwitch<P extends Enum<P>>
        extends DestroyableSink<PropertyContainer<P>>, ObservableModelSource<P>  {

}
