/*
 * Wraps a URL in a request whose source and key are both that URL, so results are keyed by the
 * address that was fetched; a non-null request is always returned.
 */
package actiontrigger;

import java.net.URL;

public class UrlRequestFactory implements RequestFactory<URL> {
    @Override
    public ImageRequest2<URL> create(final URL url) {
        return new ImageRequest2<URL>() {
            public URL sourceUrl() {
                return url;
            }

            @Override
            public URL getSource() {
                return url;
            }

            @Override
            public URL getKey() {
                return sourceUrl();
            }
        };
    }
}
