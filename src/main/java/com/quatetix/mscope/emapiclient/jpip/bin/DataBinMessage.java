package com.quatetix.mscope.emapiclient.jpip.bin;

/**
 * A message carrying a range of bytes of a data-bin.
 */
public class DataBinMessage extends BinMessage
{
    private final int binType;
    private final long codestream;
    private final long binId;
    private final long offset;
    private final byte[] data;
    private final boolean last;
    private final long aux;

    /**
     * @param binType    class of the data-bin (0 precinct, 2 tile header, 4 tile, 6 main header, 8 metadata)
     * @param codestream codestream the data-bin belongs to
     * @param binId      in-class identifier of the data-bin
     * @param offset     position of the bytes in the data-bin
     * @param data       the bytes
     * @param last       true when the bytes end the data-bin
     * @param aux        the auxiliary value of extended classes (completed quality layers), 0 otherwise
     */
    public DataBinMessage(int binType, long codestream, long binId, long offset, byte[] data, boolean last, long aux)
    {
        this.binType = binType;
        this.codestream = codestream;
        this.binId = binId;
        this.offset = offset;
        this.data = data;
        this.last = last;
        this.aux = aux;
    }

    public int getBinType()
    {
        return binType;
    }

    public long getCodestream()
    {
        return codestream;
    }

    public long getBinId()
    {
        return binId;
    }

    public long getOffset()
    {
        return offset;
    }

    public byte[] getData()
    {
        return data;
    }

    /**
     * @return true when the message holds the last byte of the data-bin
     */
    public boolean isLast()
    {
        return last;
    }

    public long getAux()
    {
        return aux;
    }

    @Override
    public String toString()
    {
        return "DataBinMessage {class " + binType + ", codestream " + codestream + ", bin " + binId
                + ", offset " + offset + ", length " + data.length + (last ? ", last" : "") + "}";
    }
}
