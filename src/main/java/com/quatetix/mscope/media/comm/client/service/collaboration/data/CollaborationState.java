/*
 * Mutable holder of a collaboration snapshot: the last update time, the media identifier, and
 * per-plugin data blobs each stamped with a timestamp. The copy constructor builds a fresh map but
 * shares the values held in it.
 */
package com.quatetix.mscope.media.comm.client.service.collaboration.data;

import actiontrigger.GlobalMediaIdentifier;
import actiontrigger.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * This class contains the State information used by MScope to synchronize collaboration events.
 */

public class CollaborationState {

    private long lastUpdate;
    private GlobalMediaIdentifier globalMediaIdentifier;
    /**
     * Keyed by the plugin class name passed to setPluginData; a second call with the same key
     * replaces the earlier pair.
     */
    private Map<String, Pair<byte[], Long>> pluginData = new HashMap<String, Pair<byte[], Long>>();

    public CollaborationState() {
    }

    /**
     * Copy Constructor
     * @param collaborationState The CollaborationState object to copy.
     */
    public CollaborationState(CollaborationState collaborationState) {
        // A null source leaves the new state at its defaults: lastUpdate 0, no identifier and an
        // empty plugin map.
        if (collaborationState != null) {
            this.lastUpdate = collaborationState.getLastUpdate();
            this.globalMediaIdentifier = collaborationState.getGlobalMediaIdentifier();
            // Shallow copy: the map is separate, but the Pair objects and their byte arrays are
            // shared with the source, so changing an array shows in both.
            this.pluginData.putAll(collaborationState.getPluginDataMap());
        }
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public GlobalMediaIdentifier getGlobalMediaIdentifier() {
        return globalMediaIdentifier;
    }

    public void setGlobalMediaIdentifier(GlobalMediaIdentifier globalMediaIdentifier) {
        this.globalMediaIdentifier = globalMediaIdentifier;
    }

    public void setPluginData(String pluginClass, byte[] data, long timestamp) {
        pluginData.put(pluginClass, new Pair<byte[], Long>(data, timestamp));
    }

    /**
     * Returns the live entry set, not a copy, so removing through its iterator removes plugin data
     * from this state.
     */
    public Iterable<Map.Entry<String, Pair<byte[], Long>>> getPluginData() {
        return pluginData.entrySet();
    }

    private Map<String,Pair<byte[],Long>> getPluginDataMap() {
        return pluginData;
    }
}
