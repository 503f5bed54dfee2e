/*
 * Downloads a request's source over HTTP and turns the response into the intermediate result with
 * the given parser, as the first step of an exhaustive download. The listener stores the parsed
 * value in a holder, which apply reads after download returns.
 */
package com.quatetix.mscope.imaging.download.exhaustive;

import actiontrigger.DownloadListener;
import actiontrigger.HttpDownloader;
import actiontrigger.ResponseInfo;
import actiontrigger.SimpleValueHolder;
import actiontrigger.SourceRequest;
import actiontrigger.SpanListener;

import com.quatetix.mscope.common.execution.ExecutionStep;
import com.quatetix.mscope.common.http.DownloadException;

import java.io.IOException;
import java.io.InputStream;

/**
 * A step which will download data from a source and then parse it.
 *
 */
class ExhaustiveDownloadHandler<T,IR> implements ExecutionStep<SourceRequest<T>,IR> {

    private final ExhaustiveDownloadParser<T,IR> parser;

    public ExhaustiveDownloadHandler(ExhaustiveDownloadParser<T,IR> downloader) {
        this.parser = downloader;
    }

    @Override
    public final IR apply(final SourceRequest<T> request) throws DownloadException {
        final SimpleValueHolder<IR> holder = new SimpleValueHolder<>();

        HttpDownloader.download(request.getSource(), new DownloadListener() {

            @Override
            public void onResponse(InputStream input, ResponseInfo responseInfo, SpanListener spanListener) throws IOException, DownloadException {
                try {
                    // The request key goes to the parser as its source argument, and the read span
                    // is recorded only after parsing succeeds.
                    holder.set(parser.parse(input, responseInfo, request.getKey()));
                    spanListener.recordReadSpan();
                } catch (ExhaustiveDownloadParser.ParserException e) {
                    throw new DownloadException(e, DownloadException.Type.RESPONSE_HANDLING_ERROR);
                }
            }
        });
        return holder.get2();
    }
}
