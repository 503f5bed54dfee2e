package actiontrigger;

public interface Bindable<V, P extends Binding<V>> {

	public P getBinding();

	public V getValue();
}
