/*
 * Builds a staged download whose result producer is an IncrementalResponseHandler wrapping the
 * given stream parser, so each parsed item is handed on as soon as it is read.
 */
package com.quatetix.mscope.imaging.download.incremental;

import actiontrigger.ExecutableSink;
import actiontrigger.ImageRequest2;
import actiontrigger.PriorityPolicy;
import actiontrigger.StagedExecutable;

import com.quatetix.mscope.common.execution.ExecutionStep;
import com.quatetix.mscope.common.http.ResponseHandler;

/**
 * Staged download request whose response is parsed incrementally.
 */
public class IncrementalDownloadRequest<T, IR, R> extends StagedExecutable<ImageRequest2<T>, IR, R> implements ResponseHandler<R> {
    public IncrementalDownloadRequest(
            ImageRequest2<T> request,
            ExecutionStep<IR, R> execution,
            IncrementalStreamParser<T, IR> streamParser,
            ExecutableSink sink,
            PriorityPolicy<ImageRequest2<T>,IR> priorityPolicy) {
        // The handler is created with the one-argument constructor, so the download runs with
        // DownloadOptions.DEFAULT. The super call takes the response handler before the execution
        // step, then the priority policy, then the sink.
        super(request, new IncrementalResponseHandler<T, IR>(streamParser),  execution, priorityPolicy, sink);
    }
}
