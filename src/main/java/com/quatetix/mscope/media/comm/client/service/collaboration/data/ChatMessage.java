/*
 * Immutable chat message with sender, recipient, text and a send time based on System.nanoTime.
 * Messages sort by that time, and a blank recipient makes isAll true.
 */
package com.quatetix.mscope.media.comm.client.service.collaboration.data;

import com.quatetix.mscope.common.media.MediaStrings;

import java.io.Serializable;

/**
 * This class represents a single chat message in collaboration session.
 */
public class ChatMessage implements Serializable,  Comparable {
    private final String fromUser;
    private final String toUser;
    private final String message;
    /**
     * The three-argument constructor fills this from System.nanoTime. Those values only order
     * events within one JVM, so messages from different processes compare sensibly only when the
     * four-argument constructor supplies a shared time base.
     */
    private final Long timeSentNano;
    private static final long serialVersionUID = 7566L;

    public ChatMessage(String fromUser, String toUser, String message) {
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.message = message;
        this.timeSentNano = System.nanoTime();
    }

    public ChatMessage(String fromUser, String toUser, String message, long timeSentNano) {
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.message = message;
        this.timeSentNano = timeSentNano;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public String getMessage() {
        return message;
    }

    public Long getTimeSentNano() { return timeSentNano; }
    
    public boolean isAll() {
        return MediaStrings.isBlank(toUser);
    }

    /**
     * Throws ClassCastException for any argument that is not a ChatMessage; the times are boxed
     * from primitives, so they are never null here.
     */
    public int compareTo(Object b) {
        final ChatMessage betterB = (ChatMessage) b;
        // a should sort before b if a has the smaller timer
        return timeSentNano.compareTo(betterB.timeSentNano);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("Chat Message: From=").append(fromUser).append(" To=").append(toUser)
                .append(" Saying= ").append(message);
        // Divides nanoseconds by 1000, so the printed value is in microseconds: 5,000,000 ns
        // prints 5000.
        builder.append(" Sent on= ").append(timeSentNano/1000);
        return builder.toString();
    }
}
