/*
 * Stand-in for the collaboration server, which can't be had: who is online on each media (an "asset",
 * named by its global media identifier), their collaboration sessions (master, collaborators, invitees,
 * the shared state of the viewer parts, "plugin data") and the chat, all in memory. Every change stamps
 * the asset (and the session it touches) with the next number of one counter; the long polls answer when
 * the stamp passes the caller's lastUpdate, or with 503 (no news) after the poll time.
 *
 * Media-comm service Collaboration (part of MediaCommService, form POSTs):
 *   connect     asset, optional mScope-collaboration-username: the user is online (a name user-<n> is made
 *               when none is given); answers header username
 *   disconnect  asset, username: the user leaves the asset and its session
 *
 * Its own endpoint (/collaboration), parameters asset, command and mScope-collaboration-username (the user;
 * "anonymous" without one). GET commands, answering protobuf:
 *   listUsers         lastUpdate, collaborationId, collaboration.chat.all.last.update,
 *                     collaboration.chat.session.last.update: CollaborationStateMsg (the online users, the
 *                     user's session, the sessions inviting the user, the chat newer than the two stamps)
 *   listChatMessages  the same: CollaborationChatMessageListMsg, when there is newer chat
 *   getState          lastUpdate, collaborationId, collaboration.chat.session.last.update:
 *                     CollaborationSessionStateMsg of the session (without session once it has ended)
 *   usernameUnique    username: UserUniqueMsg (no online user of the asset has the name)
 *   user.in.session   UserInSessionMsg
 * POST commands, a protobuf body (Content-type application/x-protobuf), answering "OK":
 *   start        UpdateClientMsg: a session (invitedCollaborationId, or a new id) with the user as master
 *                and collaborator, inviting the users named in collaborators (comma-separated), with the
 *                plugin data and media
 *   accept       SimpleClientMsg collaborationId: the invited user joins (leaving any other session)
 *   reject       SimpleClientMsg: the invitation is dropped
 *   end          SimpleClientMsg: the user leaves the session; the next collaborator becomes master; a
 *                session without collaborators ends
 *   getState     UpdateClientMsg: the session's plugin data (by key) and media are updated; takeMaster
 *                makes the user master
 *   chatMessage  ChatClientMsg: a chat message to the session (collaborationId) or to all on the asset
 */
package standin.server;

import com.quatetix.mscope.media.comm.service.GeneralProtos;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.ChatClientMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationChatMessageListMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationChatMessageMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationIdListMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationPluginDataMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationSessionMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationSessionStateMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationStateMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.CollaborationUserMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.SimpleClientMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.UpdateClientMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.UserInSessionMsg;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos.UserUniqueMsg;
import com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.server.MediaCommService.Failure;
import standin.server.MediaCommService.Reply;
import standin.server.MediaCommService.Request;

class CollaborationService implements MediaCommService.Service {

    /** Path of the collaboration server's endpoint. */
    static final String PATH = "/collaboration";
    private static final String USERNAME = "mScope-collaboration-username";

    private static final class Chat {
        final String user, text, color;
        final long time;

        Chat(String user, String text, String color, long time) {
            this.user = user;
            this.text = text;
            this.color = color;
            this.time = time;
        }
    }

    private static final class Session {
        final String id;
        String master;
        boolean takeMaster;
        GeneralProtos.GlobalMediaIdentifierMsg media;
        final List<String> collaborators = new ArrayList<>();
        final List<String> invitees = new ArrayList<>();
        final Map<String, ByteString> pluginData = new LinkedHashMap<>();
        final List<Chat> chat = new ArrayList<>();
        long stamp;

        Session(String id) {
            this.id = id;
        }
    }

    private static final class Asset {
        /** the online users: the session each is in, "" for none */
        final Map<String, String> users = new LinkedHashMap<>();
        final Map<String, Session> sessions = new LinkedHashMap<>();
        final List<Chat> chat = new ArrayList<>();
        long stamp;
    }

    private final Map<String, Asset> assets = new HashMap<>();
    private long clock;
    private int nextUser = 1;
    private int nextSession = 1;
    private volatile long pollMillis = 20000;

    /**
     * How long a poll waits for news before it answers 503.
     */
    void setPollMillis(long pollMillis) {
        this.pollMillis = pollMillis;
    }

    // ---------------------------------------------------------------------------------------------
    // media-comm service Collaboration

