/*
 * Translates between the protocol message types and the local identifier and media reference
 * types.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.media.comm.service.GeneralProtos;

import java.net.MalformedURLException;
import java.net.URL;

public class MediaIdentifierConverter
{
    public static GlobalMediaIdentifier toGlobalIdentifier (GeneralProtos.GlobalMediaIdentifierMsg msg) {
        final String ref = msg.getReference();
        // The reference is wrapped as is rather than parsed; an empty one maps to the shared EMPTY
        // identifier.
        return !MediaStrings.isEmpty (ref) ? MediaIdentifierFactory.fromString (ref) : GlobalMediaIdentifier.EMPTY;
    }

    public static GeneralProtos.GlobalMediaIdentifierMsg toMessage (GlobalMediaIdentifier gid) {
        return GeneralProtos.GlobalMediaIdentifierMsg.newBuilder()
            .setReference (gid.getReference())
            .build();
    }

    public static MediaReference toMediaReference (GeneralProtos.MediaReferenceMsg msg) {

        final String url = msg.getUrl();
        final GlobalMediaIdentifier gid = toGlobalIdentifier(msg.getIdentifier());

        // Both a URL and a non-empty identifier are needed; if either is missing the result is
        // MediaReference.EMPTY, while a malformed URL throws IllegalArgumentException.
        if (!MediaStrings.isEmpty(url) && gid != GlobalMediaIdentifier.EMPTY) {
            try {
                return new UrlMediaReference(new URL(url), gid);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException (e);
            }
        }

        return MediaReference.EMPTY;
    }
}
