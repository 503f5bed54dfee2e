package com.quatetix.mscope.viewer.component.tools;

import static com.quatetix.mscope.viewer.SlideOnScreen.onEdt;
import static com.quatetix.mscope.viewer.SlideOnScreen.find;
import static com.quatetix.mscope.viewer.SlideOnScreen.VIEWPORT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import actiontrigger.RecentFilesRegistry;

import com.quatetix.mscope.viewer.SlideOnScreen;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The ImageJ button: the first time, the user is asked for the folder that holds ImageJ's ij.jar, which is
 * remembered; each time, ImageJ is started as a separate process on a snapshot of the view. The ImageJ here
 * is a jar made by the test whose main class writes down the file it is given.
 */
public class ImageJTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theFolderOfImageJIsAskedOnceThenEachClickStartsItOnTheView() throws Exception {
        // The folder the user is to choose; ij.jar is written into it.
        File imageJ = folder.newFolder("imagej");
        makeImageJ(imageJ);
        File opened = new File(imageJ, "opened.txt");
        try (SlideOnScreen slide = new SlideOnScreen(folder.newFolder("slides"), "/slide")) {
            assertTrue(slide.shows(VIEWPORT, 0.125, 600, 400));

            // The button is found by its icon's description rather than by text.
            slide.click(c -> find(c, ImageJTest::isImageJButton), 0.5, 0.5);
            // is ImageJ installed? yes; where? the folder; it is set up
            assertEquals(Arrays.asList("question", "folder", "message"), Arrays.asList(answer(imageJ), answer(imageJ), answer(imageJ)));
            // ImageJ runs as a separate process, so the test polls the lines it writes rather than
            // waiting on the click.
            assertTrue(waitFor(() -> lines(opened).size() == 1));
            // ImageIO.read returns null for a file it cannot decode, so a non-null result means an
            // image was handed over.
            assertNotNull("ImageJ is given a snapshot of the view", ImageIO.read(new File(lines(opened).get(0))));
            // The stored install location is the jar inside the folder chosen, not the folder
            // itself.
            assertEquals(new File(imageJ, "ij.jar").getAbsolutePath(), RecentFilesRegistry.getInstance().getStoredInstallDir().get());

            slide.click(c -> find(c, ImageJTest::isImageJButton), 0.5, 0.5);
            assertTrue(waitFor(() -> lines(opened).size() == 2));
            // The window list is read on the event thread, as the dialogs are shown there.
            assertTrue("nothing is asked the second time", onEdt(() -> dialog() == null));
        }
    }

    /**
     * Writes ij.jar into the folder, with a class ij.ImageJ whose main adds the file it is given to the lines
     * of opened.txt beside the plugins folder it is told.
     */
    private void makeImageJ(File imageJ) throws Exception {
        File sources = folder.newFolder("sources");
        File source = new File(sources, "ij/ImageJ.java");
        assertTrue(source.getParentFile().mkdirs());
        // The class takes the parent of the folder in the plugins.dir property, so opened.txt
        // lands beside that folder. It appends one line per start, so the line count is the number
        // of starts.
        Files.write(source.toPath(), ("package ij;\n"
                + "public class ImageJ {\n"
                + "    public static void main(String[] args) throws Exception {\n"
                + "        java.io.File opened = new java.io.File(new java.io.File(System.getProperty(\"plugins.dir\")).getParentFile(), \"opened.txt\");\n"
                + "        java.nio.file.Files.write(opened.toPath(), (args[0] + \"\\n\").getBytes(),\n"
                + "                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);\n"
                + "    }\n"
                + "}\n").getBytes(StandardCharsets.UTF_8));
        // getSystemJavaCompiler returns null where no compiler is present, so this needs a JDK; 0
        // means the compile succeeded.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", sources.getPath(), source.getPath()));
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(imageJ, "ij.jar")))) {
            // The entry path has to match the package, or ij.ImageJ cannot be loaded from the jar.
            jar.putNextEntry(new JarEntry("ij/ImageJ.class"));
            jar.write(Files.readAllBytes(new File(sources, "ij/ImageJ.class").toPath()));
            jar.closeEntry();
        }
    }

    /**
     * A file not yet written counts as no lines, so polling can begin before ImageJ first runs.
     */
    private static List<String> lines(File file) throws Exception {
        return file.isFile() ? Files.readAllLines(file.toPath()) : Collections.<String>emptyList();
    }

    private static boolean isImageJButton(Component component) {
        // String.valueOf turns a null description into "null", which never matches, instead of
        // throwing.
        return component instanceof AbstractButton && ((AbstractButton) component).getIcon() instanceof ImageIcon
                && String.valueOf(((ImageIcon) ((AbstractButton) component).getIcon()).getDescription()).endsWith("/imagej.png");
    }

    /**
     * Answers the dialog shown, as the user does: yes to a question, OK to a message, the folder to the
     * folder chooser.
     *
     * @return what was answered: "question", "message" or "folder"
     */
    private static String answer(File imageJ) throws Exception {
        // Fails the test if no dialog appears within waitFor's 20 seconds.
        assertTrue(waitFor(() -> onEdt(() -> dialog() != null)));
        return onEdt(() -> {
            Window dialog = dialog();
            // The chooser is looked for first; a dialog holding one is answered with the folder
            // whatever else it holds.
            JFileChooser chooser = (JFileChooser) find(dialog, JFileChooser.class::isInstance);
            if (chooser != null) {
                // approveSelection closes the chooser as if the user had pressed its approve
                // button on this file.
                chooser.setSelectedFile(imageJ);
                chooser.approveSelection();
                return "folder";
            }
            JOptionPane pane = (JOptionPane) find(dialog, JOptionPane.class::isInstance);
            // Only a yes/no pane counts as a question; every other option type is a message.
            // YES_OPTION and OK_OPTION are both 0, so one value answers either.
            String answered = pane.getOptionType() == JOptionPane.YES_NO_OPTION ? "question" : "message";
            // yes, or OK
            pane.setValue(JOptionPane.YES_OPTION);
            return answered;
        });
    }

    private static Window dialog() {
        for (Window window : Window.getWindows()) {
            // Owned windows only, which leaves out the main frame. Only one showing a pane or a
            // chooser counts, and the first such window is taken.
            if (window.isShowing() && window.getOwner() != null
                    && find(window, c -> c instanceof JOptionPane || c instanceof JFileChooser) != null) {
                return window;
            }
        }
        return null;
    }

    /**
     * Checks the condition until it holds, for up to 20 seconds.
     */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        // 100 tries 200 ms apart. A timeout returns false for the caller to assert, and an
        // exception from the condition ends the wait at once.
        for (int i = 0; i < 100; i++) {
            if (condition.call()) {
                return true;
            }
            Thread.sleep(200);
        }
        return false;
    }
}
