/*
 * Tree node for a filesystem entry, or a synthetic node without a file that is known only by its
 * name. Identity and order follow the file: equals compares files, and compareTo orders by File
 * but falls back to comparing path strings when either side has no file. Whether the node is a
 * virtual image is worked out on first request and then cached.
 */
package actiontrigger;

import java.io.File;

public class FileTreeNode implements Comparable
{
    private final String name;
    private final File file;
    /**
     * null means not yet computed; after the first isVirtual call it holds the result.
     */
    private Boolean cachedVirtual;

    public FileTreeNode(String name, File file)
    {
        super();
        this.file = file;
        this.name = name;
    }

    public String getPath()
    {
        return file != null ? file.getPath() : name;
    }

    public File getFile()
    {
        return file;
    }

    public String getName()
    {
        return name;
    }

    public boolean hasFile()
    {
        return file != null;
    }

    public boolean isVirtual()
    {
        if (cachedVirtual == null)
            cachedVirtual = FileSystemUtils.isVirtualImage(this);
        return cachedVirtual;
    }

    public int compareByFile(FileTreeNode fileTreeNode)
    {
        if (file == null || fileTreeNode.file == null)
            return getPath().compareTo(fileTreeNode.getPath());
        return file.compareTo(fileTreeNode.file);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        FileTreeNode that = (FileTreeNode) o;
        // Two distinct nodes without files are never equal, even if they have the same name.
        if (file == null || that.getFile() == null)
            return false;
        return file.equals(that.file);
    }

    @Override
    public int hashCode()
    {
        int result = name.hashCode();
        result = 31 * result + (file != null ? file.hashCode() : 0);
        return result;
    }

    @Override
    public int compareTo(Object o)
    {
        return compareByFile((FileTreeNode)o);
    }
}
