/*
 * Builds a folder-picker panel: a directory tree in a scroll pane under a header row holding a
 * title, a folder filter field and a home icon. On construction the tree is expanded to dirToScan,
 * and the nearest browsable directory it reaches becomes the filter's starting text. The filter,
 * the home icon and tree selection are linked by listener objects that share the same tree and
 * filter, and selection changes are passed on to the two selection models. Building runs on the
 * Swing event thread, so a panel constructed on another thread is filled in later.
 */
package com.quatetix.mscope.commonviewer.view.directory;

import actiontrigger.DirectoryExpandListener;
import actiontrigger.DirectoryFilterKeyListener;
import actiontrigger.DirectorySelectionListener;
import actiontrigger.DirectoryTreeModel;
import actiontrigger.HomeMouseListener;
import actiontrigger.Messages;
import actiontrigger.MutableDirectoryModel;
import actiontrigger.SelectionModel;
import actiontrigger.UiConstants;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.MediaResources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * File system browsing widget.  This shows a file system tree and a text entry field to easily
 * select a folder.  A simple home button is also provided.
 */
public class TreeMainView extends JPanel implements Destroyable {
    /**
     * This class only stores this model and passes it, with selectionModel, to the tree selection
     * listener.
     */
    private final MutableDirectoryModel selectionDirectoryModel;
    private final SelectionModel selectionModel;
    /**
     * A path that MediaStrings treats as empty makes expandToDirectory return null, and that null
     * is then given to the filter.
     */
    private final String dirToScan;
    private final DirectoryTreeModel fileModel;
     
    /** Setup the model and build the components */
    public TreeMainView(MutableDirectoryModel selectionDirectoryModel, SelectionModel selectionModel, String dirToScan, DirectoryTreeModel fileModel) {
        this.selectionDirectoryModel = selectionDirectoryModel;
        this.selectionModel = selectionModel;
        this.dirToScan = dirToScan;
        this.fileModel = fileModel;
        buildView();
    }

    private void buildView() {
        // Re-queues itself on the event thread when called from elsewhere, so the constructor
        // returns at once and the panel stays empty until the queued build runs.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    buildView();
                }
            });
            return;
        }
        
        setLayout(new BorderLayout());
        this.setBackground(UiConstants.BACKGROUND);

        final TreeView tree = new TreeView();;
        tree.setModel(fileModel);
        // Added before expandToDirectory so the will-expand listener also sees the expansions made
        // while opening dirToScan.
        tree.addTreeWillExpandListener(new DirectoryExpandListener(fileModel));
        // Gets the absolute path of dirToScan or of its nearest browsable ancestor, falling back
        // to the user's home; for example, a missing /data/x/y yields /data/x if that exists and
        // is readable.
        String lastScannedDir = tree.expandToDirectory(dirToScan);
        
        TreeRenderer treeRenderer = new TreeRenderer();
        // Leaf nodes get the closed-folder icon, so directories with no children still look like
        // folders.
        treeRenderer.setLeafIcon(treeRenderer.getDefaultClosedIcon());      
        tree.setCellRenderer(treeRenderer);
        JScrollPane treeScroller = new JScrollPane();
        add(treeScroller, BorderLayout.CENTER);
               
        JPanel northWidgetPanel = new JPanel(){
 
            // Gives the header row a fixed 6-pixel padding on every side.
            @Override
            public Insets getInsets() {
                return new Insets(6,6,6,6);
            }
        };
        northWidgetPanel.setLayout(new BoxLayout(northWidgetPanel, BoxLayout.LINE_AXIS));
        
        JLabel headerLabel = new JLabel();
        headerLabel.setText(Messages.format("folder.selection.step"));
        headerLabel.setFont(UiConstants.TITLE_FONT);
        northWidgetPanel.add(headerLabel);

        JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
        northWidgetPanel.add(separator);
        DirectoryFilter filter = new DirectoryFilter(lastScannedDir);
        filter.setPreferredSize(new Dimension(120, 20));
        filter.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
        northWidgetPanel.add(filter);
        
        filter.addKeyListener(new DirectoryFilterKeyListener(tree, filter));
        // Registered after the initial expansion, so the selections made by expandToDirectory
        // never reach the selection models; only later selections do.
        tree.addTreeSelectionListener(new DirectorySelectionListener(selectionDirectoryModel, selectionModel, filter, tree));
        
        try {
            // If the image cannot be read, the error is only logged and the header is built
            // without the home button.
            JLabel label = new JLabel(new ImageIcon(ImageIO.read(MediaResources.getResource("images/home.png"))));
            label.setToolTipText(Messages.format("upload.tree.filter.home"));
            label.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));
            label.addMouseListener(new HomeMouseListener(tree, filter));
            northWidgetPanel.add(label);
        } catch (IOException e) {
            log.error("Could not get resource: images/home.png", e);
        }

        add(northWidgetPanel, BorderLayout.NORTH);
        
        // Hides the model's root, so the top visible level is that root's children.
        tree.setRootVisible(false);
        treeScroller.setViewportView(tree);
    }

    /** Removes all child components */
    @Override
    public void destroy() {
        // Only removes the child components.
        removeAll();
    }
    
    private static final Logger log = Logger.getLogger(TreeMainView.class);
}
