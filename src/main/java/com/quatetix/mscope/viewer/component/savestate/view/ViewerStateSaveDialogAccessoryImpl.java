/*
 * Builds the side panel of the save-file chooser: a titled text field and a titled, scrollable,
 * line-wrapping text area. Both are prefilled with the title and description of the SaveStateInfo
 * passed in. getTitle and getDescription return the current texts, which SaveStateFileProvider
 * reads after the dialog is approved.
 */
package com.quatetix.mscope.viewer.component.savestate.view;

import actiontrigger.Messages;

import com.quatetix.mscope.viewer.component.savestate.SaveStateInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

class ViewerStateSaveDialogAccessoryImpl extends ViewerStateSaveDialogAccessory {
    private final JTextField titleField;
    private final JTextArea descriptionArea;

    ViewerStateSaveDialogAccessoryImpl(SaveStateInfo saveStateInfo) {
        setLayout(new BorderLayout());
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        titleField = new JTextField(saveStateInfo.getTitle());

        JPanel titlePanel = new JPanel(new BorderLayout());
        titlePanel.setOpaque(false);
        titlePanel.add(titleField);
        titlePanel.setBorder(BorderFactory.createTitledBorder(Messages.format("viewer.savestate.title")));
        add(titlePanel, BorderLayout.NORTH);

        descriptionArea = new JTextArea(saveStateInfo.getDescription());
        descriptionArea.setLineWrap(true);
        JScrollPane scrollPane = new JScrollPane(descriptionArea);
        scrollPane.setOpaque(false);
        // Gives the scroll pane the text field's border, so both inputs share one look inside
        // their titled panels.
        scrollPane.setBorder(titleField.getBorder());

        JPanel descriptionPanel = new JPanel(new BorderLayout());
        descriptionPanel.setOpaque(false);
        descriptionPanel.add(scrollPane);
        descriptionPanel.setBorder(BorderFactory.createTitledBorder(Messages.format("viewer.savestate.description")));

        add(descriptionPanel, BorderLayout.CENTER);
    }

    /**
     * The width is pinned to 262 pixels, 256 for content plus the 3-pixel empty border on each
     * side. Only the height comes from the layout, and the maximum and preferred sizes below do
     * the same.
     */
    @Override
    public Dimension getMinimumSize() {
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

    /**
     * Returns the text as edited in the dialog, not the value the field was created with.
     */
    @Override
    String getTitle() {
        return titleField.getText();
    }

    @Override
    String getDescription() {
        return descriptionArea.getText();
    }
}
