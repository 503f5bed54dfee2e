/*
 * Downloads a request's source and feeds the response stream to a fresh parser reader, passing
 * each parsed item to the result callback as soon as it is read. A span is recorded after each
 * item is handled. Parser failures surface as DownloadException of type RESPONSE_HANDLING_ERROR.
 */
package com.quatetix.mscope.imaging.download.incremental;

import actiontrigger.DownloadListener;
import actiontrigger.DownloadOptions;
import actiontrigger.HttpDownloader;
import actiontrigger.ImageRequest2;
import actiontrigger.ResponseInfo;
import actiontrigger.SpanListener;

import com.quatetix.mscope.common.execution.ResultHandler;
import com.quatetix.mscope.common.execution.ResultProducer;
import com.quatetix.mscope.common.http.DownloadException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads a request and passes each incrementally parsed result to the callback.
 */
class IncrementalResponseHandler<T, IR> implements ResultProducer<ImageRequest2<T>, IR> {
    private final IncrementalStreamParser<T, IR> parser;
    /**
     * A negative value selects DownloadOptions.DEFAULT. Zero or more is passed to new
     * DownloadOptions(chunkSize); for example 0 still builds custom options.
     */
    private final int chunkSize;

    IncrementalResponseHandler(IncrementalStreamParser<T, IR> parser) {
        // -1 is the marker for using the default download options.
        this(parser, -1);
    }

    IncrementalResponseHandler(IncrementalStreamParser<T, IR> parser, int chunkSize) {
        this.parser = parser;
        this.chunkSize = chunkSize;
    }

    @Override
    public void produce(final ImageRequest2<T> request, final ResultHandler<IR> callback) throws DownloadException {
        HttpDownloader.download(request.getSource(), new DownloadListener() {
            @Override
            public void onResponse(InputStream is, ResponseInfo responseInfo, SpanListener spanListener) throws IOException, DownloadException {
                // A new reader is created for each response, keyed by the request key, so no parse
                // state is shared between downloads.
                IncrementalStreamParser.ItemReader<IR> session = parser.createReader(is, request.getKey());
                try {
                    IR next = session.readNext();
                    // A null from readNext ends the stream. Items are delivered in the order the
                    // parser returns them.
                    while (next != null) {
                        callback.handleResult(next);
                        // The span is recorded only after the callback returns, once per delivered
                        // item.
                        spanListener.recordReadSpan();
                        next = session.readNext();
                    }
                } catch (IncrementalStreamParser.ParserException e) {
                    // Only ParserException is wrapped here. IOException and DownloadException from
                    // the reader or callback propagate unchanged.
                    throw new DownloadException(e, DownloadException.Type.RESPONSE_HANDLING_ERROR);
                }
            }
        }, chunkSize >= 0 ? new DownloadOptions(chunkSize) : DownloadOptions.DEFAULT);
    }
}
