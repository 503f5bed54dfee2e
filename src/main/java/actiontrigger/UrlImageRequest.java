/*
 * Pairs a key with a URL as an image request, with value equality over both. URLs are compared by
 * their external string form rather than by URL.equals, so equality is purely textual and needs no
 * host lookup.
 */
package actiontrigger;

import com.quatetix.mscope.common.util.ObjectUtil;

import java.net.URL;

/**
 * An image request for a URL with a key.
 *
 * @param <T> the key type
 */
public class UrlImageRequest<T> implements ImageRequest2<T> {

    private final T key;
    private final URL source;

    public UrlImageRequest(T key, URL source) {
        this.key = key;
        this.source = source;
    }

    @Override
    public URL getSource() {
        return source;
    }

    @Override
    public T getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UrlImageRequest)) {
            return false;
        }
        UrlImageRequest<?> that = (UrlImageRequest<?>) o;
        return ObjectUtil.nullSafeEquals(key, that.key)
                && ObjectUtil.nullSafeEquals(source != null ? source.toExternalForm() : null,
                        that.source != null ? that.source.toExternalForm() : null);
    }

    @Override
    public int hashCode() {
        // Hashes the same external form that equals compares, so equal requests hash alike; a null
        // key or source adds 0.
        return 31 * (key != null ? key.hashCode() : 0) + (source != null ? source.toExternalForm().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UrlImageRequest {key: " + key + ", source: " + source + '}';
    }
}
