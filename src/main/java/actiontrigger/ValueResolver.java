/*
 * Supplies the value to bind for a parameter when a parameter model is built.
 */
package actiontrigger;

public interface ValueResolver<P extends Enum<P>> {

	<T> T resolve(PropertyRef<T, P> parameter);
}
