/*
 * Read-only view of a media item: its source and URLs, custom properties, physical metadata,
 * clipping, offset, rotation, sub-images, messages and capability flags.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.media.SubImageType;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.imaging.slides.MediaType;

import java.net.URL;

public interface MediaInfo {
  /**
   * Zero offset for the slide.
   */
  static final Pair<RelativeLocation, RelativeLocation> DEFAULT_OFFSET = new Pair<>(RelativeLocation.NONE, RelativeLocation.NONE);
  /**
   * Shared null object with blank values; its URL getters return null.
   */
  static final MediaInfo EMPTY = new EmptyMediaInfo();


  String getDescription();
  MediaReference getSource();
  String getTransport();
  String getRevision();

  /**
   * The base URL of the media.
   */
  URL getBaseUrl();
  
  Iterable<NamedValue> getProperties();
  Metadata getMetadata();
  
  /**
   * Clipping region of the image; DoubleRect.EMPTY when none is set.
   */
  DoubleRect getClipping();
  /**
   * Bounding-box clipping; when a rotation is set, the parser derives getClipping from this value.
   */
  DoubleRect getBbClipping();

  /**
   * Offset of the slide.
   */
  Pair<RelativeLocation, RelativeLocation> getOffset();

  MediaExtractOptions getRotation();
  
  Iterable<SubImageType> getSubImages();

  URL getImageUrl();

  /**
   * Both implementations return null when no property has the name.
   */
  NamedValue getProperty(String name);

  boolean hasProperties();

  
  String getMessages();
  String getManufacturer();

  MediaType getMediaType();
  boolean isNativeExport();
  boolean isImageExtraction();

  boolean isModified();
}
