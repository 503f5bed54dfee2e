/*
 * Named, observable holder of byte content: it returns its bytes, takes new bytes together with a
 * URI, and lets observers register for changes.
 */
package actiontrigger;

import com.quatetix.mscope.common.Named;

public interface ContentListener
    extends ObservableSource<Observer2<ContentListener>>, Named
{
    /**
     * Inert instance: it returns a new empty array on each call and an empty name, ignores
     * setContent, and ignores observer registration and removal.
     */
    public final static ContentListener EMPTY = new ContentListener() {
        @Override
        public byte[] getBytes() {
            return new byte[0];
        }

        @Override
        public void setContent(byte[] content, String uri) {
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public void addObserver(Observer2<ContentListener> observer) {
        }

        @Override
        public void removeObserver(Observer2<ContentListener> observer) {
        }
    };

    public byte[] getBytes();

    public void setContent(byte[] data, String uri);
}
