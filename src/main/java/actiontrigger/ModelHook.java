/*
 * Callback type with no methods and a shared do-nothing instance, noHook.
 */
package actiontrigger;

public interface ModelHook<P extends Enum<P>> {

	static final ModelHook noHook = new ModelHook() {

	};
}
