/*
 * Immutable pairing of a directory with one of its listed children, as returned by the
 * readable-children listing.
 */
package actiontrigger;

import java.io.File;

// tuple for child, parent pairs
public class FilePair
{
    private final File parent;
    private final File child;

    public FilePair(File parent, File child)
    {
        this.parent = parent;
        this.child = child;
    }

    public File getParent()
    {
        return parent;
    }

    public File getChild()
    {
        return child;
    }
}
