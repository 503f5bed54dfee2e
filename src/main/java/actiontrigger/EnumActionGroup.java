/*
 * Binds a group of conditions to an action key and an ActionFactory: execute builds an action from
 * the text and runs it only while isActive holds for that text. The key also serves as the group's
 * identifier and handler descriptor, and isActive passes it to the conditions it checks.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.ActionDescriptor;
import com.quatetix.mscope.commonviewer.common.actionng.ActionIdentifier;

public abstract class EnumActionGroup<A extends Enum<A>> extends
		ActionBase<A> implements EnumActionView, EnumActionNode<A> {

	private final ActionKey<A> enumSource;
	private final ActionFactory nameResolver;

	protected EnumActionGroup(final ActionKey<A> enumSource,
			final ActionFactory nameResolver, final Condition... actions) {
		super(actions);

		this.enumSource = enumSource;
		this.nameResolver = nameResolver;
	}

	public void execute(final String value) {
		if (isActive(value)) {
			execute(this.nameResolver.create(value));
		}
	}

	public A enumValue() {
		return this.enumSource.enumValue();
	}

	public ActionIdentifier getAction() {
		return this.enumSource;
	}

	public ActionDescriptor getHandler() {
		return getAction();
	}
}
