/*
 * Adds request lifecycle callbacks to the data-bin callbacks; onRequestFailed may receive null
 * when a whole session fails.
 */
package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.bin.DataBinListener;

/** Listener interface for listening for responses. */
public interface ResponseListener extends DataBinListener
{

    public void onRequestStart(HttpRequest request);

    public void onRequestComplete(HttpRequest request);

    public void onRequestFailed(HttpRequest request);
}
