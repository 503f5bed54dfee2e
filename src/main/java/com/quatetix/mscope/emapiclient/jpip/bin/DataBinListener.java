/*
 * Callback used by DataBinParser: one call for each completed data bin, and one when an
 * end-of-response message arrives.
 */
package com.quatetix.mscope.emapiclient.jpip.bin;

import actiontrigger.HttpRequest;
import actiontrigger.JpipRequest;

public interface DataBinListener
{
    public void onDataBin(DataBin dataBin, HttpRequest request);

    public void onEor(int code, String message, JpipRequest request);
}
