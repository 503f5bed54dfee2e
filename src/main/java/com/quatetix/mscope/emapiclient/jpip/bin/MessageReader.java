package com.quatetix.mscope.emapiclient.jpip.bin;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the messages of a JPIP response stream (ISO 15444-9, A.2 and A.3). A message header is a
 * sequence of VBAS numbers (7 bits a byte, high bit set on all bytes but the last):
 * <pre>
 * Bin-ID [, Class] [, CSn], Msg-Offset, Msg-Length [, Aux]   then Msg-Length bytes of the data-bin
 * </pre>
 * The first byte of Bin-ID holds in bits 6-5 which of Class and CSn follow (01 neither, 10 Class,
 * 11 both; where absent they are those of the message before), in bit 4 whether the message ends
 * the data-bin, and in bits 3-0 the first bits of the id. Aux follows for the extended classes
 * (odd class numbers: 1 extended precinct, 5 extended tile), whose data-bins are those of the class
 * below. A message starting with a zero byte ends the response: the reason code, the VBAS length
 * of its body and the body follow.
 */
public class MessageReader
{
    private int lastClass = 0;
    private long lastCodestream = 0;

    /**
     * @return the next message, or null at the end of the stream
     */
    public BinMessage readMessage(InputStream stream) throws IOException
    {
        int first = stream.read();
        if (first < 0)
        {
            return null;
        }
        if (first == 0)
        {
            int code = readByte(stream);
            byte[] body = readBytes(stream, (int) readVbas(stream));
            return new EORBinMessage(code, body);
        }

        int indicator = (first >> 5) & 3;
        boolean last = (first & 0x10) != 0;
        long binId = first & 0x0f;
        int value = first;
        while ((value & 0x80) != 0)
        {
            value = readByte(stream);
            binId = (binId << 7) | (value & 0x7f);
        }
        if (indicator == 0)
        {
            throw new IOException("Invalid JPIP message header (no class indicator)");
        }
        if (indicator >= 2)
        {
            lastClass = (int) readVbas(stream);
        }
        if (indicator == 3)
        {
            lastCodestream = readVbas(stream);
        }
        long offset = readVbas(stream);
        int length = (int) readVbas(stream);
        long aux = 0;
        if ((lastClass & 1) != 0)
        {
            aux = readVbas(stream);
        }
        byte[] data = readBytes(stream, length);
        return new DataBinMessage(lastClass & ~1, lastCodestream, binId, offset, data, last, aux);
    }

    private static long readVbas(InputStream stream) throws IOException
    {
        long value = 0;
        int b;
        do
        {
            b = readByte(stream);
            value = (value << 7) | (b & 0x7f);
        } while ((b & 0x80) != 0);
        return value;
    }

    private static int readByte(InputStream stream) throws IOException
    {
        int b = stream.read();
        if (b < 0)
        {
            throw new EOFException("JPIP response stream ends within a message");
        }
        return b;
    }

    private static byte[] readBytes(InputStream stream, int length) throws IOException
    {
        byte[] bytes = new byte[length];
        int read = 0;
        while (read < length)
        {
            int count = stream.read(bytes, read, length - read);
            if (count < 0)
            {
                throw new EOFException("JPIP response stream ends within a message");
            }
            read += count;
        }
        return bytes;
    }
}
