/*
 * Sink for a current model; reading its value resets the sink and hands back the model that was
 * current.
 */
package actiontrigger;

public interface ModelSwitchable<P extends Enum<P>>
        extends DestroyableSink<PropertyModel<P>>, PropertyModel<P> {

    PropertyModel<P> resetModel();

    @Override
    default PropertyModel<P> getValue() {
        return resetModel();
    }
}
