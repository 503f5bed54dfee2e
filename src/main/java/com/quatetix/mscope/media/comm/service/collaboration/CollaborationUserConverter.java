/*
 * Converts lists of collaboration user messages into CollaborationUser objects, either as a list
 * in message order or as a map keyed by message id; both go through toUser for the field mapping.
 */
package com.quatetix.mscope.media.comm.service.collaboration;

import com.quatetix.mscope.media.comm.client.service.collaboration.old.CollaborationUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts the users of the collaboration messages.
 */
public class CollaborationUserConverter {

    private static CollaborationUser toUser(CollaborationProtos.CollaborationUserMsg msg) {
        // The message id is not passed on; only username, collaboration id and the master and
        // disconnecting flags reach the user.
        return new CollaborationUser(msg.getUsername(), msg.getCollaborationId(), msg.getMaster(), msg.getDisconnecting());
    }

    public static List<CollaborationUser> toUserList(List<CollaborationProtos.CollaborationUserMsg> msgs) {
        List<CollaborationUser> users = new ArrayList<CollaborationUser>(msgs.size());
        for (CollaborationProtos.CollaborationUserMsg msg : msgs) {
            users.add(toUser(msg));
        }
        return users;
    }

    /**
     * @return the users by their id, in the order of the messages
     */
    public static Map<String, CollaborationUser> toUserMap(List<CollaborationProtos.CollaborationUserMsg> msgs) {
        Map<String, CollaborationUser> users = new LinkedHashMap<String, CollaborationUser>();
        for (CollaborationProtos.CollaborationUserMsg msg : msgs) {
            // A repeated id replaces the earlier user but keeps the key's first position, so ids
            // a, b, a give two entries in the order a, b.
            users.put(msg.getId(), toUser(msg));
        }
        return users;
    }
}
