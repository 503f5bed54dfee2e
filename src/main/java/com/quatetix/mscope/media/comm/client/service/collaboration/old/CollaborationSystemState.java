package com.quatetix.mscope.media.comm.client.service.collaboration.old;

import com.quatetix.mscope.media.comm.client.service.collaboration.data.ChatMessage;

import java.util.List;

/**
 * The users online on a media, their collaboration session and the invitations, as the collaboration
 * server answers <code>listUsers</code>.
 */
public interface CollaborationSystemState extends CollaborationState {

    /**
     * The answer when there is nothing new (or the client is not running).
     */
    public static final CollaborationSystemState NO_COLLABORATION_SYSTEM_STATE = new CollaborationSystemState() {
        public Long getTimestamp() {
            return null;
        }

        public String getCollaborationId() {
            return null;
        }

        public String getMaster() {
            return null;
        }

        public List<String> getInvitations() {
            return null;
        }

        public List<CollaborationUser> getOnlineUsers() {
            return null;
        }

        public List<ChatMessage> getChatMessages() {
            return null;
        }
    };

    Long getTimestamp();

    String getCollaborationId();

    String getMaster();

    List<String> getInvitations();

    List<CollaborationUser> getOnlineUsers();
}
