/*
 * Builds actions that, when run, pull a value from the supplier and pass it to the typed handler
 * together with the text given to create.
 */
package actiontrigger;

import com.quatetix.mscope.common.SlideListener;
import com.quatetix.mscope.common.ValueSupplier;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

public class ActionBinding<T> implements ActionFactory {
	private final ValueSupplier<T> source;
	private final TypedActionContext<T> handler;

	public ActionBinding(final ValueSupplier<T> source,
			final TypedActionContext<T> handler) {
		this.source = source;
		this.handler = handler;
	}

	public Action create(final String text) {
		return new Action() {

			public void run() throws Exception {
				ActionBinding.this.source.supply(new SlideListener<T>() {

					public void accept(final T value) {
						// Each created action keeps its own text, captured from the create call.
						handler.apply(value, text);
					}
				});
			}
		};
	}
}
