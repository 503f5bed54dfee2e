package com.quatetix.mscope.imaging.download.exhaustive;

import actiontrigger.ResponseInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * An ExhaustiveDownloadParser receives data from a single {@link InputStream},
 * and fully processes it before producing an output.
 *
 */
public interface ExhaustiveDownloadParser<T,P> {

    /**
     * Exception thrown if there is a unrecoverable parsing error
     */
    class ParserException extends Exception {
    }

    /**
     * The source argument is the key of the SourceRequest. ParserException marks an unrecoverable
     * error, which the handler turns into a DownloadException.
     */
    P parse(InputStream input, ResponseInfo responseInfo, T source) throws IOException, ParserException;

}
