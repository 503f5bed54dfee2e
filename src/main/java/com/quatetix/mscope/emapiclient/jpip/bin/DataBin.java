package com.quatetix.mscope.emapiclient.jpip.bin;

import java.util.Arrays;
import java.util.BitSet;

/**
 * A JPIP data-bin put together from the messages that carry its bytes. It is complete once the
 * message with its last byte has come and no byte before it is missing.
 */
public class DataBin
{
    private final int type;
    private final long id;
    private byte[] data = new byte[0];
    private final BitSet received = new BitSet();
    private int length = -1;

    /**
     * @param type class of the data-bin (0 precinct, 2 tile header, 4 tile, 6 main header, 8 metadata)
     * @param id   in-class identifier of the data-bin
     */
    public DataBin(int type, long id)
    {
        this.type = type;
        this.id = id;
    }

    public void addMessage(DataBinMessage message)
    {
        int offset = (int) message.getOffset();
        byte[] bytes = message.getData();
        int end = offset + bytes.length;
        if (end > data.length)
        {
            data = Arrays.copyOf(data, end);
        }
        System.arraycopy(bytes, 0, data, offset, bytes.length);
        received.set(offset, end);
        if (message.isLast())
        {
            length = end;
        }
    }

    public boolean isComplete()
    {
        return length >= 0 && received.nextClearBit(0) >= length;
    }

    public int getClassId()
    {
        return type;
    }

    public long getIndex()
    {
        return id;
    }

    public long getBinId()
    {
        return id;
    }

    /**
     * @return the bytes of the data-bin (up to its last byte once complete)
     */
    public byte[] getData()
    {
        return length >= 0 && length != data.length ? Arrays.copyOf(data, length) : data;
    }

    @Override
    public String toString()
    {
        return "DataBin {class " + type + ", id " + id + ", " + data.length + " byte(s)" + (isComplete() ? ", complete" : "") + "}";
    }
}
