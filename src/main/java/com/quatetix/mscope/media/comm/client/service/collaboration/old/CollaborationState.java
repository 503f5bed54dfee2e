package com.quatetix.mscope.media.comm.client.service.collaboration.old;

import com.quatetix.mscope.media.comm.client.service.collaboration.data.ChatMessage;

import java.util.List;

/**
 * What the collaboration server answered a poll with: at least the chat messages.
 */
public interface CollaborationState {

    /**
     * The answer when there is nothing new (or the client is not running).
     */
    public static final CollaborationState NO_COLLABORATION_STATE = new CollaborationState() {
        public List<ChatMessage> getChatMessages() {
            return null;
        }
    };

    /**
     * @return the chat messages, or null if the answer held none
     */
    List<ChatMessage> getChatMessages();
}
