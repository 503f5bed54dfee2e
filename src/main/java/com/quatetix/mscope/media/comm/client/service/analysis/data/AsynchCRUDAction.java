package com.quatetix.mscope.media.comm.client.service.analysis.data;

/**
 * What happened on the server to pushed data.
 */
public enum AsynchCRUDAction {
    CREATE,
    UPDATE,
    DELETE
}
