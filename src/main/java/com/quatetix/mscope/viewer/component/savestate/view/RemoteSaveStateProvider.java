/*
 * Asks the user, in a modal dialog centred on a parent component, for the title and description of
 * a remote save. These are passed to a listener together with a version number. The fields are
 * prefilled from the current SaveStateInfo. When that info has a positive version, an extra
 * checkbox offers to overwrite the save with that title and modified date. OK sends the chosen
 * version, 0 for a new save, and closes the dialog. Cancel or closing the window disposes it
 * without calling the listener.
 */
package com.quatetix.mscope.viewer.component.savestate.view;

import actiontrigger.Messages;
import actiontrigger.Tuple3;
import actiontrigger.ValueGetter;

import com.quatetix.mscope.common.Provider;
import com.quatetix.mscope.common.SlideListener;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.viewer.component.savestate.SaveStateInfo;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class RemoteSaveStateProvider implements Provider<Tuple3<Integer, String, String>> {

    private final ValueGetter<SaveStateInfo> contextProvider;
    private final Component parentComponent;

    public RemoteSaveStateProvider(ValueGetter<SaveStateInfo> contextProvider, Component parentComponent) {
        this.contextProvider = contextProvider;
        this.parentComponent = parentComponent;
    }

    @Override
    public void provide(final SlideListener<Tuple3<Integer, String, String>> listener) {
        SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                // Read once per dialog, so the prefilled texts and the version sent on OK both
                // come from the info current when the dialog opened.
                final SaveStateInfo amendSaveStateContext = contextProvider.get2();
                // The owner is the nearest Frame ancestor of parentComponent. The final true makes
                // the dialog modal, so setVisible at the end blocks until it is disposed.
                final JDialog ov = new JDialog((Frame) SwingUtilities.getAncestorOfClass(Frame.class, parentComponent),
                        Messages.format("viewer.savestate.remote.save.dialog.title"), true);
                ov.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                // Offsets the top-left corner by half the fixed 400x300 size so the dialog sits
                // centred on the parent. For example, a parent at (100,100) sized 800x600 gives
                // (100+400-200, 100+300-150) = (300,250).
                ov.setLocation(parentComponent.getLocationOnScreen().x + parentComponent.getWidth()/2 - 200,
                        parentComponent.getLocationOnScreen().y + parentComponent.getHeight()/2 - 150);

                final JTextField titleField = new JTextField(amendSaveStateContext.getTitle());
                final JTextArea descriptionArea = new JTextArea(amendSaveStateContext.getDescription());
                descriptionArea.setLineWrap(true);
                // The formatted message gets the stored title and modified date, and the text is
                // wrapped in html tags so Swing renders it as HTML.
                final JCheckBox amendSave = new JCheckBox("<html>" + Messages.format("viewer.savestate.remote.save.dialog.override",
                        amendSaveStateContext.getTitle(),
                        amendSaveStateContext.getModifiedDate().toString()) + "</html>");
                // A version of 0 or less means there is nothing to amend. The checkbox stays
                // disabled and is not added to the layout below.
                amendSave.setEnabled(amendSaveStateContext.getVersion() > 0);

                // Two-column grid with labels in column 0 and inputs in column 1. The one gbc is
                // reused for every cell, so each row resets the constraints the previous row
                // changed.
                ov.setLayout(new GridBagLayout());
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.insets = new Insets(5, 5, 5, 5);
                gbc.gridx = 0;
                gbc.gridy = 0;
                gbc.fill = GridBagConstraints.BOTH;

                JLabel titleLabel = new JLabel(Messages.format("viewer.savestate.title") + ":");
                titleLabel.setVerticalAlignment(SwingConstants.CENTER);
                titleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
                ov.add(titleLabel, gbc);
                gbc.gridx++;
                gbc.weightx = 1;
                gbc.fill = GridBagConstraints.HORIZONTAL;
                ov.add(titleField, gbc);

                gbc.gridx = 0;
                gbc.gridy++;
                gbc.weightx = 0;
                gbc.fill = GridBagConstraints.BOTH;
                JLabel descriptionLabel = new JLabel(Messages.format("viewer.savestate.description") + ":");
                descriptionLabel.setVerticalAlignment(SwingConstants.TOP);
                descriptionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                descriptionLabel.setFont(descriptionLabel.getFont().deriveFont(Font.BOLD));
                ov.add(descriptionLabel, gbc);
                gbc.gridx++;
                gbc.weightx = 1;
                // Only the description row gets vertical weight, so it takes all extra height when
                // the dialog grows.
                gbc.weighty = 1;
                gbc.fill = GridBagConstraints.BOTH;
                ov.add(descriptionArea, gbc);

                if (amendSave.isEnabled()) {
                    gbc.gridx = 0;
                    gbc.gridy++;
                    gbc.weightx = 1;
                    gbc.weighty = 0;
                    // The checkbox spans both columns and uses the whole width under the label and
                    // field.
                    gbc.gridwidth = 2;
                    gbc.fill = GridBagConstraints.HORIZONTAL;
                    amendSave.setVerticalTextPosition(SwingConstants.TOP);
                    ov.add(amendSave, gbc);
                }

                // Resets weight, span and fill before the button row, so the values set for the
                // description and checkbox rows do not carry over.
                gbc.weightx = 0;
                gbc.weighty = 0;
                gbc.gridwidth = 1;
                gbc.fill = GridBagConstraints.NONE;

                JButton okButton = new JButton(Messages.format("viewer.savestate.remote.save.dialog.ok"));
                okButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent actionEvent) {
                        // The stored version is sent only when the box is ticked and the version
                        // is positive; otherwise 0. For example, version 3 ticked gives (3, title,
                        // description), and unticked gives (0, title, description).
                        listener.accept(new Tuple3<>(amendSave.isSelected() && amendSaveStateContext.getVersion() > 0 ?
                                amendSaveStateContext.getVersion() : 0, titleField.getText(), descriptionArea.getText()));
                        ov.dispose();
                    }
                });

                JButton cancelButton = new JButton(Messages.format("viewer.savestate.remote.save.dialog.cancel"));
                cancelButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent actionEvent) {
                        // Closing without the listener also happens on the window close button,
                        // through DISPOSE_ON_CLOSE.
                        ov.dispose();
                    }
                });

                JPanel buttons = new JPanel();
                buttons.add(okButton);
                buttons.add(cancelButton);

                gbc.gridx = 0;
                gbc.gridy++;
                gbc.gridwidth = 2;
                ov.add(buttons, gbc);

                // pack lays out the components, then setSize replaces the packed size with a fixed
                // 400x300, the size the centring offsets above assume.
                ov.pack();
                ov.setSize(400, 300);
                ov.setVisible(true);
            }
        });
    }
}
