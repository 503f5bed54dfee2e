/*
 * Handler dispatcher with the parser fixed to ByteArrayParser, so each result's payload is the
 * instruction value itself and the payload type is the same as the request type.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.FailureHandler;

public class ExhaustiveTaskDispatcher<T> extends ExhaustiveHandlerDispatcher<T, T> {

    public ExhaustiveTaskDispatcher(RequestFactory<T> source,
                                    FailureHandler taskHandler,
                                    ExecutableSink primaryExecutor,
                                    ExecutableSink secondaryExecutor) {
        super(source, new ByteArrayParser<T>(), taskHandler, primaryExecutor, secondaryExecutor);
    }
}
