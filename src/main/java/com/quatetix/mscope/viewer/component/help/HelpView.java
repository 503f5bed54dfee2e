package com.quatetix.mscope.viewer.component.help;

import actiontrigger.AppVersion;
import actiontrigger.Messages;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.MediaResources;
import com.quatetix.mscope.commonviewer.common.view.AntialiasedTextPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

class HelpView extends JComponent implements Destroyable {
    /**
     * Loaded once, when the class initializes, and shared by the header label of every view.
     */
    public static final Image logoImage = (new ImageIcon(MediaResources.getResource("images/forelogo.png"))).getImage();
    private static final Color textColor = new Color(81, 140, 148);
    private static final Dimension viewSize = new Dimension(580, 320);

    HelpView(final String page) {
        this.loadPage(page);
    }

    @Override
    public void destroy() {
        // Removes the children and clears the layout manager, and nothing here rebuilds them
        // afterwards.
        this.removeAll();
        this.setLayout(null);
    }

    private void loadPage(final String page) {
        // Swing components must be built on the event dispatch thread, so a call from another
        // thread defers the whole build, and the view stays empty until the queued task runs.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    HelpView.this.loadPage(page);
                }
            });
        } else {
            this.setLayout(new BorderLayout());
            JPanel info = new JPanel(new BorderLayout());
            JLabel logo = new JLabel(new ImageIcon(logoImage));
            logo.setBackground(Color.WHITE);
            info.add(logo, "West");
            JEditorPane infoPane = new JEditorPane();
            infoPane.setText(AppVersion.getVersion() + "\n" + Messages.format("view.help.copyright", new Object[0]));
            infoPane.setBackground(Color.WHITE);
            infoPane.setForeground(textColor);
            infoPane.setEditable(false);
            infoPane.setBorder(BorderFactory.createEmptyBorder(9, 0, 0, 0));
            info.add(infoPane, "Center");
            this.add(info, "North");
            JEditorPane helpPane = new AntialiasedTextPane();
            helpPane.setBackground(Color.WHITE);

            // Falls back to the English page, then to a message, when the page is missing
            try {
                // For page "de" this loads "help/de.html". If that throws, "help/en.html" is
                // tried, and if that also throws, the localized missing-page message shows the
                // requested code "de".
                helpPane.setPage(MediaResources.getResource("help/" + page + ".html"));
            } catch (IOException pageError) {
                try {
                    helpPane.setPage(MediaResources.getResource("help/en.html"));
                } catch (IOException fallbackError) {
                    helpPane.setText(Messages.format("view.help.missing", new Object[]{page}));
                }
            }

            JScrollPane scrollPane = new JScrollPane(helpPane);
            // Never show a horizontal scroll bar
            scrollPane.setHorizontalScrollBarPolicy(31);
            this.add(scrollPane, "Center");
            // Preferred, minimum and maximum sizes are all set to the same 580 by 320 dimension,
            // so layouts that honour these hints keep the view at that size.
            this.setPreferredSize(viewSize);
            this.setMinimumSize(viewSize);
            this.setMaximumSize(viewSize);
        }
    }
}
