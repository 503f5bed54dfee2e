package com.quatetix.mscope.emapiclient.jpip.bin;

import actiontrigger.HttpRequest;
import actiontrigger.JpipHttpRequest;

public interface DataBinListener
{
    public void onDataBin(DataBin dataBin, HttpRequest request);

    public void onEor(int code, String message, JpipHttpRequest request);
}
