/*
 * An observable ValueSource2 that also supports destroy.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

public interface DestroyableValueSource<T> extends ValueSource2<T>, Destroyable {
}
