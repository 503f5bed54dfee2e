/*
 * Receives the parameters whose values changed, any number per call.
 */
package actiontrigger;

public interface ParameterNotifier<P extends Enum<P>> {

	void update(PropertyRef<?, P>... parameters);

}
