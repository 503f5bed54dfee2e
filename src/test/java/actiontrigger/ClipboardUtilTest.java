/*
 * Copies text and an image with ClipboardUtil and reads them back from the system clipboard. Text
 * is trimmed before it is copied, and text that is blank once trimmed leaves the clipboard's
 * content in place.
 */
package actiontrigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** ClipboardUtil and the system clipboard (of the X display the tests run on, e.g. under xvfb-run). */
public class ClipboardUtilTest {

    /**
     * One clipboard is shared by every test in the class, so content left by an earlier test can
     * still be on it.
     */
    private static final Clipboard CLIPBOARD = Toolkit.getDefaultToolkit().getSystemClipboard();

    @Test
    public void textIsCopiedWithoutSurroundingBlanks() throws Exception {
        ClipboardUtil.copyText("  slide 1, 20x  \n");

        assertEquals("slide 1, 20x", CLIPBOARD.getData(DataFlavor.stringFlavor));
    }

    @Test
    public void blankTextLeavesTheClipboardAsItWas() throws Exception {
        // Puts known content on the clipboard first, so the assertion does not rest on what
        // another test left there.
        ClipboardUtil.copyText("before");

        ClipboardUtil.copyText(" \n ");

        assertEquals("before", CLIPBOARD.getData(DataFlavor.stringFlavor));
    }

    @Test
    public void imageIsCopied() throws Exception {
        BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);

        ClipboardUtil.copyImage(image);

        // The test expects the very same image object back, not a copy.
        assertSame(image, CLIPBOARD.getData(DataFlavor.imageFlavor));
    }
}
