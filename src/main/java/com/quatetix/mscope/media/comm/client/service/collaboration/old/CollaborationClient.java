/*
 * Contract for the long-poll collaboration client. It fetches online users, participation state
 * and chat messages by state index and timeout. It also sends invite, accept, reject, disconnect,
 * state and chat commands for a media identifier. Every method except setCustomUsername declares
 * CollaborationApiException. Plugin data travels as pairs of a string key and a byte array.
 */
package com.quatetix.mscope.media.comm.client.service.collaboration.old;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.Pair;

import com.quatetix.mscope.media.comm.client.service.collaboration.CollaborationApiException;

public interface CollaborationClient {
    /**
     * Timeout and collaboration identifier come in a different order here than in
     * getCollaborationState, where the identifier precedes the timeout, so positional arguments
     * must be checked against each signature.
     */
    public CollaborationSystemState getOnlineUsers(GlobalMediaIdentifier globalMediaIdentifier, long timeout,
                                                         String collaborationIdentifier, long stateIndex,
                                                         long serviceId) throws CollaborationApiException;


    public CollaborationParticipationState getCollaborationState(GlobalMediaIdentifier globalMediaIdentifier,
                                                                 String collaborationIdentifier, long timeout, long stateIndex)
            throws CollaborationApiException;

    public void sendInvite(GlobalMediaIdentifier globalMediaIdentifier, String username, String inviteCommand,
                                String collaborationIdentifier, long timestamp, boolean master,
                           Iterable<Pair<String, byte[]>> pluginData) throws CollaborationApiException;

    public void sendAccept(GlobalMediaIdentifier globalMediaIdentifier, String username, String collaborationIdentifier,
                           long timestamp) throws CollaborationApiException;

    public void sendReject(GlobalMediaIdentifier globalMediaIdentifier, String username, String collaborationIdentifier,
                           long timestamp) throws CollaborationApiException;

    boolean isUserInSession(GlobalMediaIdentifier globalMediaIdentifier) throws CollaborationApiException;

    void sendDisconnect(GlobalMediaIdentifier globalMediaIdentifier, String username, String collaborationIdentifier,
                        long timestamp) throws CollaborationApiException;

    /**
     * The argument order here is collaboration identifier then username, the reverse of
     * sendAccept, sendReject and sendDisconnect.
     */
    public void sendCollaborationState(GlobalMediaIdentifier globalMediaIdentifier, String collaborationIdentifier,
                                       String username, long timestamp, Iterable<Pair<String, byte[]>> pluginData)
            throws CollaborationApiException;
    
    /**
     * The recipient comes before the sender in this signature.
     */
    public void sendChatMessage(GlobalMediaIdentifier globalMediaIdentifier, String toUser, String fromUser, String message,
                                String collaborationIdentifier, long timestamp) throws CollaborationApiException;  
    
    public CollaborationState getChatMessages(GlobalMediaIdentifier globalMediaIdentifier,
                                              long stateIndex, String username, long timeout, long serviceId) throws CollaborationApiException;
    
    public boolean isUserUnique(String username, GlobalMediaIdentifier globalMediaIdentifier)
            throws CollaborationApiException;

    void setCustomUsername(String customUsername);
}
