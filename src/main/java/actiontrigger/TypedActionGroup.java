/*
 * Binds conditions to a value key and a TypedActionFactory: apply builds an action from the value
 * and text and runs it only while isActive holds for that text. The value key also serves as the
 * identifier passed to the conditions' checks and as the handler descriptor.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.ActionDescriptor;
import com.quatetix.mscope.commonviewer.common.actionng.ValueAction;

public abstract class TypedActionGroup<T, A extends Enum<A>> extends
		ActionBase<A> implements TypedActionView<T>, EnumValueNode<T, A> {

	private final ValueKey<T, A> source;
	private final TypedActionFactory<T> nameResolver;

	protected TypedActionGroup(final ValueKey<T, A> source,
			final TypedActionFactory<T> nameResolver,
			final Condition... conditions) {
		super(conditions);

		this.source = source;
		this.nameResolver = nameResolver;
	}

	public void apply(T value, String text) {
		if (isActive(text)) {
			execute(this.nameResolver.create(value, text));
		}
	}

	public A enumValue() {
		return this.source.enumValue();
	}

	public ValueAction<T> getSource() {
		return this.source;
	}

	public ActionDescriptor getHandler() {
		return getSource();
	}

}
