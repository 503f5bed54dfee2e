/*
 * Tests SaveStateFileProvider through a subclass that replaces its file chooser and its overwrite
 * question with scripted answers taken from choices and answers. Each showSaveDialog takes the
 * next file, or cancels when none is left. Each confirmOverwrite adds one to asked and takes the
 * next answer. provide() runs the provider on the event thread and returns what it passed to its
 * consumer, or null if it passed nothing.
 */
package com.quatetix.mscope.viewer.component.savestate.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import actiontrigger.Tuple3;
import actiontrigger.ViewerStateHolder;

import com.quatetix.mscope.viewer.component.savestate.SaveStateInfo;

import java.awt.Component;
import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The file a state is saved to: its name ends in .msv, and a file that is there already is replaced only
 * when the user says so; else the user chooses again.
 */
public class SaveStateFileProviderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** What the user chose, one file each time the chooser shows, and the answers to the overwrite question. */
    private final List<File> choices = new LinkedList<>();
    /**
     * Answers are removed as they are used, so a question the test did not plan for finds the list
     * empty and remove(0) throws.
     */
    private final List<Integer> answers = new LinkedList<>();
    /**
     * Counts the overwrite questions, so tests can check that an existing file is asked about once
     * and a new file not at all.
     */
    private int asked;

    private final SaveStateFileProvider provider = new SaveStateFileProvider("Save", new ViewerStateHolder(SaveStateInfo.DEFAULT_INFO)) {
        @Override
        protected JFileChooser createFileChooser() {
            return new JFileChooser() {
                @Override
                public int showSaveDialog(Component parent) {
                    if (choices.isEmpty()) {
                        return CANCEL_OPTION;
                    }
                    setSelectedFile(choices.remove(0));
                    return APPROVE_OPTION;
                }
            };
        }

        @Override
        protected int confirmOverwrite(File file) {
            asked++;
            return answers.remove(0);
        }
    };

    private Tuple3<File, String, String> provide() throws Exception {
        AtomicReference<Tuple3<File, String, String>> result = new AtomicReference<>();
        // invokeAndWait makes sure the provider has finished on the event thread before result is
        // read.
        SwingUtilities.invokeAndWait(() -> provider.provide(result::set));
        return result.get();
    }

    @Test
    public void aNewFileGetsTheExtension() throws Exception {
        choices.add(new File(folder.getRoot(), "view"));
        // The chosen file does not exist, so no question is asked and ".msv" is appended.
        assertEquals(new File(folder.getRoot(), "view.msv"), provide()._1);
        assertEquals(0, asked);
    }

    @Test
    public void anExistingFileIsReplacedWhenTheUserSaysSo() throws Exception {
        File existing = folder.newFile("view.msv");
        choices.add(existing);
        answers.add(JOptionPane.YES_OPTION);
        assertEquals(existing, provide()._1);
        assertEquals(1, asked);
    }

    @Test
    public void anExistingFileTheUserKeepsLetsHimChooseAgain() throws Exception {
        // After a "no", the chooser shows again and takes other.msv, which does not exist, so only
        // one question is asked.
        choices.add(folder.newFile("view.msv"));
        choices.add(new File(folder.getRoot(), "other.msv"));
        answers.add(JOptionPane.NO_OPTION);
        assertEquals(new File(folder.getRoot(), "other.msv"), provide()._1);
        assertEquals(1, asked);
    }

    @Test
    public void nothingIsSavedWhenTheUserCancels() throws Exception {
        // After the "no", no choices are left, so the second chooser cancels and the consumer
        // never gets a file.
        choices.add(folder.newFile("view.msv"));
        answers.add(JOptionPane.NO_OPTION);
        assertNull(provide());
    }
}
