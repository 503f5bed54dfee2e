package actiontrigger;

public interface ModelSwitchable<P extends Enum<P>>
        extends ValueSink, PropertyModel<P> {

    PropertyModel<P> resetModel();

    @Override
    default Object getValue() {
        return resetModel();
    }
}
