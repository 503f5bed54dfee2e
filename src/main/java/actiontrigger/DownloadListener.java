package actiontrigger;

import com.quatetix.mscope.common.http.DownloadException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the response of a download.
 */
public interface DownloadListener {

    /**
     * Reads the body of a successful response.
     *
     * @param input        the response body
     * @param responseInfo the other parts of the response
     * @param spanListener is told when parts of the body have been read
     */
    void onResponse(InputStream input, ResponseInfo responseInfo, SpanListener spanListener) throws IOException, DownloadException;
}
