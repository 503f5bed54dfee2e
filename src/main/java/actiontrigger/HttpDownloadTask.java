/*
 * Downloads a URL while capturing timing marks in microseconds: the request start before
 * connecting, the point after connecting when headers are available along with an estimate of
 * their size, the body start and the completion time. The body is read through a ReadFullyStream,
 * and its byte count feeds the span samples that the listener records through this task, since the
 * task passes itself along. Marks go to the recorder as they are taken, and a successful download
 * ends with one pipe-separated line.
 */
package actiontrigger;

import com.quatetix.mscope.common.http.DownloadException;
import com.quatetix.mscope.common.util.IoUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Timing-aware download task over a raw {@link URL}: wraps the body stream in a
 * read-fully, counting stream so per-span byte/time samples can be recorded, and
 * emits a single aggregated timing line per download using {@link TimingRecorder#write(String)}.
 */
class HttpDownloadTask extends DownloadTask implements SpanListener, TimedListener {

    private final DownloadListener listener;
    private final TimingRecorder recorder;

    /**
     * Pairs of (time from nowMicros, body bytes read so far), appended by recordReadSpan.
     */
    private final List<Pair<Long, Long>> readSpans = new LinkedList<>();
    /**
     * Pairs of a start time supplied by the caller and the body bytes read so far, appended by
     * recordHeaderSpan.
     */
    private final List<Pair<Long, Long>> headerSpans = new CopyOnWriteArrayList<>();
    private final String url;

    private CountingInputStream body;
    private long requestStart;
    private long headersStart;
    private long headerBytes;
    private long bodyStart;

    public HttpDownloadTask(URL url, DownloadListener listener, DownloadOptions options, TimingRecorder recorder)
            throws DownloadException {
        super(url, options);
        this.listener = listener;
        this.recorder = recorder;
        this.url = url.toExternalForm();
    }

    @Override
    public void download() throws IOException, DownloadException {
        boolean completed = false;
        try {
            DownloadTask.ConnectionHolder holder = openConnection();

            // Taken before connect so that the time spent connecting falls between requestStart
            // and headersStart.
            markRequestStart();
            holder.connect();

            HttpURLConnection conn = holder.getConnection();
            markConnected(conn);

            body = new ReadFullyStream(conn.getInputStream());
            markBodyStart();

            // The task passes itself as the third argument, and that is how the listener reaches
            // recordReadSpan and recordHeaderSpan while it consumes the body.
            listener.onResponse(body, new DownloadTask.ConnectionResponse(conn), this);
            completed = true;
        } finally {
            IoUtil.closeQuietly(body);
            // On failure the task leaves the recorder here; on success logTimings unregisters it,
            // and logTimings is reached only when no exception escaped.
            if (!completed) recorder.unregister(this);
        }
        logTimings();
    }

    protected void markRequestStart() {
        requestStart = nowMicros();
        recorder.record(requestStart);
    }

    protected void markConnected(HttpURLConnection conn) {
        headersStart = nowMicros();
        recorder.record(headersStart);
        headerBytes = headerSize(conn);
        recorder.register(this);
    }

    protected void markBodyStart() {
        bodyStart = nowMicros();
    }

    public void logTimings() {
        long fileCompleteStart = nowMicros();
        recorder.record(fileCompleteStart);
        recorder.unregister(this);

        // Fields in order: URL, thread id, request start, headers start, estimated header bytes,
        // body start, body bytes read, completion time, header spans, read spans.
        recorder.write(String.format("%s|%d|%d|%d|%d|%d|%d|%d|%s|%s",
                url,
                Thread.currentThread().getId(),
                requestStart,
                headersStart,
                headerBytes,
                bodyStart,
                body.getBytesRead(),
                fileCompleteStart,
                formatSpans(headerSpans),
                formatSpans(readSpans)));
    }

    @Override
    public void recordReadSpan() {
        readSpans.add(new Pair<>(nowMicros(), body.getBytesRead()));
    }

    @Override
    public void recordHeaderSpan(long startTime) {
        headerSpans.add(new Pair<>(startTime, body.getBytesRead()));
    }

    private static long nowMicros() {
        // Monotonic clock, in microseconds.
        return System.nanoTime() / 1000L;
    }

    /**
     * Example: samples (100, 0) and (250, 4096) give "100:0,250:4096"; an empty list gives an
     * empty string.
     */
    private static String formatSpans(List<Pair<Long, Long>> spans) {
        StringBuilder sb = new StringBuilder();
        for (Pair<Long, Long> span : spans) {
            if (sb.length() > 0) sb.append(",");
            sb.append(span.first).append(":").append(span.second);
        }
        return sb.toString();
    }

    private static int headerSize(HttpURLConnection conn) {
        // Estimates the size of the header block; entries without a name or values are skipped.
        int n = 0;
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            if (e == null || e.getKey() == null || e.getValue() == null || e.getValue().isEmpty()) continue;
            // Example: Content-Length with the value 512 adds 14 + 4 + 3 + 2 = 23.
            // HttpURLConnection reports the status line under a null key, so the check above drops
            // it.
            n += e.getKey().length() + 2 + 2;        // key, colon, blank, CRLF
            for (String v : e.getValue()) n += v.length() + 2;  // value, CRLF
        }
        return n;
    }
}
