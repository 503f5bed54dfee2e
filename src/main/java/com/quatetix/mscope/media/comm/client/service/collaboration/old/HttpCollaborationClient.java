/*
 * Connects a collaboration client to its server through an HttpClientCollaboratorRequest. Read
 * commands send a parameter map as a GET and parse the protobuf bytes that come back into
 * read-only state adapters. Write commands build a protobuf message and POST it under a command
 * name. A volatile running flag, set by start and cleared by stop or destroy, gates the three
 * polling reads: while it is false they return the NO_ state constants without contacting the
 * server. The custom username travels with the GET parameters built here when it is not blank, and
 * is always handed to the POST path. Request and parse failures both surface as
 * CollaborationApiException.
 */
package com.quatetix.mscope.media.comm.client.service.collaboration.old;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.MediaIdentifierConverter;
import actiontrigger.Pair;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.media.comm.client.service.collaboration.CollaborationApiException;
import com.quatetix.mscope.media.comm.client.service.collaboration.data.ChatMessage;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationProtos;
import com.quatetix.mscope.media.comm.service.collaboration.CollaborationUserConverter;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HttpCollaborationClient implements Destroyable, CollaborationClient {
    private HttpClientCollaboratorRequest requestClient;
    private String customUsername;

    /**
     * Wraps a list of chat message protobufs and converts them to ChatMessage objects anew on
     * every call to getChatMessages.
     */
    private static class CollaborationStateAdapter implements CollaborationState {
        private final List<CollaborationProtos.CollaborationChatMessageMsg> chatMessages;

        private CollaborationStateAdapter(final CollaborationProtos.CollaborationChatMessageListMsg chatMessageListMsg) {
            chatMessages = chatMessageListMsg.getMessagesList();
        }

        /**
         * The list may be null when the reply had no chat-messages field; getChatMessages then
         * returns null instead of an empty list.
         */
        private CollaborationStateAdapter(final List<CollaborationProtos.CollaborationChatMessageMsg> chatMessages) {
            this.chatMessages = chatMessages;
        }

        @Override
        public List<ChatMessage> getChatMessages() {
            // Stays null when no list was wrapped. Otherwise it becomes a fresh LinkedList per
            // call, so callers can change it without touching the protobuf data.
            List<ChatMessage> chatMessageList = null;
            if (chatMessages != null) {
                chatMessageList = new LinkedList<ChatMessage>();
                for (final CollaborationProtos.CollaborationChatMessageMsg chatMessageMsg : chatMessages) {
                    chatMessageList.add(new ChatMessage(chatMessageMsg.getUser(), chatMessageMsg.getText(), chatMessageMsg.getColor(), chatMessageMsg.getTime()));
                }
            }
            return chatMessageList;
        }
    }

    /**
     * System-wide view built from a listUsers reply: session id, master, invitations and online
     * users, plus any chat messages through the base class.
     */
    private static class CollaborationSystemStateAdapter extends CollaborationStateAdapter implements CollaborationSystemState {
        private final CollaborationProtos.CollaborationStateMsg stateMsg;
        private final List<CollaborationUser> onlineUsers;

        private CollaborationSystemStateAdapter(final CollaborationProtos.CollaborationStateMsg stateMsg) {
            // Passes null when the state message carries no chat messages, so getChatMessages on
            // this adapter returns null.
            super(stateMsg.hasChatMessages() ? stateMsg.getChatMessages().getMessagesList() : null);
            this.stateMsg = stateMsg;
            // Users are converted once here; getOnlineUsers hands out copies of this list.
            this.onlineUsers = CollaborationUserConverter.toUserList(stateMsg.getUsersList());
        }

        @Override
        public Long getTimestamp() {
            // Returns null when the field is absent rather than the protobuf default of 0.
            return stateMsg.hasTimestamp() ? stateMsg.getTimestamp() : null;
        }

        @Override
        public String getCollaborationId() {
            return stateMsg.hasSession() ? stateMsg.getSession().getCollaborationId() : null;
        }

        @Override
        public String getMaster() {
            return stateMsg.hasSession() ? stateMsg.getSession().getMaster() : null;
        }

        @Override
        public List<String> getInvitations() {
            final List<String> invitations;
            if (stateMsg.hasInvitations()) {
                // Copies the ids into a mutable list; when there are no invitations, an immutable
                // empty list is returned instead.
                invitations = new ArrayList<String>(stateMsg.getInvitations().getIdsList());
            } else {
                invitations = Collections.emptyList();
            }
            return invitations;
        }

        @Override
        public List<CollaborationUser> getOnlineUsers() {
            // Returns a new copy on each call, so callers cannot alter the cached user list.
            return new ArrayList<CollaborationUser>(onlineUsers);
        }
    }

    /**
     * Per-session view built from a getState reply, with an id-to-user map used to resolve
     * collaborator and invitee ids into user objects.
     */
    private static class CollaborationParticipationStateAdapter extends CollaborationStateAdapter implements CollaborationParticipationState {
        private final CollaborationProtos.CollaborationSessionStateMsg sessionStateMsg;
        private final Map<String, CollaborationUser> usersById;

        private CollaborationParticipationStateAdapter(final CollaborationProtos.CollaborationSessionStateMsg sessionStateMsg) throws InvalidProtocolBufferException {
            super(sessionStateMsg.hasChatMessages() ? sessionStateMsg.getChatMessages().getMessagesList() : null);
            this.sessionStateMsg = sessionStateMsg;
            // Built once at construction; getCollaborators and getInvitees look ids up here.
            usersById = CollaborationUserConverter.toUserMap(sessionStateMsg.getUsersList());
        }

        @Override
        public Long getTimestamp() {
            // Has no hasTimestamp check, so an unset timestamp comes back as the protobuf default,
            // boxed, instead of null.
            return sessionStateMsg.getTimestamp();
        }

        @Override
        public String getMaster() {
            return sessionStateMsg.hasSession() ? sessionStateMsg.getSession().getMaster() : null;
        }

        @Override
        public Boolean isTakeMaster() {
            // Null when there is no session, otherwise the session's takeMaster value, boxed.
            return sessionStateMsg.hasSession() ? sessionStateMsg.getSession().getTakeMaster() : null;
        }

        @Override
        public GlobalMediaIdentifier getGlobalMediaIdentifier() {
            return sessionStateMsg.hasSession() ? MediaIdentifierConverter.toGlobalIdentifier(sessionStateMsg.getSession().getGlobalMediaIdentifier()) : null;
        }

        @Override
        public List<CollaborationUser> getCollaborators() {
            final List<CollaborationUser> collaborators;
            if (sessionStateMsg.hasSession()) {
                collaborators = new LinkedList<CollaborationUser>();
                for (final String collaboratorId : sessionStateMsg.getSession().getCollaborators().getIdsList()) {
                    // Map.get returns null for an id missing from the user list, so the result can
                    // hold null entries.
                    collaborators.add(usersById.get(collaboratorId));
                }
            } else {
                // With no session, callers get an immutable empty list rather than null.
                collaborators = Collections.emptyList();
            }
            return collaborators;
        }

        @Override
        public List<CollaborationUser> getInvitees() {
            final List<CollaborationUser> invitees;
            if (sessionStateMsg.hasSession()) {
                invitees = new LinkedList<CollaborationUser>();
                for (final String inviteeId : sessionStateMsg.getSession().getInvitees().getIdsList()) {
                    invitees.add(usersById.get(inviteeId));
                }
            } else {
                invitees = Collections.emptyList();
            }
            return invitees;
        }

        @Override
        public Iterable<Pair<String, byte[]>> getPluginData() {
            final List<Pair<String, byte[]>> pluginData = new LinkedList<Pair<String, byte[]>>();
            for (final CollaborationProtos.CollaborationPluginDataMsg pluginDatum : sessionStateMsg.getPluginDataList()) {
                // toByteArray gives each pair its own copy of the plugin bytes.
                pluginData.add(new Pair<String, byte[]>(pluginDatum.getKey(), pluginDatum.getData().toByteArray()));
            }
            return pluginData;
        }
    }

    /**
     * Volatile so that a stop() from another thread is seen by a poll already in progress, which
     * then drops its reply.
     */
    private volatile boolean running = false;

    /**
     * A new client starts with running false, so the polling reads return the NO_ constants until
     * start() is called.
     */
    public HttpCollaborationClient(final String serverUrl) {
        requestClient = new HttpClientCollaboratorRequest(serverUrl);
    }

    @Override
    public void destroy() {
        // Only clears the running flag; it does nothing else.
        stop();
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
    @Override
    public void setCustomUsername(final String username) {
        customUsername = username;
    }

    @Override
    public CollaborationSystemState getOnlineUsers(final GlobalMediaIdentifier gmi, final long lastUpdate,
                                                   final String collaborationId, final long chatAllLastUpdate,
                                                   final long chatSessionLastUpdate) throws CollaborationApiException {
        // Checked before any request, so a stopped client never contacts the server for this poll.
        if (!running) {
            return CollaborationSystemState.NO_COLLABORATION_SYSTEM_STATE;
        }

        // Parameters keep insertion order: asset, command, the optional username, then the values
        // added below.
        final Map<String, String> params = buildCommandParams("listUsers", gmi);
        params.put("lastUpdate", Long.toString(lastUpdate));
        params.put("collaborationId", collaborationId);
        params.put("collaboration.chat.all.last.update", Long.toString(chatAllLastUpdate));
        params.put("collaboration.chat.session.last.update", Long.toString(chatSessionLastUpdate));

        final byte[] result = getFromServer(params);

        // Running is checked again because stop() may have been called during the request; the
        // reply is then discarded. An empty body also yields the NO_ state.
        if (result.length > 0 && running) {
            try {
                return new CollaborationSystemStateAdapter(CollaborationProtos.CollaborationStateMsg.parseFrom(result));
            } catch (InvalidProtocolBufferException e) {
                throw new CollaborationApiException(e);
            }
        }
        return CollaborationSystemState.NO_COLLABORATION_SYSTEM_STATE;
    }

    /*****************  CollaborationAPI methods *****************************/

    @Override
    public CollaborationState getChatMessages(final GlobalMediaIdentifier globalMediaIdentifier, final long lastUpdate, final String collaborationId,
                                              final long chatAllLastUpdate, final long chatSessionLastUpdate) throws CollaborationApiException {
        // Same gating as getOnlineUsers: no request while stopped, and NO_COLLABORATION_STATE is
        // returned.
        if (!running) {
            return CollaborationState.NO_COLLABORATION_STATE;
        }
        final Map<String, String> params = buildCommandParams("listChatMessages", globalMediaIdentifier);
        params.put("collaborationId", collaborationId);
        params.put("lastUpdate", Long.toString(lastUpdate));
        params.put("collaboration.chat.all.last.update", Long.toString(chatAllLastUpdate));
        params.put("collaboration.chat.session.last.update", Long.toString(chatSessionLastUpdate));

        final byte[] result = getFromServer(params);
        // An empty reply, or a stop that happened during the request, gives NO_COLLABORATION_STATE
        // instead of parsing.
        if (result.length > 0 && running) {
            try {
                return new CollaborationStateAdapter(CollaborationProtos.CollaborationChatMessageListMsg.parseFrom(result));
            } catch (InvalidProtocolBufferException e) {
                throw new CollaborationApiException(e);
            }
        }
        return CollaborationState.NO_COLLABORATION_STATE;
    }

    @Override
    public CollaborationParticipationState getCollaborationState(GlobalMediaIdentifier gmi, String collaborationId, long lastUpdate, long chatSessionLastUpdate) throws CollaborationApiException {
        if (!running) {
            return CollaborationParticipationState.NO_COLLABORATION_PARTICIPATION_STATE;
        }

        // Unlike the two other polls, this sends only the session chat timestamp, not the all-chat
        // one.
        final Map<String, String> params = buildCommandParams("getState",gmi);
        params.put("lastUpdate", Long.toString(lastUpdate));
        params.put("collaborationId", collaborationId);
        params.put("collaboration.chat.session.last.update", Long.toString(chatSessionLastUpdate));

        final byte[] result = getFromServer(params);
        // Parsing can throw InvalidProtocolBufferException from the message itself or from the
        // adapter constructor; both are wrapped below.
        if (result.length > 0 && running) {
            try {
                return new CollaborationParticipationStateAdapter(CollaborationProtos.CollaborationSessionStateMsg.parseFrom(result));
            } catch (InvalidProtocolBufferException e) {
                throw new CollaborationApiException(e);
            }
        }
        return CollaborationParticipationState.NO_COLLABORATION_PARTICIPATION_STATE;
    }

    @Override
    public void sendInvite(final GlobalMediaIdentifier gmi, final String currentCollaborationId, final String collaborators,
                           final String collaborationId, final long lastUpdate, final boolean takeMaster,
                           final Iterable<Pair<String, byte[]>> pluginData) throws CollaborationApiException {
        // The update carries currentCollaborationId as its collaborationId, while the
        // collaborationId parameter goes into invitedCollaborationId; the collaborators string is
        // sent as given.
        CollaborationProtos.UpdateClientMsg.Builder updateBuilder = buildUpdateMessage(gmi, currentCollaborationId, lastUpdate, pluginData);
        updateBuilder.setCollaborators(collaborators).setTakeMaster(takeMaster).setInvitedCollaborationId(collaborationId);

        postToServer(gmi, "start", updateBuilder.build());
    }

    @Override
    public void sendAccept(final GlobalMediaIdentifier gmi, final String collaborationId, final String currentCollaborationId,
                           final long lastUpdate) throws CollaborationApiException {
        // Sends only collaborationId and lastUpdate under the "accept" command; reject and
        // disconnect below build the same message.
        postToServer(gmi, "accept",
                CollaborationProtos.SimpleClientMsg.newBuilder().setCollaborationId(collaborationId).setLastUpdate(lastUpdate).build());
    }

    @Override
    public void sendReject(final GlobalMediaIdentifier gmi, final String collaborationId, final String currentCollaborationId,
                           final long lastUpdate) throws CollaborationApiException {
        postToServer(gmi, "reject",
                CollaborationProtos.SimpleClientMsg.newBuilder().setCollaborationId(collaborationId).setLastUpdate(lastUpdate).build());
    }

    @Override
    public void sendDisconnect(final GlobalMediaIdentifier gmi, final String collaborationId, final String currentCollaborationId,
                               final long lastUpdate) throws CollaborationApiException {
        // Disconnect is posted under the "end" command.
        postToServer(gmi, "end",
                CollaborationProtos.SimpleClientMsg.newBuilder().setCollaborationId(collaborationId).setLastUpdate(lastUpdate).build());
    }

    @Override
    public void sendCollaborationState(final GlobalMediaIdentifier gmi, final String collaborationId,
                                       final String currentCollaborationId, final long lastUpdate,
                                       final Iterable<Pair<String, byte[]>> pluginData) throws CollaborationApiException {
        // When currentCollaborationId is non-null, its value is put into the collaborators field
        // of the update.
        final CollaborationProtos.UpdateClientMsg.Builder updateBuilder = buildUpdateMessage(gmi, collaborationId, lastUpdate, pluginData);
        if (currentCollaborationId != null) {
            updateBuilder.setCollaborators(currentCollaborationId);
        }

        // Posts under "getState", the same command name that getCollaborationState sends as a GET.
        postToServer(gmi, "getState", updateBuilder.build());
    }

    /*****************  CHAT API Methods *****************************/

    private Map<String, String> buildCommandParams(final String command, final GlobalMediaIdentifier globalMediaIdentifier) {
        // LinkedHashMap keeps the order in which parameters are added.
        final Map<String, String> params = new LinkedHashMap<String, String>();

        // globalMediaIdentifier must be non-null, since getReference is called on it.
        params.put("asset", globalMediaIdentifier.getReference());
        params.put("command", command);

        // A blank username is skipped: "  " is not sent. A non-blank one is sent untrimmed, so "
        // bob " goes out with its spaces.
        if (customUsername != null && !"".equals(customUsername.trim())) {
            params.put("mScope-collaboration-username", customUsername);
        }
        return params;
    }

    @Override
    public void sendChatMessage(final GlobalMediaIdentifier gmi, final String collaborationId, final String message,
                                final String colorRgb, final String time, final long lastUpdate) throws CollaborationApiException {
        // Protobuf setters reject null, so a null collaborationId becomes "". message, colorRgb
        // and time must still be non-null.
        postToServer(gmi, "chatMessage",
                CollaborationProtos.ChatClientMsg.newBuilder().setMessage(message).setColorRgb(colorRgb).setTime(time).setLastUpdate(lastUpdate)
                        .setCollaborationId(collaborationId != null ? collaborationId : "" ).build());
    }

    /******************** UserSessionAPI methods *********************/
    @Override
    public boolean isUserUnique(final String userName, final GlobalMediaIdentifier globalMediaIdentifier) throws CollaborationApiException {
        // Not gated by running, so this check works before start() and after stop().
        final Map<String, String> params = buildCommandParams("usernameUnique", globalMediaIdentifier);

        params.put("username", userName);
        final byte[] result = getFromServer(params);
        if (result.length > 0) {
            try {
                return CollaborationProtos.UserUniqueMsg.parseFrom(result).getUnique();
            } catch (InvalidProtocolBufferException e) {
                throw new CollaborationApiException(e);
            }
        } else {
            // An empty reply counts as not unique.
            return false;
        }
    }

    @Override
    public boolean isUserInSession(final GlobalMediaIdentifier globalMediaIdentifier) throws CollaborationApiException {
        final Map<String, String> params = buildCommandParams("user.in.session", globalMediaIdentifier);

        final byte[] result = getFromServer(params);
        if (result.length > 0) {
            try {
                // An empty reply, handled below, counts as not in session.
                return CollaborationProtos.UserInSessionMsg.parseFrom(result).getInSession();
            } catch (InvalidProtocolBufferException e) {
                throw new CollaborationApiException(e);
            }
        } else {
            return false;
        }
    }

    /******************* HTTP and parse methods ******************/

    public byte[] getFromServer(final Map<String, String> params) throws CollaborationApiException {
        // Public, and it converts the request layer's RequestException into the API's
        // CollaborationApiException.
        try {
            return requestClient.getFromServer(params);
        } catch (HttpClientCollaboratorRequest.RequestException e) {
            throw new CollaborationApiException(e);
        }
    }

    /**
     * The returned string is ignored by every caller in this class.
     */
    private String postToServer(final GlobalMediaIdentifier globalMediaIdentifier, final String command, final MessageLite protobuf) throws CollaborationApiException {
        try {
            // customUsername is passed as is, possibly null or blank, unlike the GET path, which
            // filters blank names.
            return requestClient.postToServer(globalMediaIdentifier, command, customUsername, protobuf);
        } catch (HttpClientCollaboratorRequest.RequestException e) {
            throw new CollaborationApiException(e);
        }
    }

    private CollaborationProtos.UpdateClientMsg.Builder buildUpdateMessage(final GlobalMediaIdentifier gmi, final String collaborationId,
                                                 final long lastUpdate,
                                                 final Iterable<Pair<String, byte[]>> pluginData) {
        final CollaborationProtos.UpdateClientMsg.Builder updateBuilder = CollaborationProtos.UpdateClientMsg.newBuilder();
        // collaborationId must be non-null here, because protobuf setters reject null.
        updateBuilder.setCollaborationId(collaborationId).setLastUpdate(lastUpdate);
        // The media identifier is embedded only when present; postToServer still receives the gmi
        // separately.
        if(gmi != null) {
            updateBuilder.setGlobalMediaIdentifier(MediaIdentifierConverter.toMessage(gmi));
        }
        // pluginData must be non-null. Each key and byte array must be non-null too.
        // ByteString.copyFrom copies the array, so later changes to it do not affect the message.
        for (final Pair<String, byte[]> pluginDatum : pluginData) {
            updateBuilder.addPluginData(CollaborationProtos.CollaborationPluginDataMsg.newBuilder().setKey(pluginDatum.first).setData(ByteString.copyFrom(pluginDatum.second)));
        }
        return updateBuilder;
    }
}
