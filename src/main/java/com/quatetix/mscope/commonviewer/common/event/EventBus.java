package com.quatetix.mscope.commonviewer.common.event;

import com.quatetix.mscope.common.Registration;

/**
 * Passes each published message on to its subscribers.
 */
public interface EventBus extends EventSource {

    Registration subscribe(EventSource subscriber);
}
