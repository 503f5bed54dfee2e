/*
 * Shows a Swing save dialog for a state file. Its accessory, prefilled from the current
 * SaveStateInfo, lets the user edit title and description. The chosen file is passed to a listener
 * together with those texts. The dialog reopens until the user approves a file they accept or
 * cancels, and the listener is called only in the first case.
 */
package com.quatetix.mscope.viewer.component.savestate.view;

import actiontrigger.Messages;
import actiontrigger.Tuple3;
import actiontrigger.ValueGetter;

import com.quatetix.mscope.common.Provider;
import com.quatetix.mscope.common.SlideListener;
import com.quatetix.mscope.commonviewer.common.view.SwingUtils;
import com.quatetix.mscope.viewer.component.savestate.SaveStateInfo;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class SaveStateFileProvider implements Provider<Tuple3<File, String, String>> {
    private final String dialogTitle;
    private final ValueGetter<SaveStateInfo> contextProvider;

    public SaveStateFileProvider(String dialogTitle, ValueGetter<SaveStateInfo> contextProvider) {
        this.dialogTitle = dialogTitle;
        this.contextProvider = contextProvider;
    }

    @Override
    public void provide(final SlideListener<Tuple3<File, String, String>> listener) {
        SwingUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                JFileChooser chooser = createFileChooser();
                chooser.setDialogTitle(dialogTitle);
                chooser.setMultiSelectionEnabled(false);
                ViewerStateSaveDialogAccessory accessory = createAccessory(contextProvider.get2());
                chooser.setAccessory(accessory);
                File file = null;
                boolean okPressed = false;
                // The loop lets a refused overwrite reopen the chooser instead of ending.
                // Cancelling the chooser exits with okPressed still false, so the listener is not
                // called.
                while (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                    file = chooser.getSelectedFile();
                    // Appends the extension when it is missing: "state" in some directory becomes
                    // "state.msv" in the same directory. The existence check below then tests the
                    // name with the extension.
                    if (!file.getName().endsWith(".msv"))
                        file = new File(file.getParentFile(), file.getName() + ".msv");

                    if (file.exists()) {
                        int result = confirmOverwrite(file);
                        // Any answer but Yes, including closing the confirm box, clears the file,
                        // so the loop shows the chooser again.
                        if (result != JOptionPane.YES_OPTION)
                            file = null;
                    }

                    if (file != null) {
                        okPressed = true;
                        break;
                    }
                }
                if (okPressed)
                    listener.accept(new Tuple3<>(file, accessory.getTitle(), accessory.getDescription()));
            }
        });
    }

    protected JFileChooser createFileChooser() {
        return new JFileChooser();
    }

    protected ViewerStateSaveDialogAccessory createAccessory(SaveStateInfo saveStateInfo) {
        return new ViewerStateSaveDialogAccessoryImpl(saveStateInfo);
    }

    /**
     * Returns the JOptionPane option the user picked. Only YES_OPTION lets provide overwrite the
     * existing file.
     */
    protected int confirmOverwrite(File file) {
        return JOptionPane.showConfirmDialog(null, Messages.format("viewer.savestate.file.save.dialog.overwrite.text", file.getName()),
                Messages.format("viewer.savestate.file.save.dialog.overwrite.title"), JOptionPane.YES_NO_OPTION);
    }
}