    @Override
    public synchronized Reply call(String operation, Request request) throws Failure {
        Asset asset = asset(request.require("asset"));
        switch (operation) {
            case "connect": {
                String user = request.get(USERNAME);
                if (user == null || user.trim().isEmpty()) {
                    do {
                        user = "user-" + nextUser++;
                    } while (asset.users.containsKey(user));
                }
                asset.users.putIfAbsent(user, "");
                touch(asset, null);
                return Reply.empty().header("username", user);
            }
            case "disconnect": {
                String user = request.get(USERNAME);
                if (user != null && asset.users.containsKey(user)) {
                    leave(asset, user, asset.users.get(user));
                    asset.users.remove(user);
                    touch(asset, null);
                }
                return Reply.empty();
            }
            default:
                throw Failure.unknownOperation("Collaboration", operation);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // the collaboration server's endpoint

    void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            String command = request.require("command");
            reply = "POST".equals(exchange.getRequestMethod()) ? post(command, request) : get(command, request);
        } catch (Failure failure) {
            reply = Reply.text(failure.status, failure.getMessage());
        } catch (RuntimeException e) {
            reply = Reply.text(500, "Error: " + e);
        }
        reply.send(exchange);
    }

    private synchronized Reply get(String command, Request request) throws Failure {
        Asset asset = asset(request.require("asset"));
        String user = user(request, asset);
        switch (command) {
            case "listUsers": {
                long lastUpdate = number(request, "lastUpdate");
                if (!waitFor(() -> asset.stamp > lastUpdate)) {
                    return noNews();
                }
                String sessionId = asset.users.get(user);
                Session session = sessionId.isEmpty() ? null : asset.sessions.get(sessionId);
                CollaborationStateMsg.Builder state = CollaborationStateMsg.newBuilder().setTimestamp(asset.stamp);
                for (String online : asset.users.keySet()) {
                    state.addUsers(userMsg(asset, online));
                }
                if (session != null) {
                    state.setSession(sessionMsg(session));
                }
                CollaborationIdListMsg.Builder invitations = CollaborationIdListMsg.newBuilder();
                for (Session invited : asset.sessions.values()) {
                    if (invited.invitees.contains(user)) {
                        invitations.addIds(invited.id);
                    }
                }
                state.setInvitations(invitations.buildChecked());
                state.setChatMessages(chat(asset, session, number(request, "collaboration.chat.all.last.update"),
                        number(request, "collaboration.chat.session.last.update")));
                return Reply.protobuf(state.buildChecked().toByteArray());
            }
            case "listChatMessages": {
                long all = number(request, "collaboration.chat.all.last.update");
                long inSession = number(request, "collaboration.chat.session.last.update");
                if (!waitFor(() -> chat(asset, session(asset, user), all, inSession).getMessagesCount() > 0)) {
                    return noNews();
                }
                return Reply.protobuf(chat(asset, session(asset, user), all, inSession).toByteArray());
            }
            case "getState": {
                long lastUpdate = number(request, "lastUpdate");
                String sessionId = request.get("collaborationId");
                if (!waitFor(() -> {
                    Session session = sessionId == null ? null : asset.sessions.get(sessionId);
                    return session == null || session.stamp > lastUpdate;
                })) {
                    return noNews();
                }
                Session session = sessionId == null ? null : asset.sessions.get(sessionId);
                CollaborationSessionStateMsg.Builder state = CollaborationSessionStateMsg.newBuilder();
                if (session == null) {
                    return Reply.protobuf(state.setTimestamp(asset.stamp).buildChecked().toByteArray());
                }
                state.setTimestamp(session.stamp).setSession(sessionMsg(session));
                List<String> members = new ArrayList<>(session.collaborators);
                members.addAll(session.invitees);
                for (String member : members) {
                    state.addUsers(userMsg(asset, member));
                }
                for (Map.Entry<String, ByteString> datum : session.pluginData.entrySet()) {
                    state.addPluginData(CollaborationPluginDataMsg.newBuilder().setKey(datum.getKey()).setData(datum.getValue())
                            .buildChecked());
                }
                state.setChatMessages(chat(null, session, Long.MAX_VALUE, number(request, "collaboration.chat.session.last.update")));
                return Reply.protobuf(state.buildChecked().toByteArray());
            }
            case "usernameUnique":
                return Reply.protobuf(UserUniqueMsg.newBuilder()
                        .setUnique(!asset.users.containsKey(request.require("username"))).buildChecked().toByteArray());
            case "user.in.session":
                return Reply.protobuf(UserInSessionMsg.newBuilder()
                        .setInSession(!asset.users.get(user).isEmpty()).buildChecked().toByteArray());
            default:
                throw new Failure(400, "Unknown collaboration command: " + command);
        }
    }

