package actiontrigger;

import com.quatetix.mscope.common.execution.ProcessExecutable;

/**
 * Provides a hook through which handlers can be attached to a
 * {@link ProcessExecutable}. Implementations are responsible for
 * subscribing to result and/or failure callbacks of the executable.
 */
public interface ExecutableSink2<T, S> {

    /**
     * Attaches handlers to a {@link ProcessExecutable}.
     *
     * @param key Indicates how to associate a result with a request
     * @param executable The executable to attach handlers to
     */
    void execute(T key, ProcessExecutable<? extends ImageResult<S>> executable);

    /**
     * Raw-typed so that one instance serves every T and S. It attaches no handlers, so executables
     * run without any callbacks.
     */
    ExecutableSink2 NOOP = new ExecutableSink2() {
        @Override
        public void execute(Object key, ProcessExecutable executable) { }
    };
}
