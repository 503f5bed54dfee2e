package actiontrigger;

/**
 * Options of a download: the size of the chunks in which the body is read and the timeouts.
 */
public class DownloadOptions {

    /** Default size of the chunks of the body. */
    public static final int DEFAULT_CHUNK_SIZE = 16 * 1024;

    /** Default connect timeout in milliseconds. */
    public static final int DEFAULT_CONNECT_TIMEOUT = 30 * 1000;

    /** Default read timeout in milliseconds. */
    public static final int DEFAULT_READ_TIMEOUT = 60 * 1000;

    public static final DownloadOptions DEFAULT = new DownloadOptions(DEFAULT_CHUNK_SIZE);

    private final int chunkSize;
    private final int connectTimeout;
    private final int readTimeout;

    public DownloadOptions(int chunkSize) {
        this(chunkSize, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT);
    }

    public DownloadOptions(int chunkSize, int connectTimeout, int readTimeout) {
        this.chunkSize = chunkSize > 0 ? chunkSize : DEFAULT_CHUNK_SIZE;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