    private synchronized Reply post(String command, Request request) throws Failure {
        Asset asset = asset(request.require("asset"));
        String user = user(request, asset);
        byte[] body = request.protobuf();
        switch (command) {
            case "start": {
                UpdateClientMsg update = MediaCommService.parse(UpdateClientMsg.newBuilder(), body);
                String id = update.getInvitedCollaborationId();
                Session session = id.isEmpty() ? null : asset.sessions.get(id);
                if (session == null) {
                    if (id.isEmpty()) {
                        do {
                            id = "session-" + nextSession++;
                        } while (asset.sessions.containsKey(id));
                    }
                    leave(asset, user, asset.users.get(user));
                    session = new Session(id);
                    session.master = user;
                    session.collaborators.add(user);
                    asset.sessions.put(id, session);
                    asset.users.put(user, id);
                }
                for (String invitee : update.getCollaborators().split(",")) {
                    invitee = invitee.trim();
                    if (!invitee.isEmpty() && !session.collaborators.contains(invitee) && !session.invitees.contains(invitee)) {
                        session.invitees.add(invitee);
                    }
                }
                session.takeMaster = update.getTakeMaster();
                update(session, update);
                touch(asset, session);
                return Reply.text("OK");
            }
            case "accept": {
                Session session = invitation(asset, user, MediaCommService.<SimpleClientMsg>parse(SimpleClientMsg.newBuilder(), body));
                leave(asset, user, asset.users.get(user));
                session.invitees.remove(user);
                session.collaborators.add(user);
                asset.users.put(user, session.id);
                touch(asset, session);
                return Reply.text("OK");
            }
            case "reject": {
                Session session = invitation(asset, user, MediaCommService.<SimpleClientMsg>parse(SimpleClientMsg.newBuilder(), body));
                session.invitees.remove(user);
                touch(asset, session);
                return Reply.text("OK");
            }
            case "end": {
                SimpleClientMsg end = MediaCommService.parse(SimpleClientMsg.newBuilder(), body);
                leave(asset, user, end.getCollaborationId());
                touch(asset, null);
                return Reply.text("OK");
            }
            case "getState": {
                UpdateClientMsg update = MediaCommService.parse(UpdateClientMsg.newBuilder(), body);
                Session session = asset.sessions.get(update.getCollaborationId());
                if (session == null || !session.collaborators.contains(user)) {
                    throw new Failure(404, user + " is not in session " + update.getCollaborationId());
                }
                if (update.getTakeMaster()) {
                    session.master = user;
                }
                update(session, update);
                touch(asset, session);
                return Reply.text("OK");
            }
            case "chatMessage": {
                ChatClientMsg chat = MediaCommService.parse(ChatClientMsg.newBuilder(), body);
                Session session = chat.getCollaborationId().isEmpty() ? null : asset.sessions.get(chat.getCollaborationId());
                if (!chat.getCollaborationId().isEmpty() && (session == null || !session.collaborators.contains(user))) {
                    throw new Failure(404, user + " is not in session " + chat.getCollaborationId());
                }
                long time = ++clock;
                (session != null ? session.chat : asset.chat).add(new Chat(user, chat.getMessage(), chat.getColorRgb(), time));
                touch(asset, session);
                return Reply.text("OK");
            }
            default:
                throw new Failure(400, "Unknown collaboration command: " + command);
        }
    }

    // ---------------------------------------------------------------------------------------------

    private Asset asset(String reference) {
        return assets.computeIfAbsent(reference, key -> new Asset());
    }

    /**
     * @return the user of the request, who is online from then on
     */
    private String user(Request request, Asset asset) {
        String user = request.get(USERNAME);
        if (user == null || user.trim().isEmpty()) {
            user = "anonymous";
        }
        if (!asset.users.containsKey(user)) {
            asset.users.put(user, "");
            touch(asset, null);
        }
        return user;
    }

    private static Session session(Asset asset, String user) {
        String id = asset.users.get(user);
        return id == null || id.isEmpty() ? null : asset.sessions.get(id);
    }

    private static Session invitation(Asset asset, String user, SimpleClientMsg msg) throws Failure {
        Session session = asset.sessions.get(msg.getCollaborationId());
        if (session == null || !session.invitees.contains(user)) {
            throw new Failure(404, user + " is not invited to session " + msg.getCollaborationId());
        }
        return session;
    }

