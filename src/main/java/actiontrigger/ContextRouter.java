/*
 * Routes action handlers and typed value contexts per context object. Lookups return the handler
 * or value node for an identifier within a context. attach registers a concrete node in that
 * context, and detach removes one.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.ActionIdentifier;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ValueAction;

public interface ContextRouter<C>
{
    ActionHandler actionFor(ActionIdentifier identifier, C context);

    <T> TypedActionContext<T> valueFor(ValueAction<T> valueKey, C context);

    void attach(ActionHandler action, C context);

    <T> void attachValue(TypedActionContext<T> node, C context);

    void detach(ActionContext action, C context);
}
