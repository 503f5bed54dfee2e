package actiontrigger;

/**
 * A pair of the raw image bytes and a payload passed through to the result
 * @param <T> type for the payload
 */
public class RawImageData<T> {

    private final byte[] data;
    private final T payload;

    /**
     * The array is stored as given and returned as is by getData, so later changes to it are
     * visible to the decoder.
     */
    public RawImageData(byte[] data, T payload) {
        this.data = data;
        this.payload = payload;
    }

    public byte[] getData() {
        return data;
    }

    public T getPayload() {
        return payload;
    }
}
