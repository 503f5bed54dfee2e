package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipCacheKey;
import com.quatetix.mscope.emapiclient.jpip.JpipDataCache;
import com.quatetix.mscope.emapiclient.jpip.bin.DataBin;

/** Listens to requests and builds the model on it. */
public class DataBinCollector implements ResponseListener {
    /** Count of all received data-bins. */
    private int receivedCount = 0;

    /** Count of data-bins received since the current request started. */
    private int windowCount = 0;

    private JpipDataCache client;

    /**
     * Creates a new databin collector that inserts
     * databin data into the specified model.
     */
    public DataBinCollector(JpipDataCache client) {
        this.client = client;
    }

    /**
     * {@inheritDoc}
     * Upon receiving data-bins, inserts them into the
     * image model.
     */
    @Override
    public void onDataBin(DataBin bin, HttpRequest request) {
        // receivedCount grows across all responses. windowCount is zeroed in onRequestStart, so it
        // only counts the bins of the response being parsed.
        receivedCount++;
        windowCount++;
        // Bins are keyed by class id and bin id, so a bin with the same pair is put under the same
        // key again.
        client.put(new JpipCacheKey(bin.getClassId(), bin.getBinId()), bin);
    }

    /** {@inheritDoc} */
    @Override
    public void onEor(int eorCode, String statusText, JpipRequest request) {
    }

    @Override
    public void onRequestStart(HttpRequest request) {
        // ResponseProcessor calls this once per response, before its headers and any of its bins.
        windowCount = 0;
    }

    /** {@inheritDoc} */
    @Override
    public void onRequestComplete(HttpRequest request) {
    }

    /** {@inheritDoc} */
    @Override
    public void onRequestFailed(HttpRequest request) {
    }
}
