/*
 * Lets the user pick a saved state file in a Swing open dialog and passes the chosen file to a
 * listener. The chooser gets the given filter and title, single selection, and a preview accessory
 * that listens to the chooser's property changes. When an ".msv" file is selected, the preview
 * parses it with SaveStateSerializer.parseStateFile and shows its thumbnail, with title and
 * description as the tooltip. Once the dialog closes, the preview is detached from the chooser
 * whatever the outcome.
 */
package com.quatetix.mscope.viewer.component.savestate.view;

import actiontrigger.Tuple3;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.Provider;
import com.quatetix.mscope.common.SlideListener;
import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.common.util.FileUtil;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.viewer.component.savestate.SaveStateSerializer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

public class LoadFileProvider implements Provider<File> {
    private static final Logger log = Logger.getLogger(LoadFileProvider.class);

    private final String dialogTitle;
    private final FileFilter fileFilter;

    public LoadFileProvider(String dialogTitle, FileFilter fileFilter) {
        this.dialogTitle = dialogTitle;
        this.fileFilter = fileFilter;
    }

    /**
     * The listener is called only when the user approves a file; cancelling or closing the dialog
     * calls nothing.
     */
    @Override
    public void provide(final SlideListener<File> listener) {
        SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                JFileChooser chooser = createFileChooser();
                chooser.addChoosableFileFilter(fileFilter);
                chooser.setDialogTitle(dialogTitle);
                chooser.setMultiSelectionEnabled(false);
                Preview preview = createPreview(chooser);
                chooser.setAccessory(preview);
                // With the dialog modal, this call blocks until it closes, so the result and the
                // selected file read below are final.
                int result = chooser.showOpenDialog(null);

                if (result == JFileChooser.APPROVE_OPTION)
                    listener.accept(chooser.getSelectedFile());
                // Runs after both outcomes and removes the preview's property listener from the
                // chooser.
                preview.destroy();
            }
        });
    }

    /**
     * Protected factory methods let a subclass supply its own chooser or preview.
     */
    protected JFileChooser createFileChooser() {
        return new JFileChooser();
    }

    protected Preview createPreview(JFileChooser chooser) {
        return new PreviewImpl(chooser);
    }

    /**
     * Accessory type that provide calls destroy on once the dialog has closed.
     */
    static abstract class Preview extends JComponent implements Destroyable {}

    private static class PreviewImpl extends Preview implements PropertyChangeListener {
        /**
         * Loaded once for the class. It is shown initially, when a state file has no thumbnail,
         * and when a file cannot be read.
         */
        private static final Icon placeholderIcon = new ImageIcon(MediaResources.getResource("images/forelogo_opaque.png"));

        private final JFileChooser fileChooser;
        private final JLabel thumbnail;

        private PreviewImpl(JFileChooser fileChooser) {
            this.fileChooser = fileChooser;
            setLayout(new BorderLayout());
            setOpaque(false);
            setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
            thumbnail = new JLabel();
            // The thumbnail area is 256 by 256 pixels. Together with the 3-pixel empty border on
            // each side, the preview is 262 pixels wide.
            SwingUtils.setComponentSize(thumbnail, 256, 256);
            thumbnail.setIcon(placeholderIcon);
            thumbnail.setHorizontalAlignment(JLabel.CENTER);
            thumbnail.setHorizontalTextPosition(JLabel.CENTER);
            add(thumbnail, BorderLayout.CENTER);
            fileChooser.addPropertyChangeListener(this);
        }

        @Override
        public void destroy() {
            removeAll();
            setLayout(null);
            fileChooser.removePropertyChangeListener(this);
        }

        @Override
        public Dimension getMinimumSize() {
            // Width is pinned to 262, the 256-pixel thumbnail plus 3 pixels of border on each
            // side. Only the height comes from the superclass, and the same holds for the maximum
            // and preferred sizes below.
            return new Dimension(256 + 6, super.getMinimumSize().height);
        }

        @Override
        public Dimension getMaximumSize() {
            return new Dimension(256 + 6, super.getMaximumSize().height);
        }

        @Override
        public Dimension getPreferredSize() {
            return new Dimension(256 + 6, super.getPreferredSize().height);
        }

        @Override
        public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
            // Only selection changes are handled; every other chooser property event is ignored.
            if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(propertyChangeEvent.getPropertyName())) {
                File file = (File)propertyChangeEvent.getNewValue();
                // Deselection (a null file) and files not ending in ".msv" leave the current icon
                // and tooltip unchanged.
                if (file != null && file.getName() != null && file.getName().endsWith(".msv")) {
                    try {
                        Tuple3<byte[], String, String> stateFileData = SaveStateSerializer.parseStateFile(FileUtil.readFileBytes(file));
                        // An empty thumbnail array, which parseStateFile returns when none is
                        // stored, falls back to the placeholder.
                        thumbnail.setIcon(stateFileData._1 == null || stateFileData._1.length == 0 ? placeholderIcon :
                                new ImageIcon(ImageIO.read(new ByteArrayInputStream(stateFileData._1))));
                        setToolTipText("<html><body><p><b>" + stateFileData._2+ "</b></p><hr><p>" + stateFileData._3 + "</p></body></html>");
                    }
                    catch (Exception e) {
                        log.warn("Could not read viewer state file " + file.getPath() + ": " + e.getMessage());
                        thumbnail.setIcon(placeholderIcon);
                        setToolTipText(null);
                    }
                }
            }
        }
    }
}
