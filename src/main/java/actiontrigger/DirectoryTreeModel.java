/*
 * Swing TreeModel over the filesystem that keeps, for each directory path, a sorted set of child
 * nodes in one map. create seeds a synthetic root with each filesystem root that proves readable
 * within the timeout. setFile later adds a directory's readable subdirectories. Tree queries read
 * only this map, so a directory shows no children until it has been loaded. A child's position is
 * its place in the TreeSet order given by FileTreeNode.compareTo.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.MScopeException;

import java.io.File;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * Very memory-aggressive model for the filesystem tree
 *
 */
public class DirectoryTreeModel implements Destroyable, TreeModel
{
    private static final Logger logger = Logger.getLogger(DirectoryTreeModel.class);
    /**
     * pathComparator is static, so it is already set when this instance field is initialized, even
     * though it is declared further down. Keys are compared as File objects, so key equality
     * follows the platform's path comparison, for instance case-insensitive on Windows.
     */
    private final Map<String, Set<FileTreeNode>> nodeChildren = new TreeMap<String, Set<FileTreeNode>>(pathComparator);
    private FileTreeNode root;
    private EventListenerList listeners = new EventListenerList();

    private DirectoryTreeModel()
    {
        // The root has no file, so its path, and therefore its map key, is the name "Root".
        root = new FileTreeNode("Root", null);
        nodeChildren.put(root.getPath(), new TreeSet<FileTreeNode>());
    }

    /**
     * Throws when no filesystem root passes the readability check, for example when every canRead
     * call returns false or times out.
     */
    public static DirectoryTreeModel create() throws MScopeException
    {
        DirectoryTreeModel model = new DirectoryTreeModel();
        int added = 0;
        for (File file : File.listRoots())
            if (model.addChildIfReadable(model.root, new FileTreeNode(file.getPath(), file)))
                added++;
        if (added == 0)
            throw new MScopeException("No children added to the root, the file system is not accessible.");

        return model;
    }

    @Override
    public Object getRoot()
    {
        return root;
    }

    @Override
    public boolean isLeaf(Object node)
    {
        // A node is a leaf only if it is a virtual image; plain directories, including ones not
        // yet loaded, still appear expandable.
        return (node instanceof FileTreeNode) && ((FileTreeNode)node).isVirtual();
    }

    @Override
    public int getChildCount(Object parent)
    {
        // A parent that was never loaded, or was left out of the map, reports zero children
        // instead of failing.
        return nodeChildren.containsKey(((FileTreeNode)parent).getPath()) ?
                nodeChildren.get(((FileTreeNode)parent).getPath()).size() : 0;
    }

    @Override
    public Object getChild(Object parent, int index)
    {
        // Index i is the i-th element in the parent set's sorted order.
        return getChildAt(nodeChildren.get(((FileTreeNode)parent).getPath()), index);
    }

    @Override
    public int getIndexOfChild(Object parent, Object child)
    {
        return indexOfChild(nodeChildren.get(((FileTreeNode)parent).getPath()), (FileTreeNode)child);
    }

    @Override
    public void valueForPathChanged(TreePath treePath, Object o)
    {
    }

    @Override
    public void addTreeModelListener(TreeModelListener treeModelListener)
    {
        listeners.add(TreeModelListener.class, treeModelListener);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener treeModelListener)
    {
    }

    /**
     * Adds the directory's visible, readable subdirectories under its path, creating the set the
     * first time that path is seen. Loading the same directory again keeps the existing children
     * and adds only new ones, because the TreeSet drops nodes that compare equal.
     */
    public void setFile(File file)
    {
        for (FilePair pair : FileSystemUtils.listReadableChildren(file))
        {
            // The parent key is built through a FileTreeNode so it has the same form as other
            // keys, the file's getPath.
            String parentPath = new FileTreeNode(pair.getParent().getName(), pair.getParent()).getPath();
            FileTreeNode child = new FileTreeNode(pair.getChild().getName(), pair.getChild());
            if (child.getFile().canRead())
            {
                if (!nodeChildren.containsKey(parentPath))
                    nodeChildren.put(parentPath, new TreeSet<FileTreeNode>());
                Set<FileTreeNode> children = nodeChildren.get(parentPath);
                children.add(child);
            }
        }
    }

    /**
     * Runs canRead on a separate thread with the shared timeout, so an entry that does not answer
     * in time counts as unreadable. A timeout or error is logged and returns false.
     */
    private boolean addChildIfReadable(final FileTreeNode parent, final FileTreeNode child)
    {
        Boolean canRead = false;
        try
        {
            canRead = FileSystemUtils.runWithTimeout(new Callable<Boolean>()
            {
                @Override
                public Boolean call() throws Exception
                {
                    return child.getFile().canRead();
                }
            });
        }
        catch (Exception e)
        {
            logger.info("Timeout while checking path: " + (child != null ? child.getPath() : "null"));
        }

        if (canRead)
        {
            String path = child.getPath();
            // A readable child gets its own empty child set unless it is hidden or already has
            // one, and it is added to the parent's set either way. The parent's set must already
            // exist, which holds for the root because the constructor creates it.
            if (!nodeChildren.containsKey(path))
                if (!child.getFile().isHidden())
                    nodeChildren.put(path, new TreeSet<FileTreeNode>());
            nodeChildren.get(parent.getPath()).add(child);
            return true;
        }
        return false;
    }

    @Override
    public void destroy()
    {
        nodeChildren.clear();
    }

    private static final Comparator<String> pathComparator = new Comparator<String>()
    {
        @Override
        public int compare(String path, String path1)
        {
            return new File(path).compareTo(new File(path1));
        }
    };

    /**
     * Walks the sorted set in order, so the cost grows with the number of children. With children
     * A, B and C, index 1 returns B and index 3 returns null.
     */
    private FileTreeNode getChildAt(Set<FileTreeNode> nodes, int index)
    {
        int i = 0;
        for (FileTreeNode node : nodes)
        {
            if (i == index)
                return node;
            if (i > index)
                break;
            i++;
        }
        return null;
    }

    /**
     * Returns -1 when the node is not in the set. Matching uses equals, so a node without a file
     * never matches.
     */
    private int indexOfChild(Set<FileTreeNode> nodes, FileTreeNode node)
    {
        int i = 0;
        for (FileTreeNode n : nodes)
        {
            if (n.equals(node))
                return i;
            i++;
        }
        return -1;
    }
}
