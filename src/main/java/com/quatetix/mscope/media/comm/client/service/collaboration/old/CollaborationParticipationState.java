/*
 * Read-only view of one collaboration session: timestamp, master, take-master flag, media
 * identifier, collaborators, invitees and plugin data. It also defines a shared empty instance.
 */
package com.quatetix.mscope.media.comm.client.service.collaboration.old;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.Pair;

import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.media.comm.client.service.collaboration.data.ChatMessage;

import java.util.Collections;
import java.util.List;

public interface CollaborationParticipationState extends CollaborationState {

    /**
     * Empty instance: every getter returns null except getPluginData, which returns an empty list
     * so loops over plugin data need no null check. Callers must null-check the rest, including
     * the Boolean from isTakeMaster.
     */
    public static final CollaborationParticipationState NO_COLLABORATION_PARTICIPATION_STATE
            = new CollaborationParticipationState() {
        public Long getTimestamp() {
            return null;
        }

        public String getMaster() {
            return null;
        }

        public Boolean isTakeMaster() {
            return null;
        }

        public GlobalMediaIdentifier getGlobalMediaIdentifier() {
            return null;
        }

        public RelativeLocation getMousePosition() {
            return null;
        }

        public List<CollaborationUser> getCollaborators() {
            return null;
        }

        public List<CollaborationUser> getInvitees() {
            return null;
        }
        public List<ChatMessage> getChatMessages() {
            return null;
        }

        public Iterable<Pair<String, byte[]>> getPluginData() {
            return Collections.emptyList();
        }
    };

    Long getTimestamp();

    String getMaster();

    Boolean isTakeMaster();

    GlobalMediaIdentifier getGlobalMediaIdentifier();


    List<CollaborationUser> getCollaborators();

    List<CollaborationUser> getInvitees();

    Iterable<Pair<String,byte[]>> getPluginData();
}
