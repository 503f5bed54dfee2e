/*
 * Builds a start page with a title header, a large button that navigates to the directory scanner
 * page, and a scrollable grid of buttons for recently opened media. It observes
 * RecentFilesRegistry and rebuilds the recent-file buttons on every notification, giving each one
 * a placeholder icon. After each rebuild a background ThumbnailGenerator thread takes a locked
 * snapshot of the media-to-button map and replaces each icon with a thumbnail, logging entries it
 * cannot process. Clicking a recent-file button switches the viewer to that media, shows the
 * viewer page and marks the media as recent again.
 */
package com.quatetix.mscope.viewer.context.application.impl.ui;

import actiontrigger.Messages;
import actiontrigger.RecentFilesRegistry;
import actiontrigger.ThumbnailProviderRegistry;

import com.quatetix.mscope.common.mediaset.Media;
import com.quatetix.mscope.common.ui.RoundButton;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.viewer.context.application.impl.PageNavigator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class WelcomePage extends JComponent implements Observer {

    static final Logger LOG = Logger.getLogger(WelcomePage.class);
    private static final Color BACKGROUND_COLOR = new Color(225, 225, 231);
    private static final Color ACCENT_COLOR = new Color(134, 77, 140);
    private static final Color SECONDARY_COLOR = new Color(72, 142, 146);
    private static final Color FOREGROUND_COLOR = Color.WHITE;
    /**
     * Pattern gives minute precision, so two accesses within the same minute show the same date
     * text.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    JPanel jPanelContent;
    /**
     * Singleton navigator that receives the go-to button's action events.
     */
    private final PageNavigator pageChangeController = PageNavigator.getInstance();
    private final TypedActionContext<Media> switchMediaAction;
    /**
     * Created once and reused; refreshRecentFiles only replaces its children, while its layout and
     * colors are set once in createRecentSection.
     */
    private final JPanel recentFilesPanel = new JPanel();
    /**
     * Base font whose name every header, button and label font reuses with its own size; it is
     * read from jPanelContent in initUi.
     */
    private Font currentFront;
    /**
     * Shared between the UI code that fills it and the generator thread that copies it, so every
     * access locks on the map itself. As a TreeMap it orders keys by Media's ordering, and a key
     * comparing equal to an earlier one replaces that entry's button.
     */
    private final Map<Media, JButton> thumbnailsGenerationQueue = new TreeMap<>();
    /**
     * Replaced on each refresh; an earlier generator keeps running on its own snapshot.
     */
    Thread thumbnailGenerationThread;

    private final ThumbnailProviderRegistry thumbnailProvider = new ThumbnailProviderRegistry();

    public WelcomePage(TypedActionContext<Media> switchMediaAction) {
        this.switchMediaAction = switchMediaAction;
        initUi();
    }

    private void initUi() {
        SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                setLayout(new BorderLayout());

                createContentPanel();
                // Must run after createContentPanel and before the create methods below, since
                // each of them reads currentFront.getName().
                currentFront = jPanelContent.getFont();
                // Glue between the sections shares the spare vertical space of the Y_AXIS
                // BoxLayout evenly, keeping the sections spread out.
                jPanelContent.add(Box.createVerticalGlue());
                jPanelContent.add(createHeader());
                jPanelContent.add(Box.createVerticalGlue());
                jPanelContent.add(createGotoButton());
                jPanelContent.add(Box.createVerticalGlue());
                jPanelContent.add(createRecentSection());
                jPanelContent.add(Box.createVerticalGlue());
                add(jPanelContent, BorderLayout.CENTER);

                // The observer is registered only after recentFilesPanel exists, and the explicit
                // refresh fills the list once without waiting for a registry notification.
                RecentFilesRegistry.getInstance().addObserver(WelcomePage.this);
                refreshRecentFiles();

                setVisible(true);
            }
        });

    }

    private void createContentPanel() {
        jPanelContent = new JPanel();
        jPanelContent.setLayout(new BoxLayout(jPanelContent, BoxLayout.Y_AXIS));
        jPanelContent.setBackground(BACKGROUND_COLOR);
        jPanelContent.setBorder(new EmptyBorder(0, 100, 0, 100));
    }

    private JButton createGotoButton() {
        RoundButton gotoDirectoryScanner = new RoundButton(Messages.format("viewer.welcomepage.goto.directoryscannerpage", new Object[0]));
        // The action command is what PageNavigator receives in the event delivered by the listener
        // added below.
        gotoDirectoryScanner.setActionCommand("DirectoryScannerPage");
        gotoDirectoryScanner.setAlignmentX(0.5f);
        gotoDirectoryScanner.setBackground(ACCENT_COLOR);
        gotoDirectoryScanner.setContentAreaFilled(false); // background color
        gotoDirectoryScanner.setOpaque(true);
        gotoDirectoryScanner.setForeground(FOREGROUND_COLOR);
        // An Integer.MAX_VALUE width lets the Y_AXIS BoxLayout stretch the button across the
        // content panel while holding it at 100 pixels high.
        gotoDirectoryScanner.setPreferredSize(new Dimension(Integer.MAX_VALUE, 100));
        gotoDirectoryScanner.setMaximumSize(new Dimension(Integer.MAX_VALUE, 100));
        gotoDirectoryScanner.setFont(new Font(currentFront.getName(), Font.PLAIN, 35));
        gotoDirectoryScanner.setCornerRadius(30);

        gotoDirectoryScanner.addActionListener(pageChangeController);
        return gotoDirectoryScanner;
    }

    private JPanel createRecentSection() {
        JPanel recent = new JPanel();
        recent.setLayout(new BoxLayout(recent, BoxLayout.Y_AXIS));
        recent.setMinimumSize(new Dimension(100, 100));
        // Preferred and maximum heights of 400 and 800 bound how much of the vertical space the
        // recent section takes from the glue around it.
        recent.setPreferredSize(new Dimension(Integer.MAX_VALUE, 400));
        recent.setMaximumSize(new Dimension(Integer.MAX_VALUE, 800));
        recent.setBackground(BACKGROUND_COLOR);

        recentFilesPanel.setLayout(new WrapLayout(FlowLayout.LEFT, 100, 30));
        recentFilesPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        recentFilesPanel.setBackground(FOREGROUND_COLOR);

        JLabel recentFilesLabel = new JLabel(Messages.format("viewer.welcomepage.recentfiles", new Object[0]));
        recentFilesLabel.setFont(new Font(currentFront.getName(), Font.PLAIN, 25));
        recentFilesLabel.setForeground(FOREGROUND_COLOR);
        recentFilesLabel.setBorder(new EmptyBorder(12, 12, 12, 12));
        JPanel recentFilesContainer = new JPanel();
        recentFilesContainer.setLayout(new BorderLayout());
        recentFilesContainer.add(recentFilesLabel, BorderLayout.LINE_START);
        recentFilesContainer.setBackground(SECONDARY_COLOR);
        recentFilesContainer.setSize(new Dimension(Integer.MAX_VALUE, 50));

        // Scroll bars appear only when the buttons in recentFilesPanel exceed the visible area.
        JScrollPane recentFilesScrollPane = new JScrollPane(recentFilesPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
       
        recent.add(recentFilesContainer);
        recent.add(recentFilesScrollPane);

        return recent;
    }

    private JPanel createHeader() {
        JLabel headerTitle = new JLabel(Messages.format("viewer.welcomepage.apptitle.name", new Object[0]));
        JLabel headerText = new JLabel(Messages.format("viewer.welcomepage.welcometext", new Object[0]));
        JLabel thoughtOfTheDay = new JLabel(Messages.format("viewer.welcomepage.thoughtoftheday", new Object[0]));

        headerTitle.setFont(new Font(currentFront.getName(), Font.PLAIN, 80));
        headerTitle.setForeground(ACCENT_COLOR);

        // One size is shared by the welcome text and the thought-of-the-day line so both render
        // alike.
        int thoughtOfTheDayFontSize = 17;
        headerText.setFont(new Font(currentFront.getName(), Font.PLAIN, thoughtOfTheDayFontSize));
        thoughtOfTheDay.setFont(new Font(currentFront.getName(), Font.PLAIN, thoughtOfTheDayFontSize));

        headerTitle.setAlignmentX(0.5f);
        headerText.setAlignmentX(0.5f);
        thoughtOfTheDay.setAlignmentX(0.5f);

        JPanel header = new JPanel();
        header.setLayout(new BoxLayout(header, BoxLayout.Y_AXIS));
        header.setAlignmentX(0.5f);
        header.setBackground(BACKGROUND_COLOR);

        header.add(headerTitle);
        header.add(headerText);
        header.add(thoughtOfTheDay);

        return header;
    }

    private void refreshRecentFiles() {
        // Old buttons and queued thumbnail work are both discarded before the list is rebuilt, so
        // the map only ever holds buttons currently on the panel.
        recentFilesPanel.removeAll();
        synchronized (thumbnailsGenerationQueue) {
            thumbnailsGenerationQueue.clear();
        }

        Map<Date, Media> recentFormulas = RecentFilesRegistry.getInstance().getEntries();
        List<Entry<Date, Media>> formulasList = new ArrayList<>(recentFormulas.entrySet());

        // Walks the entries backwards, so for a map iterating A, B, C the buttons appear as C, B,
        // A.
        for (int i = formulasList.size() - 1; i >= 0; i--) {
            Entry<Date, Media> entry = formulasList.get(i);
            final Media media = entry.getValue();
            Date lastAccessDate = entry.getKey();

            String dateString = DATE_FORMAT.format(lastAccessDate);
            // The HTML wrapper lets the label break into two lines: title above, access date
            // below.
            String buttonLabel = "<html>" + media.getTitle() + "<br>" + dateString + "</html>";

            // Placeholder icon loaded from the classpath for each button until the generator sets
            // a thumbnail.
            Icon icon = new ImageIcon(getClass().getResource("/images/icon.png"));

            JButton toOpenButton = new JButton(buttonLabel, icon);
            
            toOpenButton.setBackground(FOREGROUND_COLOR);
            toOpenButton.setContentAreaFilled(false); // background color
            toOpenButton.setOpaque(true);
            toOpenButton.setBorder(new EmptyBorder(12, 12, 12, 12));

            toOpenButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Order matters: the media is switched before the viewer page is shown, and
                    // only then marked as recent.
                    switchMediaAction.apply(media, "system");

                    PageNavigator.getInstance().showPage("ViewerPage");
                    RecentFilesRegistry.getInstance().markAsRecent(media);
                }
            });

            // Each put takes the lock separately so the generator thread of an earlier refresh
            // never sees the map mid-change.
            synchronized (thumbnailsGenerationQueue) {
                thumbnailsGenerationQueue.put(media, toOpenButton);
            }
            recentFilesPanel.add(toOpenButton);
        }

        // Started only after all buttons are queued, so its snapshot holds the full list built
        // here.
        thumbnailGenerationThread = new ThumbnailGenerator();
        thumbnailGenerationThread.start();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Any registry notification rebuilds the whole list regardless of the argument.
        refreshRecentFiles();
    }

    private class ThumbnailGenerator extends Thread {

        @Override
        public void run() {
            Map<Media, JButton> queue;
            synchronized (thumbnailsGenerationQueue) {
                // Copying under the lock lets the slow thumbnail work run without holding it, so a
                // concurrent refresh can clear and refill the shared map meanwhile.
                queue = new TreeMap<>(thumbnailsGenerationQueue);
            }
            long startTime = System.currentTimeMillis();
            LOG.info("Generating thumbnails for recent files");
            for (Entry<Media, JButton> entry : queue.entrySet()) {
                Media media = entry.getKey();
                JButton buttonToUpdate = entry.getValue();

                try {
                    // The media's URL is turned into a File through its URI; a reference that is
                    // not a local file throws and lands in the catch below.
                    File file = new File(media.getReference().getUrl().toURI());
                    BufferedImage thumbnail = thumbnailProvider.createThumbnail(file);
                    buttonToUpdate.setIcon(new ImageIcon(thumbnail));
                } catch (Exception ex) {
                    // Failures are logged per entry and the loop carries on, leaving that button
                    // with its placeholder icon.
                    LOG.error("Error while generating thumbnails for the recent file: " + media);
                }

            }

            // Revalidate and repaint run once after all icons are set, since thumbnails can change
            // button sizes in the wrapping layout.
            revalidate();
            repaint();

            long stopTime = System.currentTimeMillis();
            long elapsedTime = stopTime - startTime;
            LOG.info("Generating Thumbnails took " + elapsedTime + " ms.");
        }

    }

}
