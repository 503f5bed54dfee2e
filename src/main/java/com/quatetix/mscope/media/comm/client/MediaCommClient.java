/*
 * Client for a media communication server reached over HTTP. Every request carries the service and
 * operation under keys s and o, plus the client id under cid once one is known. A failed status
 * becomes a MediaCommException and an I/O error a NetworkException. Registering the first service
 * callback starts a PersistentConnection thread, which obtains the client id through setClientId,
 * notifying observers. That thread then pulls messages, which come back through
 * processIncomingMessage and go to the callback registered for their key. stop and destroy end
 * that thread and forget the id, so isReady turns false.
 */
package com.quatetix.mscope.media.comm.client;

import actiontrigger.MediaReference;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.http.HttpClient2;
import com.quatetix.mscope.common.http.HttpClientResponse;
import com.quatetix.mscope.common.http.UrlParams;
import com.quatetix.mscope.media.comm.client.exception.MediaCommException;
import com.quatetix.mscope.media.comm.client.exception.NetworkException;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Observable;

public class MediaCommClient extends Observable implements Destroyable
{
    private String            clientId;
    private final String      serverUrl;
    private PersistentConnection connection;
    private Thread connectionThread = null;
    /**
     * Maps a service key to its listener and is read by the pull loop on the connection thread;
     * registering the same key again replaces the earlier listener.
     */
    private final Map<String, MessageListener> serviceCallbacks;

    public MediaCommClient(String serverUrl)
    {
        this.serverUrl = serverUrl;
        this.serviceCallbacks = new HashMap<String, MessageListener>();
    }
    
    @Override
    public void destroy()
    {
        // Stops the connection first so it can still send disconnect with the current id, then
        // drops the callbacks; the field is cleared before the interrupt, so a second destroy
        // interrupts nothing.
        stop();
        serviceCallbacks.clear();
        Thread connectionThread = this.connectionThread;
        this.connectionThread = null;
        if (connectionThread != null)
            connectionThread.interrupt();
    }


    public void registerServiceCallback(String serviceKey, MessageListener serviceCallback)
    {
        serviceCallbacks.put(serviceKey, serviceCallback);
        // The connection is created only while the field is null and is never set back to null
        // here, so only the first registration starts a thread, named after that first service
        // key.
        if (connection == null)
        {
            connection = new PersistentConnection(this);
            connectionThread = new Thread(connection, "MediaComm " + serviceKey + " Persistent Connection");
            connectionThread.start();
            
        }

    }

    public void unregisterServiceCallback(String serviceKey)
    {
        serviceCallbacks.remove(serviceKey);
    }
    
    public void stop()
    {
        if (connection != null)
        {
            // connection.stop sends the disconnect request before clientId is cleared, so that
            // request still carries the cid parameter.
            connection.stop();
            clientId = null;
        }
    }

    public String open(String timestamp, MediaReference ref)
        throws NetworkException, MediaCommException
    {
        Map<String, String> keyValuePairs = new LinkedHashMap<String, String>();
        keyValuePairs.putAll(ref.getParams());
        // The timestamp is added after the reference parameters, so it replaces any ts value the
        // reference itself carries.
        keyValuePairs.put("ts", timestamp);
        MediaCommResponse response = getRequest("System", "open", keyValuePairs);
        return response.getAsString();
    }

    public String close(String timestamp, MediaReference ref)
        throws NetworkException, MediaCommException
    {
        Map<String, String> keyValuePairs = new LinkedHashMap<String, String>();
        keyValuePairs.putAll(ref.getParams());
        keyValuePairs.put("ts", timestamp);
        MediaCommResponse response = getRequest("System", "close", keyValuePairs);
        return response.getAsString();
    }

    public MediaCommResponse getRequest(String service, String operation,
                                        Map<String, String> params)
        throws NetworkException, MediaCommException
    {
        // A timeout of -1 is passed on to HttpClient2 unchanged; the pull loop calls the overload
        // below directly with 0.
        return getRequest(service, operation, params, -1);
    }
    public MediaCommResponse getRequest(String service, String operation,
                                        Map<String, String> params, int timeout)
        throws NetworkException, MediaCommException
    {
        // Copies params into an insertion-ordered map, leaving the caller's map untouched and
        // keeping its key order; cid, s and o are written after the copy, so they replace any
        // same-named keys in params.
        Map<String, String> keyValuePairs = new LinkedHashMap<String, String>(params);
        if (clientId != null)
            keyValuePairs.put("cid", clientId);
        keyValuePairs.put("s", service);
        keyValuePairs.put("o", operation);
        try
        {
            HttpClientResponse response =
                HttpClient2.getWithParamsAndTimeout(serverUrl, keyValuePairs, timeout);
            // Any status that HttpClientResponse reports as unsuccessful becomes a
            // MediaCommException carrying the status code and message, and the body is not
            // wrapped.
            if (!response.isSuccess())
                throw new MediaCommException(response.getStatusCode(), response.getStatusMessage());
            return new MediaCommResponseImpl(response);
        }
        catch (IOException e)
        {
            throw new NetworkException("Error communicating with media comm server", e);
        }
    }

    public MediaCommResponse postRequest(String service, String operation,
                                         Map<String, String> params)
        throws NetworkException, MediaCommException
    {
        Map<String, String> keyValuePairs = new LinkedHashMap<String, String>(params);
        if (clientId != null)
            keyValuePairs.put("cid", clientId);
        keyValuePairs.put("s", service);
        keyValuePairs.put("o", operation);
        try
        {
            // Sends the parameters as a form body rather than in the URL.
            HttpClientResponse response = HttpClient2.postForm(serverUrl, keyValuePairs);
            if (!response.isSuccess())
                throw new MediaCommException(response.getStatusCode(), response.getStatusMessage());
            return new MediaCommResponseImpl(response);
        }
        catch (IOException e)
        {
            throw new NetworkException("Error communicating with media comm server", e);
        }
    }

    public MediaCommResponse postRequest(String service, String operation, Map<String, String> params,
                                         String contentType, byte[] data)
        throws NetworkException, MediaCommException
    {
        Map<String, String> keyValuePairs = new LinkedHashMap<String, String>(params);
        if (clientId != null)
            keyValuePairs.put("cid", clientId);
        keyValuePairs.put("s", service);
        keyValuePairs.put("o", operation);
        // The parameters go in the query string here because the request body holds the raw data
        // with the given content type.
        String urlString = UrlParams.buildQueryString(serverUrl, keyValuePairs);
        try
        {
            HttpClientResponse response = HttpClient2.postBytes(urlString, contentType, data);
            if (!response.isSuccess())
                throw new MediaCommException(response.getStatusCode(), response.getStatusMessage());
            return new MediaCommResponseImpl(response);
        }
        catch (IOException e) {
            throw new NetworkException("Error communicating with media comm server", e);
        }
    }

    /**
     * True only between a successful connect and the next stop.
     */
    public boolean isReady()
        {return clientId != null;}
    
    protected String getClientId()
        {return clientId;}
    
    protected void setClientId(String clientId)
    {
        // A null id is ignored, so observers are notified only when a real id arrives; the id is
        // cleared only through stop, which notifies no one.
        if (clientId != null) {
            this.clientId = clientId;
            this.setChanged();
            this.notifyObservers();
        }
    }
               

    

    protected void processIncomingMessage(String serviceKey, MediaCommResponse response)
    {
       // Messages whose key has no registered listener are dropped without notice.
       MessageListener serviceCallback = serviceCallbacks.get(serviceKey);
       if (serviceCallback != null)
           serviceCallback.handleNewMessage(response);

    }
}
