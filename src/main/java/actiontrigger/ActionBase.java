/*
 * Base for enum-keyed action groups: runs an Action unless it is the shared NONE instance, and
 * logs at info level any exception the action throws.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;

import org.apache.log4j.Logger;

abstract class ActionBase<A extends Enum<A>> extends ActionGroup implements
		EnumNode<A> {

	private static final Logger LOG = Logger.getLogger(ActionContext.class);

	protected ActionBase(final Condition... conditions) {
		super(conditions);
	}

	protected final void execute(final Action action) {
		try {
			if (action != Action.NONE) {
				action.run();
			}
		} catch (Exception e) {
			LOG.info("Execution failed", e);
		}
	}
}
