/*
 * Write side of MediaInfo, used by InfoResponseParser to fill an info object from a response.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.media.SubImageType;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.imaging.slides.MediaType;

import java.net.URL;

public interface MutableMediaInfo extends MediaInfo {
  void setDescription(String desc);
  void setTransport(String transport);
  void setRevision(String revision);

  /**
   * In MediaInfoImpl this appends, keeping earlier properties and duplicates.
   */
  void addProperties(Iterable<NamedValue> values);
  void setMetadata(MediaMetadata metadata);
  
  void setClipping(DoubleRect clipping);
  void setBbClipping(DoubleRect bbClipping);
  void setOffset(Pair<RelativeLocation, RelativeLocation> offset);
  void setRotation(MediaExtractOptions options);
  
  void addSubImage(SubImageType value);

  /**
   * In MediaInfoImpl a null URL makes getImageUrl fall back to the source reference URL.
   */
  void setImageUrl(URL value);

  void setMessages(String value);
  void setManufacturer(String value);
  void setMediaType(MediaType mediaType);
  void setNativeExport(boolean value);
  void setImageExtraction(boolean value);

  /**
   * Sets the modified flag; the interface offers no way to clear it.
   */
  void markModified();
}
