/*
 * Immutable value wrapping one reference string; equality, hashing and ordering all depend only on
 * that string.
 */
package actiontrigger;

/**
 * A media identifier represents the globally-unique identifier of a piece of media.
 */
public final class GlobalMediaIdentifier
    implements Comparable
{
    /**
     * Built through the private constructor, which skips the blank check; callers such as the
     * converter test for it by identity.
     */
    public static final GlobalMediaIdentifier EMPTY = new GlobalMediaIdentifier();

    private final String reference;

    private GlobalMediaIdentifier ()
    {
        this.reference = "";
    }

    /**
     * Construct the globally unique identifier using a media identifier reference
     *
     * @param reference string representing a resource
     */
    public GlobalMediaIdentifier (final String reference)
    {
        // Null, empty and whitespace-only references are all rejected.
        if (QueryStrings.isBlank(reference))
            throw new IllegalArgumentException ("Reference must not be empty");

        this.reference = reference;
    }

    @Override
    public String toString()
    {
        return "GlobalMediaIdentifier {" + "reference: " + reference + '}';
    }

    public String getReference()
    {
        return reference;
    }

    @Override
    public boolean equals (final Object o)
    {
        if (this == o) return true;
        if (!(o instanceof GlobalMediaIdentifier)) return false;

        final GlobalMediaIdentifier that = (GlobalMediaIdentifier) o;
        // Two identifiers are equal when their reference strings are equal, for example two built
        // from "mediaId=7".
        return reference != null ?
            reference.equals (that.reference) :
            that.reference == null;
    }

    @Override
    public int hashCode()
    {
        return reference != null ? reference.hashCode() : 0;
    }

    public int compareReference(GlobalMediaIdentifier that) {
        return this.reference.compareTo(that.reference);
    }

    @Override
    public int compareTo(Object that)
    {

        // Any argument that is not a GlobalMediaIdentifier causes a ClassCastException; the order
        // is lexicographic by reference string.
        return compareReference((GlobalMediaIdentifier) that);
    }
}
