/*
 * Null-object MediaInfo behind MediaInfo.EMPTY: blank strings, empty lists, empty rectangles, the
 * default offset, no rotation, media type OTHER and every flag false.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.media.SubImageType;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.imaging.slides.MediaType;

import java.net.URL;
import java.util.Collections;

/**
 * Media information with empty values.
 */
class EmptyMediaInfo implements MediaInfo {
  @Override
  public String getDescription() {
    return "";
  }

  @Override
  public MediaReference getSource() {
    return MediaReference.EMPTY;
  }

  @Override
  public String getTransport() {
    return "";
  }

  @Override
  public String getRevision() {
    return "";
  }

  @Override
  public URL getBaseUrl() {
    return null;
  }
  
  @Override
  public Iterable<NamedValue> getProperties() {
    return Collections.emptyList();
  }
  
  @Override
  public Metadata getMetadata() {
    // The factory is called on each request; the result is not kept in a field.
    return MetadataFactory.create();
  }


  @Override
  public DoubleRect getClipping() {
    return DoubleRect.EMPTY;
  }

  @Override
  public DoubleRect getBbClipping() {
    return DoubleRect.EMPTY;
  }

  @Override
  public Pair<RelativeLocation, RelativeLocation> getOffset() {
    return MediaInfo.DEFAULT_OFFSET;
  }

  @Override
  public MediaExtractOptions getRotation() {
    return MediaExtractOptions.NO_ROTATION;
  }


  @Override
  public Iterable<SubImageType> getSubImages() {
    return Collections.emptyList();
  }

  @Override
  public URL getImageUrl() {
    return null; 
  }

  @Override
  public NamedValue getProperty(String name) {
    return null;
  }

  @Override
  public boolean hasProperties() {
    return false;
  }


  @Override
  public String getMessages() {
    return "";
  }

  @Override
  public String getManufacturer() {
    return "";
  }

  @Override
  public MediaType getMediaType() {
    return MediaType.OTHER;
  }

  @Override
  public boolean isNativeExport() {
    return false;
  }

  @Override
  public boolean isImageExtraction() {
    return false;
  }

  @Override
  public boolean isModified() {
    return false;
  }
}
