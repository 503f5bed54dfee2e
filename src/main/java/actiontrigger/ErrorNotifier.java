/*
 * Failure handler that publishes an error through the event source, using the stored title key and
 * the text formatted from the stored message key.
 */
package actiontrigger;

import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.commonviewer.common.event.EventSource;

public class ErrorNotifier
    implements FailureHandler
{
    private final String titleKey;
    private final String messageKey;
    private final EventSource eventSink;
    
    public ErrorNotifier(String titleKey, String messageKey,
            EventSource eventSink)
    {
        this.titleKey = titleKey;
        this.messageKey = messageKey;
        this.eventSink = eventSink;
    }

    @Override
    public void handleFailure(ProcessExecutable process, Exception exception) {
        // The failed process and the exception are not used; the title goes out as a key, while
        // the message is formatted here without arguments.
        eventSink.publishError(titleKey, Messages.format(messageKey));
    }
}
