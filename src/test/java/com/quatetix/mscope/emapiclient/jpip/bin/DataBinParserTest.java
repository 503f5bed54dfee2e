/*
 * Tests the JPIP message parser on streams built byte by byte. message() writes a message header
 * in the JPIP variable-length (VBAS) layout, followed by its data, and eor() writes an
 * end-of-response message. The parser reports to listener, which collects each completed data-bin
 * in bins and each EOR as a "code message" string in eors. The tests show that parts of one bin
 * arriving out of order are joined by offset and reported only when complete, and that a bin never
 * finished is not reported. They also show that extended classes and multi-byte bin ids are
 * decoded, and that nothing after an EOR is read.
 */
package com.quatetix.mscope.emapiclient.jpip.bin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import actiontrigger.HttpRequest;
import actiontrigger.JpipRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The JPIP message stream of a response: data-bins put together from their messages, and the end of
 * the response.
 */
public class DataBinParserTest {

    /**
     * JUnit makes a new instance per test, so both lists start empty. In the EOR test they are
     * shared across loop iterations, and eors grows by one entry per code.
     */
    private final List<DataBin> bins = new ArrayList<>();
    private final List<String> eors = new ArrayList<>();

    private final DataBinListener listener = new DataBinListener() {
        @Override
        public void onDataBin(DataBin dataBin, HttpRequest request) {
            bins.add(dataBin);
        }

        @Override
        public void onEor(int code, String message, JpipRequest request) {
            eors.add(code + " " + message);
        }
    };

    @Test
    public void splitMessagesMakeWholeDataBins() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        message(stream, 6, 0, 4, bytes(4, 5, 6, 7), false);     // main header, middle part first
        message(stream, 0, 0, 0, bytes(9, 9), true);             // a whole precinct of the same id
        message(stream, 6, 0, 0, bytes(0, 1, 2, 3), false);
        message(stream, null, 3, 0, bytes(1), false);            // class of the one before, never ended
        message(stream, 6, 0, 8, bytes(8, 9), true);             // main header, last part
        eor(stream, 2);

        // No request is given; these tests only inspect the bins and EORs reported.
        new DataBinParser().parse(new ByteArrayInputStream(stream.toByteArray()), listener, null);

        // The precinct bin completes first and is reported first. The main header is reported when
        // its last part (offset 8) arrives, as bytes 0 to 9 in order. The class 3 bin never ends,
        // so it is not reported.
        assertEquals(2, bins.size());
        assertEquals(0, bins.get(0).getClassId());
        assertArrayEquals(bytes(9, 9), bins.get(0).getData());
        assertEquals(6, bins.get(1).getClassId());
        assertEquals(0, bins.get(1).getBinId());
        assertArrayEquals(bytes(0, 1, 2, 3, 4, 5, 6, 7, 8, 9), bins.get(1).getData());
        assertEquals(1, eors.size());
    }

    @Test
    public void extendedClassesAndLongIdsAreRead() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Class 1 is odd, so an Aux byte follows. Id 200 needs two bytes: 200 >>> 4 is 12, so more
        // is 1, giving header 0x80|0x40|0x10|1 = 0xD1, then 200 & 0x7f = 72.
        message(stream, 1, 200, 0, bytes(7), true);              // extended precinct data-bin, with Aux

        new DataBinParser().parse(new ByteArrayInputStream(stream.toByteArray()), listener, null);

        assertEquals(1, bins.size());
        // The extended precinct class 1 is reported as class 0, the same as a plain precinct bin.
        assertEquals(0, bins.get(0).getClassId());
        assertEquals(200, bins.get(0).getBinId());
        assertArrayEquals(bytes(7), bins.get(0).getData());
    }

    @Test
    public void theEndOfResponseNamesItsReason() throws Exception {
        // Indexed by code minus 1, for EOR codes 1 to 7.
        String[] reasons = { "Image done", "Window done", "Window change", "Byte limit reached",
                "Quality limit reached", "Session limit reached", "Response limit reached" };
        for (int code = 1; code <= 7; code++) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            eor(stream, code);
            message(stream, 6, 0, 0, bytes(1), true);            // after the end: not read
            new DataBinParser().parse(new ByteArrayInputStream(stream.toByteArray()), listener, null);
            // Only the text before " (" is compared, so the parser's message may carry a
            // parenthesised addition. eors holds one entry per earlier code, hence index code - 1.
            assertEquals(code + " " + reasons[code - 1], eors.get(code - 1).substring(0, eors.get(code - 1).indexOf(" (")));
        }
        assertEquals(0, bins.size());
    }

    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /**
     * Writes a message: Bin-ID (class given or not: indicator 2 or 1), [Class], Msg-Offset, Msg-Length,
     * [Aux for odd classes], the data.
     */
    private static void message(ByteArrayOutputStream out, Integer binClass, long id, int offset, byte[] data, boolean last) {
        int more = 0;
        // Counts the continuation bytes the id needs: the first byte holds its top 4 bits, each
        // further byte 7. For id 0 no extra byte is needed.
        while ((id >>> (4 + 7 * more)) != 0) {
            more++;
        }
        // First byte: bit 7 means more bytes follow, bits 6-5 are the class indicator (2 when a
        // class is written, 1 otherwise), bit 4 marks the bin's last message, and the low 4 bits
        // hold the highest id bits.
        out.write((more > 0 ? 0x80 : 0) | ((binClass != null ? 2 : 1) << 5) | (last ? 0x10 : 0) | (int) ((id >>> (7 * more)) & 0x0f));
        // The remaining id bits go out high group first, with the continuation bit on every byte
        // but the last.
        for (int i = more - 1; i >= 0; i--) {
            out.write((i > 0 ? 0x80 : 0) | (int) ((id >>> (7 * i)) & 0x7f));
        }
        if (binClass != null) {
            out.write(binClass);
        }
        // Offset and length are written as single bytes, which is a valid VBAS value only below
        // 128. The tests keep them small.
        out.write(offset);
        out.write(data.length);
        // Odd classes are the extended ones and carry an Aux value, written here as the single
        // byte 3.
        if (binClass != null && binClass % 2 == 1) {
            out.write(3);
        }
        out.write(data, 0, data.length);
    }

    private static void eor(ByteArrayOutputStream out, int code) {
        // An EOR message: the identifier byte 0, then the reason code, then a body length of 0.
        out.write(0);
        out.write(code);
        out.write(0);
    }
}
