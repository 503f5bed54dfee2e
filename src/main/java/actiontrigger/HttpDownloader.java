package actiontrigger;

import com.quatetix.mscope.common.http.DownloadException;

import java.io.IOException;
import java.net.URL;

/**
 * Downloads URLs over HTTP, handing each response body to a listener.
 */
public final class HttpDownloader {

    private HttpDownloader() {
    }

    public static void download(URL url, DownloadListener listener) throws DownloadException {
        download(url, listener, DownloadOptions.DEFAULT);
    }

    /**
     * Downloads the URL and lets the listener read the body.
     *
     * @throws DownloadException when the download fails or the listener cannot read the body
     */
    public static void download(URL url, DownloadListener listener, DownloadOptions options) throws DownloadException {
        try {
            new HttpDownloadTask(url, listener, options, TimingRecorder.getInstance()).download();
        } catch (IOException e) {
            throw new DownloadException(e);
        }
    }
}
