/*
 * Copies images and trimmed text to the system clipboard through a static ClipboardWriter. The
 * default writer hands the content to the AWT toolkit's system clipboard with no owner callback.
 * Images are wrapped in a private Transferable that offers only the standard image flavor.
 */
package actiontrigger;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ClipboardUtil {

    /**
     * Both copy methods go through this one private static writer, which sends both kinds of
     * content to the system clipboard in the same way.
     */
    private static ClipboardWriter writer = new ClipboardWriter() {
        @Override
        public void write(Transferable transferable) {
            final Toolkit toolkit = Toolkit.getDefaultToolkit();
            final Clipboard clipboard = toolkit.getSystemClipboard();
            // With a null owner, nothing is notified when another application takes the clipboard.
            clipboard.setContents(transferable, null);
        }

        @Override
        public void writeText(StringSelection stringSelection) {
            final Toolkit toolkit = Toolkit.getDefaultToolkit();
            final Clipboard clipboard = toolkit.getSystemClipboard();
            clipboard.setContents(stringSelection, null);
        }
    };

    /**
     * Copies an image to the system clipboard
     *
     * @param image - the image to add to the clipboard
     */
    public static void copyImage(Image image) {
        writer.write(new ImageTransferable(image));
    }

    /**
     * Copies a string to the system clipboard
     *
     * @param text - the text to add to the clipboard
     */
    public static void copyText(String text) {

        // Text that is empty after trimming is dropped and the clipboard is left as it was; a null
        // text throws NullPointerException here.
        text = text.trim();
        if (text.isEmpty()) {
            return;
        }
        StringSelection stringSelection = new StringSelection(text);
        writer.writeText(stringSelection);
    }

    /**
     * Offers exactly one flavor, DataFlavor.imageFlavor, and returns the wrapped image for it.
     */
    private static class ImageTransferable implements Transferable {
        private Image image;

        public ImageTransferable(Image image) {
            this.image = image;
        }

        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] { DataFlavor.imageFlavor };
        }

        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return DataFlavor.imageFlavor.equals(flavor);
        }

        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
            // Any other flavor is refused with UnsupportedFlavorException, as the Transferable
            // contract expects.
            if (!DataFlavor.imageFlavor.equals(flavor)) {
                throw new UnsupportedFlavorException(flavor);
            }
            return image;
        }
    }

    public interface ClipboardWriter {
        public void write(Transferable transferable);

        public void writeText(StringSelection stringSelection);
    }
}
