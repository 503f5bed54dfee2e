package com.quatetix.mscope.imaging.download.incremental;

import actiontrigger.DownloadListener;
import actiontrigger.DownloadOptions;
import actiontrigger.HttpDownloader;
import actiontrigger.ImageRequest2;
import actiontrigger.ResponseInfo;
import actiontrigger.SpanListener;

import com.quatetix.mscope.common.execution.RequestHandler;
import com.quatetix.mscope.common.execution.ResultCallback;
import com.quatetix.mscope.common.http.DownloadException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads a request and passes each incrementally parsed result to the callback.
 */
class IncrementalResponseHandler<T, IR> implements RequestHandler<ImageRequest2<T>, IR> {
    private final IncrementalStreamParser<T, IR> parser;
    private final int chunkSize;

    IncrementalResponseHandler(IncrementalStreamParser<T, IR> parser) {
        this(parser, -1);
    }

    IncrementalResponseHandler(IncrementalStreamParser<T, IR> parser, int chunkSize) {
        this.parser = parser;
        this.chunkSize = chunkSize;
    }

    @Override
    public void handle(final ImageRequest2<T> request, final ResultCallback<IR> callback) throws DownloadException {
        HttpDownloader.download(request.getUrl(), new DownloadListener() {
            @Override
            public void onResponse(InputStream is, ResponseInfo responseInfo, SpanListener spanListener) throws IOException, DownloadException {
                IncrementalStreamParser.Session<T, IR> session = parser.open(is, request.getContext());
                try {
                    IR next = session.next();
                    while (next != null) {
                        callback.onResult(next);
                        spanListener.onProgress();
                        next = session.next();
                    }
                } catch (IncrementalStreamParser.ParserException e) {
                    throw new DownloadException(e, DownloadException.Type.RESPONSE_HANDLING_ERROR);
                }
            }
        }, chunkSize >= 0 ? new DownloadOptions(chunkSize) : DownloadOptions.DEFAULT);
    }
}
