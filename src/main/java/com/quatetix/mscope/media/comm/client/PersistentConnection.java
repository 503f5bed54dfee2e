/*
 * Runs on its own thread to keep one MediaCommClient connected. It first repeats the System
 * connect request until the server returns a non-empty cid header. It then loops over System pull
 * requests, passing each reply to the client with its ts header as the service key and sending
 * each reply's seq header back on the next pull. Pulls are paced so that the last five calls
 * together span at least one second. stop ends both loops and sends System disconnect.
 */
package com.quatetix.mscope.media.comm.client;

import com.quatetix.mscope.common.media.MediaStrings;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import org.apache.log4j.Logger;

class PersistentConnection implements Runnable
{
    /**
     * Logs under the MediaCommClient category, so connection messages appear with the client's.
     */
    private final static Logger logger = Logger.getLogger(MediaCommClient.class);
    public static final int MAX_INVOCATIONS = 5;
    public static final int PERIOD_IN_MILLI = 1000;
    private final MediaCommClient client;
    private volatile boolean running = false;
    /**
     * Written by the connect request and by each pull, and read when building the next pull.
     */
    private String sequence;

    PersistentConnection(MediaCommClient client)
        {this.client = client;}

    @Override
    public void run()
    {
        running = true;
        while (running)
        {
            if (client.getClientId() == null)
            {
                // Failures are logged and retried at once, with no delay between connect attempts,
                // until an id arrives or stop is called.
                try {
                    MediaCommResponse response =
                        client.getRequest("System", "connect",
                                          new HashMap<String, String>());
                    String clientId = response.getHeaderField("cid");
                    sequence = response.getHeaderField("seq");
                    // The id is trimmed before storing, so surrounding whitespace in the header
                    // never reaches the cid parameter.
                    if (!MediaStrings.isEmpty(clientId))
                        client.setClientId(clientId.trim());
                }
                catch (Throwable e)
                    {logger.error("Error getting viewer id", e);}
            }
            else
                break;
        }
        // Reached either after an id is set or when stop ends the connect loop, in which case the
        // logged id may be null.
        logger.info("Viewer is now registered in media comm server with id: " + client.getClientId());
        Queue<Integer> queue = new LinkedList<Integer>();
        long lastStart = System.currentTimeMillis();
        while (running)
        {
            try
            {
                waitForPeriod(queue);
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("seq", sequence);
                // Taken after the wait, so each recorded duration covers only the request and not
                // the sleep.
                lastStart = System.currentTimeMillis();
                MediaCommResponse response =
                    client.getRequest("System", "pull", data, 0);
                sequence = response.getHeaderField("seq");
                String serviceKey = response.getHeaderField("ts");
                client.processIncomingMessage(serviceKey, response);        
            }
            catch (Throwable e)
                {logger.error("Error pulling message from media comm server.", e);}
            finally
            {
                // Runs even when the pull fails, so failed calls also count towards pacing; the
                // queue keeps only the last MAX_INVOCATIONS durations.
                long end = System.currentTimeMillis();
                long invocationTime = end-lastStart;
                queue.add((int)invocationTime);
                if (queue.size()>MAX_INVOCATIONS)
                    {queue.poll();}
            }
        }
    }
    
    
    
    
    // Sleeps for the part of the period not already spent by the recent invocations
    private void waitForPeriod(Queue<Integer> queue) throws InterruptedException
    {
        // Example: recorded times of 100, 200 and 150 ms sum to 450, so it sleeps 550 ms; once the
        // sum reaches 1000 it returns at once, and an empty queue gives a full one-second sleep.
        int totalSleep=0;
        for (Integer q: queue)
        {
            totalSleep+=q;
        }
        if (totalSleep<PERIOD_IN_MILLI)
        {
            Thread.sleep(PERIOD_IN_MILLI - totalSleep);
        }
        
    }

    public void stop()
    {
        if (running)
        {
            // Cleared before the disconnect request, so both loops stop after their current
            // iteration even if that request fails.
            running = false;
            try
            {
                client.getRequest("System", "disconnect",
                                  new HashMap<String, String>());
            } catch (Exception e)
                {logger.error("Error disconnecting viewer.", e);}
        }
    }
}
