/*
 * Concrete ingester plugin that adds nothing to the inherited configuration and pass-through
 * behaviour.
 */
package actiontrigger;

import org.apache.log4j.Logger;

/**
 * Basic ingester plugin implementation
 */
public class DefaultIngesterPlugin
    extends AbstractIngesterPlugin
{
    private static final Logger logger = Logger.getLogger(DefaultIngesterPlugin.class );
}
