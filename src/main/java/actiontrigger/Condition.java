/*
 * Observable predicate that decides whether an identifier and tag are allowed, plus an enabled
 * flag.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.Identifier;

public interface Condition
        extends ObservableSource<Observer2<Condition>>
{
    boolean allows(Identifier identifier, String tag);

    boolean isEnabled();
}
