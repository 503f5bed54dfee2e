/*
 * Task dispatcher for URL instructions; its requests come from UrlRequestFactory, and each
 * result's payload is the URL that was downloaded.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.FailureHandler;

import java.net.URL;

public class UrlDispatcher extends ExhaustiveTaskDispatcher<URL> {

    public UrlDispatcher(FailureHandler taskHandler,
                         ExecutableSink primaryExecutor,
                         ExecutableSink secondaryExecutor) {
        super(new UrlRequestFactory(), taskHandler, primaryExecutor, secondaryExecutor);
    }
}
