/*
 * Immutable value object for one participant: name, collaboration id, and master and disconnecting
 * flags. Its equals and hashCode cover all four fields, so it behaves consistently as a map key or
 * set element.
 */
package com.quatetix.mscope.media.comm.client.service.collaboration.old;

import com.quatetix.mscope.common.media.MediaStrings;

public class CollaborationUser {

    private final String username;
    private final String collaborationIdentifier;
    private final boolean master;
    private final boolean disconnecting;

    public CollaborationUser(String username, String collaborationIdentifier, boolean master, boolean disconnecting) {
        this.username = username;
        this.collaborationIdentifier = collaborationIdentifier;
        this.master = master;
        this.disconnecting = disconnecting;
    }

    public String getUsername() {
        return username;
    }

    /**
     * True when the collaboration identifier is not blank, so a user with an empty id counts as
     * not collaborating.
     */
    public boolean isCollaborating() {
        return !MediaStrings.isBlank(collaborationIdentifier);
    }

    public boolean isDisconnecting() {
        return disconnecting;
    }

    public boolean isMaster() {
        return master;
    }

    public String getCollaborationIdentifier() {
        return collaborationIdentifier;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals a
        // CollaborationUser, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;

        CollaborationUser that = (CollaborationUser) o;

        if (disconnecting != that.disconnecting) return false;
        if (master != that.master) return false;
        if (collaborationIdentifier != null ? !collaborationIdentifier.equals(that.collaborationIdentifier) : that.collaborationIdentifier != null)
            return false;
        if (username != null ? !username.equals(that.username) : that.username != null) return false;

        return true;
    }

    /**
     * Combines the same four fields as equals with the multiply-by-31 scheme. For a null username
     * and identifier, master true and disconnecting false, the steps give 0, 0, 1, then 31.
     */
    public int hashCode() {
        int result = username != null ? username.hashCode() : 0;
        result = 31 * result + (collaborationIdentifier != null ? collaborationIdentifier.hashCode() : 0);
        result = 31 * result + (master ? 1 : 0);
        result = 31 * result + (disconnecting ? 1 : 0);
        return result;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CollaborationUser {username: '").append(username).append('\'');
        sb.append(", collaboration: '").append(collaborationIdentifier).append('\'');
        sb.append(", isMaster: ").append(master);
        sb.append(", isDisconnecting: ").append(disconnecting);
        sb.append('}');
        return sb.toString();
    }
}
