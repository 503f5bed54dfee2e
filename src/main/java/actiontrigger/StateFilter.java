package actiontrigger;

import com.quatetix.mscope.emapiclient.jpip.JpipDataCache;

import java.util.Map;

/**
 * The {@link actiontrigger.StateFilter StateFilter} adjusts the
 * parameter list of upcoming session requests.
 */
class StateFilter {

    private boolean initialized;

    private boolean modelRemoved;

    private final JpipDataCache config;

    StateFilter(JpipDataCache config) {
        this.config = config;

        this.initialized = false;
        this.modelRemoved = false;
    }

    void applyConfig(Map<String, String> queryParams) {
        if (!this.config.isEmpty()) {
            // no values are taken from the cache yet
        }
    }

    /* default */
    void filterModel(Map<String, String> params) {
        // The first call applies config, the second removes "model" once, and later calls change
        // nothing.
        if (initialized) {
            // "model" is removed once, from the second request on
            if (!modelRemoved) {
                params.remove("model");
                modelRemoved = true;
            }
        } else {
            applyConfig(params);
            initialized = true;
        }
    }


}