    /**
     * The user leaves the session: the next collaborator becomes master; a session without collaborators ends.
     */
    private void leave(Asset asset, String user, String sessionId) {
        Session session = sessionId == null ? null : asset.sessions.get(sessionId);
        if (session == null) {
            return;
        }
        session.collaborators.remove(user);
        session.invitees.remove(user);
        if (sessionId.equals(asset.users.get(user))) {
            asset.users.put(user, "");
        }
        if (session.collaborators.isEmpty()) {
            asset.sessions.remove(sessionId);
        } else if (user.equals(session.master)) {
            session.master = session.collaborators.get(0);
        }
        touch(asset, session);
    }

    private static void update(Session session, UpdateClientMsg update) {
        if (update.hasGlobalMediaIdentifier()) {
            session.media = update.getGlobalMediaIdentifier();
        }
        for (CollaborationPluginDataMsg datum : update.getPluginDataList()) {
            session.pluginData.put(datum.getKey(), datum.getData());
        }
    }

    /**
     * Stamps the asset and the session with the next number, and wakes the polls.
     */
    private void touch(Asset asset, Session session) {
        long stamp = ++clock;
        asset.stamp = stamp;
        if (session != null) {
            session.stamp = stamp;
        }
        notifyAll();
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * Waits (releasing the lock) until the condition holds or the poll time is over.
     *
     * @return whether the condition holds
     */
    private boolean waitFor(Condition condition) {
        long deadline = System.currentTimeMillis() + pollMillis;
        long left;
        while (!condition.holds() && (left = deadline - System.currentTimeMillis()) > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return condition.holds();
    }

    private static Reply noNews() {
        return Reply.text(503, "No news");
    }

    private static long number(Request request, String name) throws Failure {
        String value = request.get(name);
        try {
            return value == null || value.trim().isEmpty() ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, "Not a number: " + name + "=" + value);
        }
    }

    private static CollaborationUserMsg userMsg(Asset asset, String user) {
        String sessionId = asset.users.getOrDefault(user, "");
        Session session = asset.sessions.get(sessionId);
        return CollaborationUserMsg.newBuilder()
                .setId(user)
                .setUsername(user)
                .setCollaborationId(sessionId)
                .setMaster(session != null && user.equals(session.master))
                .setDisconnecting(!asset.users.containsKey(user))
                .buildChecked();
    }

    private static CollaborationSessionMsg sessionMsg(Session session) {
        CollaborationIdListMsg.Builder collaborators = CollaborationIdListMsg.newBuilder();
        session.collaborators.forEach(collaborators::addIds);
        CollaborationIdListMsg.Builder invitees = CollaborationIdListMsg.newBuilder();
        session.invitees.forEach(invitees::addIds);
        CollaborationSessionMsg.Builder msg = CollaborationSessionMsg.newBuilder()
                .setCollaborationId(session.id)
                .setMaster(session.master)
                .setTakeMaster(session.takeMaster)
                .setCollaborators(collaborators.buildChecked())
                .setInvitees(invitees.buildChecked());
        if (session.media != null) {
            msg.setGlobalMediaIdentifier(session.media);
        }
        return msg.buildChecked();
    }

    /**
     * @return the chat of the asset newer than allSince and that of the session newer than sessionSince,
     *         in time order
     */
    private static CollaborationChatMessageListMsg chat(Asset asset, Session session, long allSince, long sessionSince) {
        List<Chat> messages = new ArrayList<>();
        if (asset != null) {
            for (Chat chat : asset.chat) {
                if (chat.time > allSince) {
                    messages.add(chat);
                }
            }
        }
        if (session != null) {
            for (Chat chat : session.chat) {
                if (chat.time > sessionSince) {
                    messages.add(chat);
                }
            }
        }
        messages.sort((a, b) -> Long.compare(a.time, b.time));
        CollaborationChatMessageListMsg.Builder list = CollaborationChatMessageListMsg.newBuilder();
        for (Chat chat : messages) {
            CollaborationChatMessageMsg.Builder msg = CollaborationChatMessageMsg.newBuilder()
                    .setUser(chat.user).setText(chat.text).setTime(chat.time);
            if (chat.color != null) {
                msg.setColor(chat.color);
            }
            list.addMessages(msg.buildChecked());
        }
        return list.buildChecked();
    }
}
