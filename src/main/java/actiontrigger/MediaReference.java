package actiontrigger;

import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * Models a reference to a media resource which can be identified with a {@link GlobalMediaIdentifier},
 * an optional {@link URL}, and optional run-time parameters.
 */
public interface MediaReference
    extends Comparable<MediaReference>
{
    /**
     * Shared placeholder for a missing reference. It equals only itself, has a null URL and has no
     * parameters.
     */
    public static final MediaReference EMPTY =
        new MediaReference()
        {
            @Override
            public GlobalMediaIdentifier getIdentifier()
            {
                return GlobalMediaIdentifier.EMPTY;
            }

            @Override
            public URL getUrl()
            {
                return null;
            }

            @Override
            public Map<String, String> getParams()
            {
                // An immutable empty map, so callers cannot add to it.
                return Collections.EMPTY_MAP;
            }

            @Override
            public boolean equals (final Object o)
            {
                // Identity equality; hashCode is left as inherited, which keeps it consistent with
                // equals.
                return o == EMPTY;
            }

            public int compareReference (final MediaReference that)
            {
                return this.hashCode() - that.hashCode();
            }

            @Override
            public int compareTo(MediaReference that)
            {
                return compareReference(that);
            }
        };

    /**
     * Convenience URL alias.
     */
    URL getUrl();

    /**
     * All query string or URL parameters (including those contained in the URL itself) by which this reference
     * was created or to which this reference should resolve at run-time. If no parameters exist for this reference,
     * an empty map is returned.
     *
     * @return  URL parameters defined by this reference
     */
    Map<String, String> getParams();

    /**
     * Get the unique identifier of the media resource.
     *
     * @return   cross-context media resource identifier
     */
    GlobalMediaIdentifier getIdentifier();
}
