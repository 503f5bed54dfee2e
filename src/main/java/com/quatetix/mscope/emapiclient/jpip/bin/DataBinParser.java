/*
 * Reads JPIP messages from a stream and reassembles them into data bins keyed by bin type and id.
 * Each message is added to its bin, and when the bin reports that it is complete it goes to the
 * listener and leaves the map. Parsing stops at an EOR message or when the reader returns null,
 * and an EOR is passed on with a readable reason. Bins left in the map afterwards are only logged,
 * and because the map is an instance field they carry over into later parse calls on the same
 * parser.
 */
package com.quatetix.mscope.emapiclient.jpip.bin;

import actiontrigger.HttpRequest;
import actiontrigger.JpipRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class DataBinParser
{
    private static final Logger logger = Logger.getLogger(DataBinParser.class);

    private Map<String, DataBin> bins;
    private MessageReader messageReader = new MessageReader();

    public DataBinParser()
    {
        bins = new HashMap<String, DataBin>();
    }


    public void parse(InputStream stream, DataBinListener listener, JpipRequest request)
            throws IOException
    {
        boolean eor = false;
        BinMessage message;
        do
        {
            message = messageReader.readMessage(stream);
            if (message instanceof EORBinMessage)
            {
                handleEorMessage((EORBinMessage) message, listener, request);
                eor = true;
            }
            else if (message != null)
            {
                // Every non-null message that is not an EOR is treated as a data-bin message.
                handleDataBinMessage((DataBinMessage) message, listener, request);
            }
        } while (!eor && message != null);

        if (bins.size() > 0)
        {
            logger.error(bins.size() + " incomplete data bin(s) left");
        }
    }

    private void handleDataBinMessage(DataBinMessage message, DataBinListener listener, HttpRequest request)
    {
        DataBin dataBin;

        // Finds the bin for this type and id, or creates and registers an empty one the first
        // time, so messages for the same bin accumulate across calls.
        if (bins.containsKey(binKey(message)))
        {
            dataBin = bins.get(binKey(message));
        }
        else
        {
            dataBin = new DataBin(message.getBinType(), message.getBinId());
            bins.put(binKey(message), dataBin);
        }

        dataBin.addMessage(message);

        if (dataBin.isComplete())
        {
            // Send out data bin
            listener.onDataBin(dataBin, request);
            // The bin is removed after delivery, so a later message with the same type and id
            // starts a fresh bin.
            bins.remove(binKey(message));
        }
    }

    private static String binKey(DataBinMessage message)
    {
        // Example: bin type 2 with id 17 gives the key "2-17".
        StringBuilder builder = new StringBuilder(String.valueOf(message.getBinType()));
        builder.append("-").append(message.getBinId());
        return builder.toString();
    }

    private static void handleEorMessage(EORBinMessage message, DataBinListener listener, JpipRequest request)
    {
        // Codes 1 and 2 are not logged; every other code is logged at info level before being
        // reported.
        if (message.code != 1 &&
                message.code != 2)
        {
            logger.info("Reached EOR with code " + message.code);
        }

        String text;
        // Maps the code to a text. For example, code 4 reaches the listener as "Byte limit reached
        // (...)" with the message's own toString appended, and any code outside 1 to 7 gives
        // "Non-specified reason".
        switch (message.code)
        {
            case 1:
                text = "Image done";
                break;
            case 2:
                text = "Window done";
                break;
            case 3:
                text = "Window change";
                break;
            case 4:
                text = "Byte limit reached";
                break;
            case 5:
                text = "Quality limit reached";
                break;
            case 6:
                text = "Session limit reached";
                break;
            case 7:
                text = "Response limit reached";
                break;
            default:
                text = "Non-specified reason";
                break;
        }

        listener.onEor(message.code, text + " (" + message.toString() + ")", request);
    }
}
