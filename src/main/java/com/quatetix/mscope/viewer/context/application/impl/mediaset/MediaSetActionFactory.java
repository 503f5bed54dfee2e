/*
 * Builds the action that loads one media set. Running it clears the current media set, records the
 * given parameters as the selection, and hands a fetch job to the executor. A successful fetch
 * writes its result into the media set holder, and a failed one goes to the failure handler. Each
 * action created here shares this factory's fetcher, handlers and holders.
 */
package com.quatetix.mscope.viewer.context.application.impl.mediaset;

import actiontrigger.Action2;
import actiontrigger.ConsumerAdapter;
import actiontrigger.ExecutableSink;
import actiontrigger.MediaSetView;
import actiontrigger.NamedParameters;
import actiontrigger.TypedActionFactory;
import actiontrigger.ValueHolder;

import com.quatetix.mscope.common.execution.FailureHandler;
import com.quatetix.mscope.common.execution.FunctionExecutable;
import com.quatetix.mscope.common.execution.ProcessExecutable;
import com.quatetix.mscope.common.execution.ProcessFunction;
import com.quatetix.mscope.common.execution.ResultHandler;
import com.quatetix.mscope.commonviewer.common.mediacomm.SimpleMediaCommClient;

class MediaSetActionFactory implements TypedActionFactory<NamedParameters>
{
    private final FailureHandler failureHandler;
    private final ExecutableSink executor;
    private final ValueHolder<NamedParameters> selectedId;
    private final ValueHolder<MediaSetView> mediaSetHolder;
    private final ProcessFunction<NamedParameters, MediaSetView> fetcher;
    private final ResultHandler<MediaSetView> successHandler;

    MediaSetActionFactory(ValueHolder<NamedParameters> selectedId, ValueHolder<MediaSetView> mediaSetHolder, SimpleMediaCommClient client,
        FailureHandler failureHandler, ExecutableSink executor)
    {
        this.selectedId = selectedId;
        this.mediaSetHolder = mediaSetHolder;
        this.failureHandler = failureHandler;
        this.executor = executor;
        // The fetcher and success handler are built once, so every action from this factory uses
        // the same client and writes into the same holder.
        this.fetcher = new MediaSetFetcher(client);
        // The adapter passes each successful fetch result on to mediaSetHolder.
        this.successHandler = new ConsumerAdapter<MediaSetView>(mediaSetHolder);
    }

    @Override
    public Action2 create(final NamedParameters params, String phase)
    {
        return new Action2() {
            @Override public void run()
            {
                // The previous set is dropped before the request goes out, and the holder only
                // gets a new value when the fetch succeeds.
                mediaSetHolder.clear();
                // The selection is recorded before the fetch, so it holds these params even if the
                // fetch later fails.
                selectedId.set(params);
                ProcessExecutable executable = new FunctionExecutable<NamedParameters, MediaSetView>(fetcher, params);
                executable.setResultHandler(successHandler);
                executable.setFailureHandler(failureHandler);
                // The result or the failure arrives later through the two handlers set just above,
                // not as the return value of run.
                executor.enqueue(executable);
            }

        };
    }
}
