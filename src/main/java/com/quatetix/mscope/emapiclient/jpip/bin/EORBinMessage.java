package com.quatetix.mscope.emapiclient.jpip.bin;

/**
 * The end-of-response message: why the server ended the response.
 * Codes: 1 image done, 2 window done, 3 window change, 4 byte limit reached, 5 quality limit
 * reached, 6 session limit reached, 7 response limit reached, 0xFF non-specified reason.
 */
public class EORBinMessage extends BinMessage
{
    public final int code;
    public final byte[] body;

    public EORBinMessage(int code, byte[] body)
    {
        this.code = code;
        this.body = body;
    }

    @Override
    public String toString()
    {
        return "EOR code " + code + ", " + body.length + " body byte(s)";
    }
}
