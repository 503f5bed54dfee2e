/*
 * On any mouse click, expands the folder tree to the resolved home directory and puts the text the
 * tree returns into the directory filter.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.view.directory.DirectoryFilter;
import com.quatetix.mscope.commonviewer.view.directory.TreeView;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the folder tree at the user's home folder when the home button is clicked.
 */
public class HomeMouseListener extends MouseAdapter
{
    private final TreeView tree;
    private final DirectoryFilter filter;

    public HomeMouseListener(TreeView tree, DirectoryFilter filter)
    {
        this.tree = tree;
        this.filter = filter;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        String home = HomeDirectoryResolver.resolveDirectory(null);
        // When no home directory is resolved, the click does nothing.
        if (home != null)
        {
            filter.setText(tree.expandToDirectory(home));
        }
    }
}
