/*
 * Checks how the standalone viewer treats its start argument and when it offers an upgrade. Each
 * argument is wrapped in a ViewerStandaloneConfig and given to ConfigChecker, and a refusal is
 * reduced to the ErrorType of the exception it throws. The upgrade cases fill a RemoteConfig one
 * property at a time and ask UpgradeNotifier whether the running build needs the advertised latest
 * version.
 */
package com.quatetix.mscope.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import actiontrigger.ConfigChecker;

import com.quatetix.mscope.common.standalone.RemoteConfig;
import com.quatetix.mscope.common.standalone.exception.ConfigParameterException;
import com.quatetix.mscope.common.standalone.exception.ConfigParameterException.ErrorType;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import org.junit.Test;

/**
 * The program argument of the msv:// start, and the upgrade check on the remote configuration.
 */
public class StandaloneArgumentTest {

    /**
     * Holds only the key of the missing-reference text, so the checker can word its NO_REFERENCE
     * refusal without the program's message files.
     */
    private static final ResourceBundle BUNDLE = new ListResourceBundle() {
        @Override
        protected Object[][] getContents() {
            return new Object[][] {{"viewer.standalone.dialog.error.start.noRef", "no reference"}};
        }
    };

    /**
     * Returns null when check() passes, otherwise the error type carried by the
     * ConfigParameterException it threw.
     */
    private static ErrorType refusal(String argument) {
        try {
            new ConfigChecker(new ViewerStandaloneConfig(argument), BUNDLE).check();
            return null;
        } catch (ConfigParameterException e) {
            return e.getErrorType();
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void moreThanOneArgumentIsRefused() {
        AppletViewerToApplication.validateArgs(new String[] {"a", "b"});
    }

    @Test
    public void anArgumentWithoutAValidConfigUrlIsRefused() {
        // A plain http address is refused, and so is an msv address whose url value is not an
        // address; an msv address carrying an http config address passes.
        assertEquals(ErrorType.NO_REFERENCE, refusal("http://127.0.0.1/config"));
        assertEquals(ErrorType.NO_REFERENCE, refusal("msv://viewer/standalone?url=no-url"));
        assertEquals(null, refusal("msv://viewer/standalone?url=http://127.0.0.1:8080/config&clientSessionId=abc"));

        // Everything after "url=" is the config address, its own query included, so "&x=1" stays
        // in it while the session id "abc" is read from inside it.
        ViewerStandaloneConfig config = new ViewerStandaloneConfig("msv://viewer/standalone?url=http://h/config?clientSessionId=abc&x=1");
        assertEquals("http://h/config?clientSessionId=abc&x=1", config.getConfigUrl());
        assertEquals("abc", config.getSessionId());
    }

    /**
     * The properties come as name, value pairs; an odd count runs past the end of the array at
     * properties[i + 1].
     */
    private static boolean upgradeNeeded(String build, String... properties) throws Exception {
        RemoteConfig config = new RemoteConfig("http://unused", null);
        for (int i = 0; i < properties.length; i += 2) {
            config.setProperty(properties[i], properties[i + 1]);
        }
        return new UpgradeNotifier(config, build).isUpgradeNeeded();
    }

    @Test
    public void anUpgradeIsOfferedOnlyWhenEnabledAndTheLatestVersionIsNewer() throws Exception {
        String enabled = "viewer.standalone.send.upgrade.notification";
        String latest = "viewer.standalone.latest.version";
        assertTrue(upgradeNeeded("1.2.3", enabled, "true", latest, "1.2.4"));
        assertTrue(upgradeNeeded("1.10.0", enabled, "true", latest, "2.0.0"));
        assertFalse(upgradeNeeded("1.2.4", enabled, "true", latest, "1.2.4"));
        // Without the enabling property no upgrade is offered, even though 1.2.4 is newer than
        // 1.2.3.
        assertFalse(upgradeNeeded("1.2.3", latest, "1.2.4"));
        // The disable property wins over the enabling one.
        assertFalse(upgradeNeeded("1.2.3", enabled, "true", latest, "1.2.4",
                "mscope.viewer.standalone.send.upgrade.notification.disable", "true"));
        // A build with a fourth part is expected to need the upgrade, even though its first three
        // parts, 1.2.9, are above 1.2.4.
        assertTrue(upgradeNeeded("1.2.9.201612011200", enabled, "true", latest, "1.2.4"));
        // A build string that is not a version never gets an upgrade offer.
        assertFalse(upgradeNeeded("unknown", enabled, "true", latest, "1.2.4"));
    }
}
