/*
 * A property container that also accepts property containers as a sink.
 */
package actiontrigger;

public interface ObservableModelSource<P extends Enum<P>>
        extends
        ValueSink<PropertyContainer<P>>,
        PropertyContainer<P> {

}
