package com.quatetix.mscope.common.standalone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public abstract class UpgradeChecker {
	private static final Logger LOGGER = Logger.getLogger(UpgradeChecker.class);

	// yearMonthDayHourMinute formatter - ensures year is expressed on 4 digits.
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");

	private final Configuration config;
	private final String currentVersion;

	public UpgradeChecker(final Configuration config, final String currentVersion) {
		this.config = config;
		this.currentVersion = currentVersion;
	}

	public boolean isMediaExists() {
		// Only the exact, case-sensitive string "true" counts. Missing properties may come back as
		// "".
		return Boolean.TRUE.toString().equals(config.getProperty("mediaExists"));
	}

	public boolean isUpgradeNeeded() {

		final String overrideProperty = getOverridePropertyName();

		// The config value must match "true" exactly, while the system property is matched
		// ignoring case.
		if (Boolean.TRUE.toString().equals(config.getProperty(overrideProperty)) ||
				Boolean.TRUE.toString().equalsIgnoreCase(System.getProperty(overrideProperty))) {
			LOGGER.debug("Upgrade check disabled because system property override " + overrideProperty + " is set to true.");
			return false;
		}

		final String enabledProperty = getEnabledPropertyName();

		// Anything but the exact string "true", including a missing property, leaves the check
		// disabled.
		if (!Boolean.TRUE.toString().equals(config.getProperty(enabledProperty))) {
			LOGGER.debug("Unable to ascertain if viewer need to be upgraded. Notification not sent.");
			return false;
		}

		LOGGER.debug("Upgrade notification check enable because property " + enabledProperty + " is set to " + Boolean.TRUE.toString() + ".");

		try {
			// Both versions are parsed before the development check, so even a development build
			// needs a parseable latest version. A null or malformed string raises a
			// RuntimeException that ends in false.
			final long revV = parseVersion(getCurrentVersion());
			final long revL = parseVersion(config.getProperty(getLatestVersionPropertyName()));

			LOGGER.debug("Viewer's version: " + revV + ". Latest version available: " + revL + ".");

			// A development version of the viewer always gets reminded to upgrade.
			if (isDevelopmentVersion()) {
				LOGGER.debug("Sending notification to upgrade since the viewer is a development version.");
				return true;
			}

			// Only notify if the viewer's version is strictly lower than the latest version
			if (revV < revL) {
				LOGGER.debug("Official viewer's version is lower than the latest version, sending notification.");
				return true;
			}

			LOGGER.debug("Official viewer's version is equal or greater than the latest version, no need to upgrade.");
			return false;

		} catch (final RuntimeException re) {
			LOGGER.error("Invalid build number format detected. Notification not sent.");
			return false;
		}
	}

	protected abstract String getOverridePropertyName();

	protected abstract String getEnabledPropertyName();

	protected abstract String getLatestVersionPropertyName();

	private String getCurrentVersion() {
		// The version number provided by the calling container.
		return this.currentVersion;
	}

	private boolean isDevelopmentVersion() {

		final String versionString = getCurrentVersion();
		// A development version has exactly four parts, the last a 12-digit stamp in yyyyMMddHHmm
		// form. For example, 1.0.0.201201121212 qualifies but 1.0.0 does not.
		final Pattern pattern = Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d{12})$");
		final Matcher matcher = pattern.matcher(versionString);

		if (!matcher.find()) {
			return false;
		}

		final String versionDate = matcher.group(4);
		final Date date = parseBuildDate(versionDate);
		return date != null;
	}

	/**
	 * Parse the version string and returns the combined version number.
	 * Valid formats include: 1.0.0 and 1.0.0.201201121212.
	 * The first three components are combined into a single number, each weighted by a factor of one million, for example: 1.0.0 gives 1000000000000.
	 *
	 * @param version a string such as 1.0.0 or 1.0.0.201201121212
	 * @return the number resulting from the version string.
	 */
	private long parseVersion(final String version) {
		// The fourth part is optional and left out of the number, so 1.0.0 and 1.0.0.201201121212
		// compare as equal.
		final Pattern pattern = Pattern.compile("^(\\d+)\\.(\\d+)\\.(\\d+)(\\.(\\d+)|)$");
		final Matcher matcher = pattern.matcher(version);

		if (!matcher.find()) {
			throw new RuntimeException("The viewer version number is missing or not well formatted.");
		}
		// Example: 2.3.4 gives (2*1000000+3)*1000000+4 = 2000003000004. Parts of 1000000 or more
		// spill into the next higher part.
		return (Long.parseLong(matcher.group(1)) * 1000000L + Long.parseLong(matcher.group(2))) * 1000000L
				+ Long.parseLong(matcher.group(3));
	}

    private Date parseBuildDate(final String buildDate) {
        try {
            LOGGER.debug("Checking if string contain a valid date: " + buildDate);
            // The format is lenient by default, so out-of-range fields such as month 13 roll over
            // instead of failing to parse.
            return dateFormat.parse(buildDate);
        } catch (final ParseException e) {
            return null;
        }
    }
}
