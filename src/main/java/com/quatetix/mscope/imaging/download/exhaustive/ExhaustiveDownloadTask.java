package com.quatetix.mscope.imaging.download.exhaustive;

import actiontrigger.ExecutableSink;
import actiontrigger.PriorityPolicy;
import actiontrigger.SimpleExecutable;
import actiontrigger.SourceRequest;

import com.quatetix.mscope.common.execution.ExecutionStep;
import com.quatetix.mscope.common.http.Downloadable;

/**
 * This class performs an exhaustive download in 2 stages. It downloads some data from the source,
 * parses the data, and returns a result. The result type and parsing are defined by the given steps.
 *
 */
public class ExhaustiveDownloadTask<T,IR,R> extends SimpleExecutable<SourceRequest<T>, IR, R> implements Downloadable<R> {


    /**
     * The parser is wrapped in an ExhaustiveDownloadHandler that becomes the first step.
     * resultStep then turns the parsed value into the final result.
     */
    public ExhaustiveDownloadTask(SourceRequest<T> request, ExecutionStep<IR,R> resultStep,
                                  ExhaustiveDownloadParser<T,IR> parser, ExecutableSink notifier) {
        this(request, new ExhaustiveDownloadHandler<>(parser), resultStep, notifier);
    }


    /**
     * stepA takes the request to an intermediate value, and stepB takes that value to the result.
     * The notifier sink is notified on completion.
     */
    public ExhaustiveDownloadTask(SourceRequest<T> request, ExecutionStep<SourceRequest<T>, IR> stepA, ExecutionStep<IR,R> stepB, ExecutableSink notifier) {
        super(request, stepA, stepB, notifier);
    }

    /**
     * Creates a new ExhaustiveDownloadTask
     *
     * @param request The request to execute
     * @param resultStep The second step to execute after the download is complete
     * @param parser the local parsing step to execute after the download is complete
     * @param notifier The sink to notify once complete
     * @param priorityPolicy The priority policy to use for this task
     */
    public ExhaustiveDownloadTask(SourceRequest<T> request, ExecutionStep<IR,R> resultStep,
                                   ExhaustiveDownloadParser<T,IR> parser, ExecutableSink notifier,
                                   PriorityPolicy priorityPolicy) {
        // Same as the four-argument form, but with an explicit priority policy.
        this(request, new ExhaustiveDownloadHandler<T, IR>(parser), resultStep, notifier, priorityPolicy);
    }


    /**
     * Creates a new ExhaustiveDownloadTask.
     * @param request The request.
     * @param stepA The first step.
     * @param stepB The second step.
     * @param notifier the result sink
     * @param priorityPolicy the priority policy for this task
     */
    public ExhaustiveDownloadTask(SourceRequest<T> request, ExecutionStep<SourceRequest<T>, IR> stepA, ExecutionStep<IR,R> stepB, ExecutableSink notifier, PriorityPolicy priorityPolicy) {
        super(request, stepA, stepB, notifier, priorityPolicy);
    }
}
