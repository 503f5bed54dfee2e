package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * For tests outside this package: the metadata of a slide described by the image server's info text.
 */
public final class SlideInfoMetadata {

    private SlideInfoMetadata() {
    }

    /**
     * The metadata is built with an empty clipping and zero for the last two arguments, as
     * JpipRequestTest builds its layer. Read errors in the info text propagate.
     */
    public static Metadata of(String info) throws Exception {
        SlideMetadata metadata = new SlideMetadata("test", new ByteArrayInputStream(info.getBytes(StandardCharsets.UTF_8)));
        return MetadataFactory.create(metadata.getPhysicalSlide(), DoubleRect.EMPTY, 0, 0);
    }
}
