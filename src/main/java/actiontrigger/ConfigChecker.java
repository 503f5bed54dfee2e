/*
 * Validates the configured configuration URL before it is used. A blank value, or one that
 * java.net.URL cannot parse, is logged with the bundle's no-reference message and reported as a
 * ConfigParameterException of type NO_REFERENCE.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.standalone.StandaloneConfig;
import com.quatetix.mscope.common.standalone.exception.ConfigParameterException;
import com.quatetix.mscope.common.standalone.exception.ConfigParameterException.ErrorType;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Checks the program argument of a start from a server link before the configuration is fetched: it
 * must name a valid configuration URL after the expected prefix.
 */
public class ConfigChecker {

    private static final Logger LOG = Logger.getLogger(ConfigChecker.class);

    private final StandaloneConfig config;
    private final ResourceBundle bundle;

    public ConfigChecker(StandaloneConfig config, ResourceBundle bundle) {
        this.config = config;
        this.bundle = bundle;
    }

    public void check() throws ConfigParameterException {
        String configUrl = config.getConfigUrl();
        // A blank value is rejected before parsing and fails with no cause attached. A parse
        // failure below keeps the MalformedURLException as its cause and adds the bad value to the
        // log line.
        if (MediaStrings.isBlank(configUrl)) {
            LOG.error(bundle.getString("viewer.standalone.dialog.error.start.noRef"));
            throw new ConfigParameterException(ErrorType.NO_REFERENCE);
        }
        try {
            // The URL is built only to test its syntax and is then dropped, so no connection is
            // opened here.
            new URL(configUrl);
        } catch (MalformedURLException e) {
            LOG.error(bundle.getString("viewer.standalone.dialog.error.start.noRef") + ": " + configUrl);
            throw new ConfigParameterException(ErrorType.NO_REFERENCE, e);
        }
    }
}
