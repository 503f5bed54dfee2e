/*
 * Pairs a value with a binding sink that can be destroyed.
 */
package actiontrigger;

public interface Bindable<V, P extends DestroyableSink<V>> {

	public P getBinding();

	public V getValue();
}
