package com.quatetix.mscope.commonviewer.common.mediacomm;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.media.comm.client.MediaCommClient;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The viewer's access to media comm servers. It keeps one {@link MediaCommClient} per server URL, so
 * that all services of a server share the client and its persistent connection, and destroys the
 * clients when the viewer ends.
 */
public class MediaCommunication implements MediaCommHolder, MediaCommApi, MediaCommClientFactory, Destroyable
{
    private static final Logger logger = Logger.getLogger(MediaCommunication.class);

    private final Map<String, MediaCommClient> clients = new LinkedHashMap<String, MediaCommClient>();

    @Override
    public MediaCommClient getClient(URL url)
        {return clientFor(url);}

    @Override
    public MediaCommClient createClient(URL url)
        {return clientFor(url);}

    /**
     * @return the client for the media comm server at this URL
     */
    public MediaCommClient connect(URL url)
        {return clientFor(url);}

    @Override
    public SimpleMediaCommClient createClient(URL url, String serviceName)
        {return new SimpleMediaCommClient(clientFor(url), serviceName);}

    @Override
    public void destroy()
    {
        List<MediaCommClient> destroyed;
        synchronized (clients)
        {
            destroyed = new ArrayList<MediaCommClient>(clients.values());
            clients.clear();
        }
        for (MediaCommClient client : destroyed)
        {
            try
                {client.destroy();}
            catch (RuntimeException e)
                {logger.warn("Error closing media comm client", e);}
        }
    }

    private MediaCommClient clientFor(URL url)
    {
        // keyed by the URL text: URL.equals would resolve the host name
        String serverUrl = url.toExternalForm();
        synchronized (clients)
        {
            MediaCommClient client = clients.get(serverUrl);
            if (client == null)
            {
                client = new MediaCommClient(serverUrl);
                clients.put(serverUrl, client);
                logger.debug("Media comm client created for " + serverUrl);
            }
            return client;
        }
    }
}
