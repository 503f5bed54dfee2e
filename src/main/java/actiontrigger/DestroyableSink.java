/*
 * Joins a value sink with Destroyable so a holder can be destroyed.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

public interface DestroyableSink<T> extends ValueSink<T>, Destroyable {
}
