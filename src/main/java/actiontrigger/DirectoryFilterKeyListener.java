/*
 * Keeps a tree view in step with a text filter. On each key release it compares the filter's text
 * with the last text it acted on, and only when they differ does it ask the view to expand to the
 * typed path.
 */
package actiontrigger;

import com.quatetix.mscope.commonviewer.view.directory.DirectoryFilter;
import com.quatetix.mscope.commonviewer.view.directory.TreeView;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class DirectoryFilterKeyListener implements KeyListener
{
    private final TreeView view;
    private final DirectoryFilter filter;
    private String lastText;

    public DirectoryFilterKeyListener(TreeView view, DirectoryFilter filter)
    {
        this.view = view;
        this.filter = filter;
        lastText = filter.getText();
    }

    @Override
    public void keyTyped(KeyEvent keyEvent)
    {
    }

    @Override
    public void keyPressed(KeyEvent keyEvent)
    {
    }

    @Override
    public void keyReleased(KeyEvent keyEvent)
    {
        String newText = filter.getText();
        // Keys that leave the text unchanged, such as arrow keys or Shift, cause no expansion.
        if (!newText.equals(lastText))
        {
            // The filter is flagged as updating only while the view expands, and lastText is
            // recorded before the flag is cleared again.
            filter.setUpdating(true);
            view.expandToDirectory(newText);
            lastText = newText;
            filter.setUpdating(false);
        }
    }
}
