/*
 * Turns a media identifier into a thumbnail request by looking the media up in the current set and
 * adding a size parameter to its thumbnail URL.
 */
package actiontrigger;

import com.quatetix.mscope.common.http.UrlParams;
import com.quatetix.mscope.common.mediaset.Media;

import java.net.URL;

class ImageRequestFactory implements RequestFactory<GlobalMediaIdentifier> {

    private final int size;
    private final ValueGetter<MediaSetView> mediaSource;

    ImageRequestFactory(int size, ValueGetter<MediaSetView> mediaSource) {
        this.size = size;
        this.mediaSource = mediaSource;
    }

    @Override
    public ImageRequest2<GlobalMediaIdentifier> create(GlobalMediaIdentifier payload) {
        Media media = mediaSource.get2().getItem(payload);
        // Identifiers that resolve to the EMPTY media produce no request, and null is returned for
        // them.
        if (media != Media.EMPTY) {

            // E.g. size 128 adds the parameter size with value "128" to the thumbnail URL.
            URL url = UrlParams.appendUrlParam(media.getThumbnailUrl(),
                                                 "size",
                                                 String.valueOf(size));
            return new UrlImageRequest<GlobalMediaIdentifier>(payload,
                                                              url);
        }

        return null;
    }
}
