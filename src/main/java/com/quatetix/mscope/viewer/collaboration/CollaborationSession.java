package com.quatetix.mscope.viewer.collaboration;

import actiontrigger.Condition;
import actiontrigger.ContentListener;
import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.MediaReference;
import actiontrigger.ObservationSource;
import actiontrigger.Observer2;
import actiontrigger.Pair;
import actiontrigger.Rule;
import actiontrigger.ViewerConfig;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Registration;
import com.quatetix.mscope.commonviewer.common.actionng.Identifier;
import com.quatetix.mscope.commonviewer.common.mediacomm.MediaCommunication;
import com.quatetix.mscope.media.comm.client.service.collaboration.CollaborationApi;
import com.quatetix.mscope.media.comm.client.service.collaboration.CollaborationApiException;
import com.quatetix.mscope.media.comm.client.service.collaboration.CollaborationApiImpl;
import com.quatetix.mscope.media.comm.client.service.collaboration.old.CollaborationClient;
import com.quatetix.mscope.media.comm.client.service.collaboration.old.CollaborationParticipationState;
import com.quatetix.mscope.media.comm.client.service.collaboration.old.CollaborationSystemState;
import com.quatetix.mscope.media.comm.client.service.collaboration.old.CollaborationUser;
import com.quatetix.mscope.media.comm.client.service.collaboration.old.HttpCollaborationClient;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The viewer's part in a collaboration session on its media: the parts of the components subscribe their
 * shared state ({@link ContentListener}s, keyed by name) and are blocked by {@link #getCondition()} while
 * another user leads.
 * <p>
 * The user is made known to the media-comm service Collaboration ({@link CollaborationApi}), which names
 * the user when no name is configured. Two long polls of the collaboration server follow the users online
 * on the media and the state of the session. The session UI (users, invitations, chat) is missing, so the
 * session is formed without it: a user in no session accepts an invitation, or starts a session when no
 * one online is in one; the master of a session invites the users online who are in none. The master
 * sends the state of the parts whenever it changes; the others apply what the master sent.
 */
public class CollaborationSession implements ObservationSource, Destroyable
{
    private static final Logger LOG = Logger.getLogger(CollaborationSession.class);

    public static final String NAME = "collaboration";

    /**
     * How long a poll that failed waits before the next.
     */
    private static final long RETRY_MILLIS = 1000;

    private final CollaborationClient client;
    private final CollaborationApi api;
    private final MediaReference media;
    private final GlobalMediaIdentifier asset;
    private final String configuredUser;

    private final Map<String, List<ContentListener>> listeners = new LinkedHashMap<>();
    private final Map<String, byte[]> pending = new LinkedHashMap<>();
    private final Map<String, byte[]> received = new LinkedHashMap<>();
    private final Set<String> invited = new HashSet<>();
    private final LeaderCondition condition = new LeaderCondition();
    private final ExecutorService sender;

    private volatile boolean running;
    private volatile String user = "";
    private volatile String sessionId = "";
    private volatile String master = "";
    private volatile long usersUpdate;
    private volatile long stateUpdate;

    /**
     * @return the session of the viewer's media that the settings name (collaborationUrl, and
     *         collaborationApiUrl or collaborationUser), started; one that never starts where they name none
     */
    public static CollaborationSession create(ViewerConfig config, MediaCommunication mediaComm)
    {
        if (config.getCollaborationUrl().isEmpty() || config.getMediaReference() == MediaReference.EMPTY)
        {
            return new CollaborationSession();
        }
        CollaborationApi api = null;
        if (!config.getCollaborationApiUrl().isEmpty())
        {
            try
            {
                api = new CollaborationApiImpl(mediaComm.connect(new URL(config.getCollaborationApiUrl())),
                        config.getCollaborationUser());
            }
            catch (MalformedURLException e)
            {
                LOG.warn("Ignoring the collaboration service URL " + config.getCollaborationApiUrl());
            }
        }
        CollaborationSession session = new CollaborationSession(new HttpCollaborationClient(config.getCollaborationUrl()),
                api, config.getMediaReference(), config.getCollaborationUser());
        session.start();
        return session;
    }

    /**
     * A session that never starts: the viewer has no collaboration settings.
     */
    public CollaborationSession()
    {
        this(null, null, MediaReference.EMPTY, "");
    }

    /**
     * @param client the collaboration server
     * @param api    the media-comm service Collaboration, or null where the user is named by the settings
     * @param media  the media the session is about
     * @param user   the name of the user, or "" for the one the service gives
     */
    public CollaborationSession(CollaborationClient client, CollaborationApi api, MediaReference media, String user)
    {
        this.client = client;
        this.api = api;
        this.media = media;
        this.asset = media.getIdentifier();
        this.configuredUser = user == null ? "" : user;
        this.sender = client == null ? null : Executors.newSingleThreadExecutor(daemon("collaboration-send"));
    }

    /**
     * Starts following the session.
     */
    public void start()
    {
        if (client == null || running)
        {
            return;
        }
        running = true;
        if (client instanceof HttpCollaborationClient)
        {
            ((HttpCollaborationClient) client).start();
        }
        daemon("collaboration-users").newThread(this::followUsers).start();
        daemon("collaboration-state").newThread(this::followState).start();
    }

    @Override
    public void destroy()
    {
        if (!running)
        {
            return;
        }
        running = false;
        synchronized (this)
        {
            notifyAll();
        }
        final String session = sessionId;
        sender.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if (!session.isEmpty())
                    {
                        client.sendDisconnect(asset, session, null, stateUpdate);
                    }
                    if (api != null)
                    {
                        api.unRegisterCollaborator(media);
                    }
                }
                catch (CollaborationApiException e)
                {
                    LOG.warn("Leaving the collaboration failed: " + e.getMessage());
                }
                if (client instanceof HttpCollaborationClient)
                {
                    ((HttpCollaborationClient) client).stop();
                }
            }
        });
        sender.shutdown();
    }

    @Override
    public String getName()
    {
        return NAME;
    }

    /**
     * @return the name of the user, "" until it is known
     */
    public String getUser()
    {
        return user;
    }

    /**
     * @return the session the user is in, or ""
     */
    public String getSessionId()
    {
        return sessionId;
    }

    /**
     * @return the user who leads the session, or ""
     */
    public String getMaster()
    {
        return master;
    }

    /**
     * @return blocks the actions of the parts while another user leads the session, except those that apply
     *         what the leader sent (their tag is the leader's name)
     */
    public Condition getCondition()
    {
        return condition;
    }

    @Override
    public Registration subscribe(final ContentListener listener)
    {
        final Observer2<ContentListener> observer = new Observer2<ContentListener>()
        {
            @Override
            public void onChanged(ContentListener changed)
            {
                if (isMaster())
                {
                    send(changed);
                }
            }
        };
        byte[] last;
        synchronized (listeners)
        {
            listeners.computeIfAbsent(listener.getName(), name -> new ArrayList<>()).add(listener);
            last = received.get(listener.getName());
        }
        listener.addObserver(observer);
        // a part that comes while the viewer is in a session shares its state, or gets the leader's last one
        observer.onChanged(listener);
        if (last != null && isFollowing())
        {
            apply(Collections.singletonList(listener), last, master);
        }
        return new Registration()
        {
            @Override
            public void unregister()
            {
                listener.removeObserver(observer);
                synchronized (listeners)
                {
                    List<ContentListener> named = listeners.get(listener.getName());
                    if (named != null)
                    {
                        named.remove(listener);
                    }
                }
            }
        };
    }

    private boolean isMaster()
    {
        return !sessionId.isEmpty() && user.equals(master);
    }

    private boolean isFollowing()
    {
        return !sessionId.isEmpty() && !master.isEmpty() && !user.equals(master);
    }

    // - what the master sends ------------------------------------------------------------------------

    /**
     * Sends the state of the part, together with that of other parts that changed meanwhile.
     */
    private void send(ContentListener changed)
    {
        byte[] bytes = bytesOf(changed);
        if (bytes == null || sender == null)
        {
            return;
        }
        synchronized (pending)
        {
            boolean idle = pending.isEmpty();
            pending.put(changed.getName(), bytes);
            if (!idle)
            {
                return;
            }
        }
        sender.execute(new Runnable()
        {
            @Override
            public void run()
            {
                List<Pair<String, byte[]>> data = new ArrayList<>();
                synchronized (pending)
                {
                    for (Map.Entry<String, byte[]> entry : pending.entrySet())
                    {
                        data.add(new Pair<String, byte[]>(entry.getKey(), entry.getValue()));
                    }
                    pending.clear();
                }
                String session = sessionId;
                if (!running || session.isEmpty())
                {
                    return;
                }
                try
                {
                    client.sendCollaborationState(asset, session, null, stateUpdate, data);
                }
                catch (CollaborationApiException e)
                {
                    LOG.warn("Sending the collaboration state failed", e);
                }
            }
        });
    }

    /**
     * @return the state of all parts, one of each name (to be called on the event thread)
     */
    private List<Pair<String, byte[]>> allBytes()
    {
        List<Pair<String, byte[]>> data = new ArrayList<>();
        for (ContentListener listener : listenersNamed(null))
        {
            byte[] bytes = bytesOf(listener);
            if (bytes != null && !contains(data, listener.getName()))
            {
                data.add(new Pair<String, byte[]>(listener.getName(), bytes));
            }
        }
        return data;
    }

    private static boolean contains(List<Pair<String, byte[]>> data, String name)
    {
        for (Pair<String, byte[]> datum : data)
        {
            if (datum.first.equals(name))
            {
                return true;
            }
        }
        return false;
    }

    private static byte[] bytesOf(ContentListener listener)
    {
        try
        {
            return listener.getBytes();
        }
        catch (RuntimeException e)
        {
            // a part whose slide is not shown yet has no state to share
            LOG.debug("No collaboration state of " + listener.getName() + ": " + e);
            return null;
        }
    }

    private List<ContentListener> listenersNamed(String name)
    {
        synchronized (listeners)
        {
            List<ContentListener> found = new ArrayList<>();
            for (Map.Entry<String, List<ContentListener>> entry : listeners.entrySet())
            {
                if (name == null || name.equals(entry.getKey()))
                {
                    found.addAll(entry.getValue());
                }
            }
            return found;
        }
    }

    // - the users online: forming the session -------------------------------------------------------

    private void followUsers()
    {
        try
        {
            user = api != null ? api.registerCollaborator(media) : configuredUser;
            client.setCustomUsername(user);
        }
        catch (CollaborationApiException e)
        {
            LOG.warn("The collaboration service could not be reached; collaboration is off", e);
            return;
        }
        while (running)
        {
            try
            {
                CollaborationSystemState state = client.getOnlineUsers(asset, usersUpdate, sessionId, 0, 0);
                if (state != CollaborationSystemState.NO_COLLABORATION_SYSTEM_STATE && running)
                {
                    usersUpdate = state.getTimestamp();
                    onUsers(state);
                }
            }
            catch (CollaborationApiException e)
            {
                LOG.warn("Polling the collaboration users failed: " + e.getMessage());
                pause();
            }
        }
    }

    private void onUsers(CollaborationSystemState state) throws CollaborationApiException
    {
        List<CollaborationUser> online = state.getOnlineUsers();
        String current = state.getCollaborationId();
        if (current != null && !current.isEmpty())
        {
            String other = otherSession(online, current);
            if (other != null)
            {
                if (state.getInvitations().contains(other))
                {
                    client.sendAccept(asset, other, current, usersUpdate);
                }
                else
                {
                    client.sendDisconnect(asset, current, null, usersUpdate);
                }
                return;
            }
            boolean started = !current.equals(sessionId);
            joined(current, state.getMaster());
            if (isMaster())
            {
                if (started)
                {
                    // what changed since the invitation was not sent, while the session was not there yet
                    client.sendCollaborationState(asset, current, null, stateUpdate, stateOnEventThread());
                }
                String others = othersInNoSession(online);
                if (!others.isEmpty())
                {
                    client.sendInvite(asset, current, others, current, usersUpdate, false, new ArrayList<Pair<String, byte[]>>());
                }
            }
            return;
        }
        joined("", null);
        if (!state.getInvitations().isEmpty())
        {
            client.sendAccept(asset, state.getInvitations().get(0), "", usersUpdate);
        }
        else if (!anyoneInSession(online))
        {
            invited.clear();
            client.sendInvite(asset, "", othersInNoSession(online), "", usersUpdate, false, stateOnEventThread());
        }
    }

    /**
     * Users who started sessions at once: one alone in its session gives it up for that of a master with a
     * smaller name (whose invitation it accepts, or who invites it once it is in no session).
     *
     * @return the session to join, or null
     */
    private String otherSession(List<CollaborationUser> online, String current)
    {
        int inCurrent = 0;
        for (CollaborationUser other : online)
        {
            if (current.equals(other.getCollaborationIdentifier()))
            {
                ++inCurrent;
            }
        }
        if (inCurrent > 1)
        {
            return null;
        }
        for (CollaborationUser other : online)
        {
            if (other.isMaster() && !current.equals(other.getCollaborationIdentifier()) && other.getUsername().compareTo(user) < 0)
            {
                return other.getCollaborationIdentifier();
            }
        }
        return null;
    }

    private String othersInNoSession(List<CollaborationUser> online)
    {
        StringBuilder names = new StringBuilder();
        for (CollaborationUser other : online)
        {
            if (!other.isCollaborating() && !other.isDisconnecting() && !other.getUsername().equals(user)
                    && invited.add(other.getUsername()))
            {
                names.append(names.length() == 0 ? "" : ",").append(other.getUsername());
            }
        }
        return names.toString();
    }

    private static boolean anyoneInSession(List<CollaborationUser> online)
    {
        for (CollaborationUser other : online)
        {
            if (other.isCollaborating())
            {
                return true;
            }
        }
        return false;
    }

    private List<Pair<String, byte[]>> stateOnEventThread()
    {
        final List<List<Pair<String, byte[]>>> result = new ArrayList<>();
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                @Override
                public void run()
                {
                    result.add(allBytes());
                }
            });
        }
        catch (Exception e)
        {
            LOG.warn("The collaboration state could not be read", e);
        }
        return result.isEmpty() ? new ArrayList<Pair<String, byte[]>>() : result.get(0);
    }

    // - the session's state ---------------------------------------------------------------------------

    /**
     * The user is in the session (or "" for none), led by the master.
     */
    private synchronized void joined(String session, String leader)
    {
        boolean changed = !session.equals(sessionId) || !(leader == null ? "" : leader).equals(master);
        if (!session.equals(sessionId))
        {
            stateUpdate = 0;
            synchronized (listeners)
            {
                received.clear();
            }
        }
        sessionId = session;
        master = leader == null ? "" : leader;
        notifyAll();
        if (changed)
        {
            condition.changed();
        }
    }

    private void followState()
    {
        while (running)
        {
            String session;
            synchronized (this)
            {
                session = sessionId;
                if (session.isEmpty())
                {
                    try
                    {
                        wait();
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                    continue;
                }
            }
            try
            {
                CollaborationParticipationState state = client.getCollaborationState(asset, session, stateUpdate, 0);
                if (state != CollaborationParticipationState.NO_COLLABORATION_PARTICIPATION_STATE && running
                        && session.equals(sessionId))
                {
                    onState(session, state);
                }
            }
            catch (CollaborationApiException e)
            {
                LOG.warn("Polling the collaboration state failed: " + e.getMessage());
                pause();
            }
        }
    }

    private void onState(String session, CollaborationParticipationState state)
    {
        stateUpdate = state.getTimestamp();
        if (state.getMaster() == null)
        {
            // the session has ended
            joined("", null);
            return;
        }
        joined(session, state.getMaster());
        if (!isFollowing())
        {
            return;
        }
        for (Pair<String, byte[]> datum : state.getPluginData())
        {
            List<ContentListener> parts;
            synchronized (listeners)
            {
                received.put(datum.first, datum.second);
                parts = listenersNamed(datum.first);
            }
            apply(parts, datum.second, state.getMaster());
        }
    }

    /**
     * Applies to the parts what the leader sent, on the event thread.
     */
    private static void apply(final List<ContentListener> parts, final byte[] data, final String leader)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                for (ContentListener listener : parts)
                {
                    try
                    {
                        listener.setContent(data, leader);
                    }
                    catch (RuntimeException e)
                    {
                        LOG.warn("The collaboration state " + listener.getName() + " could not be applied", e);
                    }
                }
            }
        });
    }

    private synchronized void pause()
    {
        try
        {
            wait(RETRY_MILLIS);
        }
        catch (InterruptedException e)
        {
            running = false;
        }
    }

    private static java.util.concurrent.ThreadFactory daemon(final String name)
    {
        return runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        };
    }

    /**
     * Holds (blocks) while another user leads the session, for every tag but the leader's name.
     */
    private class LeaderCondition extends Rule
    {
        @Override
        protected boolean evaluate(Identifier identifier, String tag)
        {
            return isFollowing() && !master.equals(tag);
        }

        void changed()
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    notifyChanged();
                }
            });
        }
    }
}
