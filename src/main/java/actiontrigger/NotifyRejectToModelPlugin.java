package actiontrigger;

import org.apache.log4j.Logger;

/**
 * Plugin to notify when an item is rejected
 */
public class NotifyRejectToModelPlugin extends ModelNotifierPlugin {

    private static final Logger logger = Logger.getLogger(NotifyAddToModelPlugin.class);
}
