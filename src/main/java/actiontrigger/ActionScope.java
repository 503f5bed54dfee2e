package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;

/**
 * Builder of enum actions whose observers receive this scope together with the changed context.
 */
public interface ActionScope<A extends Enum<A>>
        extends ObservableSource<PairObserver<ActionScope<A>, ActionContext>>,
        ActionBuilder<A>
{
}
