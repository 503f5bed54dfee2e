package com.quatetix.mscope.viewer.context.directoryscanner.impl;

import actiontrigger.Messages;

import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.commonviewer.view.ViewConstants;
import com.quatetix.mscope.commonviewer.view.directory.TreeMainView;
import com.quatetix.mscope.viewer.context.application.impl.PageNavigator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

/**
 * The page: a title bar with a home button, a split pane of folder tree and media selection, and a
 * message line at the bottom.
 */
public class DirectoryScannerUI extends JComponent {

	private static final Color titleColor = new Color(105, 105, 105);
	
	private JPanel jPanelContent;
	private final PageNavigator pageChangeController = PageNavigator.getInstance();
	private TreeMainView treeMainView;
	private JPanel mediaSelectionPanel;
	private Font currentFront;
	private final JLabel message = new JLabel();

	/**
	 * setTreeMainView and setMediaSelectionPanel must be called first, because the split pane
	 * takes whatever those fields hold when this runs.
	 */
	public void buildLayout() {
		SwingUtils.runSafely(new Runnable() {

			@Override
			public void run() {
				setLayout(new BorderLayout());
				jPanelContent = new JPanel();
				jPanelContent.setLayout(new BorderLayout());
				// createTitlePanel reads currentFront, so it is captured before the title panel is
				// built.
				currentFront = jPanelContent.getFont();

				jPanelContent.add(createTitlePanel(), BorderLayout.PAGE_START);

				JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, treeMainView,
						mediaSelectionPanel);
				// the tree at its width; the media list would squeeze it to its minimum
				pane.setDividerLocation(ViewConstants.TREE_MAX_SIZE.width);
				jPanelContent.add(pane, BorderLayout.CENTER);
				message.setBorder(new EmptyBorder(4, 8, 4, 8));
				// showMessage may already have set text before the layout runs, so visibility
				// follows that text.
				message.setVisible(!message.getText().isEmpty());
				jPanelContent.add(message, BorderLayout.PAGE_END);
				add(jPanelContent);
				setVisible(true);
			}

			private JPanel createTitlePanel() {
				JPanel panel = new JPanel();
				panel.setLayout(new BorderLayout());

				// The image must be on the classpath at this path.
				ImageIcon icon = new ImageIcon(getClass().getResource("/images/control/localviewerhome.png"));
				JButton button = new JButton(icon);
				button.setActionCommand("WelcomePage");
				// The page navigator receives "WelcomePage" as the action command.
				button.addActionListener(pageChangeController);
				panel.add(button, BorderLayout.LINE_START);

				String s = Messages.format("viewer.directoryscanner.page.title");
				JLabel label = new JLabel(s, JLabel.CENTER);
				// The title uses the panel's own font family at 45 points.
				label.setFont(new Font(currentFront.getName(), Font.PLAIN, 45));
				label.setBorder(new EmptyBorder(20, 0, 20, 0));
				label.setForeground(titleColor);
				panel.add(label, BorderLayout.CENTER);
				return panel;
			}
		});
	}

	/**
	 * Shows a message below the folders and slides; an empty one hides it.
	 */
	public void showMessage(final String text) {
		SwingUtils.runSafely(new Runnable() {

			@Override
			public void run() {
				message.setText(text);
				// Text must not be null. An empty text hides the label, so PAGE_END takes no
				// space.
				message.setVisible(!text.isEmpty());
			}
		});
	}

	public void setTreeMainView(TreeMainView treeMainView) {
		this.treeMainView = treeMainView;
	}

	public void setMediaSelectionPanel(JPanel mediaSelectionPanel) {
		this.mediaSelectionPanel = mediaSelectionPanel;
	}

}
