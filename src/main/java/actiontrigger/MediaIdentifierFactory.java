/*
 * Builds GlobalMediaIdentifier values in a canonical query-string form, either from numeric ids or
 * by parsing a query string and keeping only the highest-priority identifying parameters.
 */
package actiontrigger;

import java.util.HashMap;
import java.util.Map;

/**
 * Convenience methods for generating useful media identifiers.
 */
public class MediaIdentifierFactory
{
    public static GlobalMediaIdentifier fromIds (final int documentId, final int mediaId, final int mediaInfoId)
    {
        // Ids count only when above zero; documentId=3, mediaId=7 gives "documentId=3&mediaId=7",
        // while documentId=0, mediaId=7 gives "mediaId=7".
        if (isPositive (documentId) && isPositive (mediaId)) {
            return new GlobalMediaIdentifier ("documentId" + "=" + documentId + "&" + "mediaId" + "=" + mediaId);
        }
        else if (isPositive (mediaId)) {
            return new GlobalMediaIdentifier ("mediaId" + "=" + mediaId);
        }
        else if (isPositive (mediaInfoId)) {
            // mediaInfoId is used only when mediaId is not positive, so mediaId=7, mediaInfoId=5
            // keeps just "mediaId=7".
            return new GlobalMediaIdentifier ("mediaInfoId" + "=" + mediaInfoId);
        }

        throw new IllegalArgumentException ("Input must contain at least a case-ID/media-ID pair, a media-ID or a mediaInfo-ID");
    }

    static GlobalMediaIdentifier fromReference(final String reference) {
        return new GlobalMediaIdentifier(reference);
    }

    // Identifiers are chosen in this order: mediaId / mediaInfoId, then slideFileName,
    // then InstanceUID, or else the present instance-related parameters, when any of them is present.

    public static GlobalMediaIdentifier parse (final String input)
    {
        // Null or whitespace-only input is rejected before parsing.
        if (QueryStrings.isBlank(input)) {
            throw new IllegalArgumentException("Input is empty");
        }

        final Map<String, String> params = new HashMap<String, String>();

        // Later duplicates of a key overwrite earlier ones, and keys are matched case-sensitively.
        QueryStrings.parseQuery(params, input);

        final int mediaId = getIntParam(params, "mediaId");
        final int mediaInfoId = getIntParam(params, "mediaInfoId");
        final String mediaName = params.get("slideFileName");

        final String caseId = params.get("StudyID");
        final String seriesId = params.get("SeriesInstanceUID");
        final String seriesShortId = params.get("SeriesIUID");
        final String eventNumber = params.get("AccessionNumber");
        final String instanceUUID = params.get("InstanceUID");

        if (isPositive(mediaId) || isPositive(mediaInfoId)) {
            // documentId is read only on this path, and fromIds decides whether it appears.
            return MediaIdentifierFactory.fromIds (
                getIntParam(params, "documentId"), mediaId, mediaInfoId);
        }
        else if (!QueryStrings.isBlank(mediaName)) {
            return new GlobalMediaIdentifier ("slideFileName" + "=" + mediaName);
        }
        else if (!QueryStrings.isBlank(eventNumber) || !QueryStrings.isBlank(caseId) || !QueryStrings.isBlank(seriesId) || !QueryStrings.isBlank(seriesShortId) || !QueryStrings.isBlank(instanceUUID)) {
            // InstanceUID alone wins over the other instance parameters even when they are
            // present.
            if (!QueryStrings.isBlank(instanceUUID)) {
                return new GlobalMediaIdentifier ("InstanceUID" + "=" + instanceUUID);
            }
            // Parameters are joined in this fixed order whatever their input order, so
            // "AccessionNumber=A1&StudyID=S2" becomes "StudyID=S2&AccessionNumber=A1".
            final StringBuilder sb = new StringBuilder();
            appendParam(sb, "StudyID", caseId);
            appendParam(sb, "SeriesInstanceUID", seriesId);
            appendParam(sb, "SeriesIUID", seriesShortId);
            appendParam(sb, "AccessionNumber", eventNumber);
            return new GlobalMediaIdentifier (sb.toString());
        }

        // Reached when no recognized parameter has a usable value, including ids that are zero,
        // negative or non-numeric.
        throw new IllegalArgumentException("Input reference must contain a mediaId, mediaInfoId, fileName, or instanceUUID parameter: " + input);
    }

    public static GlobalMediaIdentifier fromString (final String input)
    {
        return new GlobalMediaIdentifier (input);
    }

// Private Methods

    private static boolean isPositive (final int value)
    {
        return (value > 0);
    }

    private static void appendParam(final StringBuilder sb, final String name, final String value) {
        // Blank values are left out, and an ampersand goes only between entries, never at the
        // start.
        if (!QueryStrings.isBlank(value)) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(name).append("=").append(value);
        }
    }

    private static int getIntParam(final Map<String, String> params, final String name) {
        final String value = params.get(name);

        if (!QueryStrings.isBlank(value)) {
            try {
                // Integer.valueOf does not trim, so " 5", "abc" or a value beyond int range yields
                // 0, which callers treat the same as absent.
                return Integer.valueOf (value);
            }
            catch (NumberFormatException ex) {
                return 0;
            }
        }

        return 0;
    }
}
