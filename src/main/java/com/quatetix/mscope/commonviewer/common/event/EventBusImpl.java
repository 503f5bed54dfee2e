/*
 * Logs each error, warning, info or status message at the matching level, with status at debug. It
 * then passes the topic and message to each subscriber in subscription order. Subscribers are kept
 * in a copy-on-write list, so subscribing or unregistering during delivery does not disturb the
 * loop under way.
 */
package com.quatetix.mscope.commonviewer.common.event;

import com.quatetix.mscope.common.Registration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Logs each published message and passes it on to the subscribers.
 */
public class EventBusImpl implements EventBus {

    private static final Logger LOG = Logger.getLogger(EventBusImpl.class);

    private final List<EventSource> subscribers = new CopyOnWriteArrayList<>();

    @Override
    public Registration subscribe(final EventSource subscriber) {
        // Duplicates are not checked, so a subscriber added twice receives each message twice, and
        // each unregister removes one entry.
        subscribers.add(subscriber);
        return new Registration() {
            @Override
            public void unregister() {
                subscribers.remove(subscriber);
            }
        };
    }

    @Override
    public void publishError(String topic, String message) {
        LOG.error(topic + ": " + message);
        // A subscriber that throws stops delivery to the ones after it, and the message has been
        // logged already.
        for (EventSource subscriber : subscribers) {
            subscriber.publishError(topic, message);
        }
    }

    @Override
    public void publishWarning(String topic, String message) {
        LOG.warn(topic + ": " + message);
        for (EventSource subscriber : subscribers) {
            subscriber.publishWarning(topic, message);
        }
    }

    @Override
    public void publishInfo(String topic, String message) {
        LOG.info(topic + ": " + message);
        for (EventSource subscriber : subscribers) {
            subscriber.publishInfo(topic, message);
        }
    }

    @Override
    public void publishStatus(String topic, String message) {
        LOG.debug(topic + ": " + message);
        for (EventSource subscriber : subscribers) {
            subscriber.publishStatus(topic, message);
        }
    }
}
