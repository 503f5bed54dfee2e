/*
 * Declares setting a target of type T and three ways to read it back.
 */
package actiontrigger;

public interface ValueSink<T> {

    void set(T target);

    T getValue();

    T getRaw();

    T getCurrent();
}
