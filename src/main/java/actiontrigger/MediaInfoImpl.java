/*
 * Mutable MediaInfo that InfoResponseParser fills from an info response. Fields start at neutral
 * defaults: empty rectangles, the default offset, no rotation, media type OTHER and flags false.
 * The image URL starts as the reference URL, and both URL getters fall back to it when unset.
 * Properties and sub-images live in lists that getters expose only as read-only views; destroy
 * clears them and destroys the metadata.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;
import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.common.media.SubImageType;
import com.quatetix.mscope.common.util.IterableUtils;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.imaging.slides.MediaType;

import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MediaInfoImpl implements MutableMediaInfo, Destroyable {
  private final MediaReference reference;
  /**
   * Null until setMetadata; getMetadata then returns null and destroy skips it.
   */
  private MediaMetadata metadata;  
  
  private String description;
  private String transport;
  private String revision;
  private URL baseUrl;

  private final List<NamedValue> properties = new LinkedList<NamedValue>();
  private final List<SubImageType> subImages = new LinkedList<SubImageType>();  
  private DoubleRect clipping = DoubleRect.EMPTY;
  private DoubleRect bbClipping = DoubleRect.EMPTY;
  private Pair<RelativeLocation, RelativeLocation> offset = DEFAULT_OFFSET;
  private MediaExtractOptions rotation = MediaExtractOptions.NO_ROTATION;
  /**
   * Kept when the parser cannot read a media type, so OTHER also covers an unreadable value.
   */
  private MediaType mediaType = MediaType.OTHER;
  private URL imageUrl;
  private String messages;
  private String manufacturer;
  
  private boolean nativeExport;
  private boolean imageExtraction;
  private boolean modified = false;
  
  public MediaInfoImpl(MediaReference reference) {
    this.reference = reference;
    // The reference must be non-null, since its URL is read here.
    this.imageUrl = reference.getUrl();
  }

  @Override
  public void destroy() {
    // Clearing also empties the read-only views handed out earlier, since they wrap these same
    // lists.
    subImages.clear();
    properties.clear();
    if (metadata != null) {
      metadata.destroy();
    }
  }

  @Override
  public MediaReference getSource() {
    return reference;
  }
  
  @Override
  public String getDescription() {
    // Null until set; the parser sets it only from a non-blank filename property.
    return description;
  }

  @Override
  public void setDescription(String description) {
    this.description = description;
  }

  @Override
  public String getTransport() {
    return transport;
  }

  @Override
  public void setTransport(String transport) {
    this.transport = transport;
  }

  @Override
  public String getRevision() {
    return revision;
  }

  @Override
  public void setRevision(String revision) {
    this.revision = revision;
  }

  @Override
  public URL getBaseUrl() {
    return baseUrl != null ? baseUrl : reference.getUrl();
  }

  @Override
  public Iterable<NamedValue> getProperties() {
    // A live read-only view: later addProperties calls show through it.
    return Collections.unmodifiableList(properties);
  }

  @Override
  public void addProperties(Iterable<NamedValue> properties) {
    // The input is copied into a new linked list and appended; duplicates are kept, and
    // getProperty returns the first match.
    this.properties.addAll(IterableUtils.toLinkedList(properties));
  }
  
  @Override
  public void setMetadata(MediaMetadata metadata) {
    this.metadata = metadata;
  }
  
  @Override
  public Metadata getMetadata() {
    return metadata;
  }
  
  @Override
  public DoubleRect getClipping() {
    return clipping;
  }

  @Override
  public void setClipping(DoubleRect clipping) {
    // The parser may overwrite this value in applyRotation after first setting it from the
    // clipping property.
    this.clipping = clipping;
  }
  
  @Override
  public DoubleRect getBbClipping() {
    return bbClipping;
  }

  @Override
  public void setBbClipping(DoubleRect bbClipping) {
    this.bbClipping = bbClipping;
  }
  
  @Override
  public Pair<RelativeLocation, RelativeLocation> getOffset() {
    return offset;
  }

  @Override
  public void setOffset(Pair<RelativeLocation, RelativeLocation> offset) {
    this.offset = offset;
  }  
  
  @Override
  public MediaExtractOptions getRotation() {
    return rotation;
  }
  
  @Override
  public void setRotation(MediaExtractOptions rotation) {
    this.rotation = rotation;
  }
  
  @Override
  public Iterable<SubImageType> getSubImages() {
    return subImages != null ? Collections.unmodifiableCollection(subImages) : Collections.<SubImageType>emptyList();
  }

  @Override
  public void addSubImage(SubImageType value) {
    subImages.add(value);    
  }  

  @Override
  public URL getImageUrl() {
    // setImageUrl(null) makes this fall back to the reference URL again.
    return imageUrl != null ? imageUrl : reference.getUrl();
  }

  @Override
  public void setImageUrl(URL url) {
    this.imageUrl = url;
  }

  @Override
  public NamedValue getProperty(String name) {
    // Linear, case-insensitive name search, e.g. "MSCOPE FILENAME" finds "mScope Filename"; the
    // first match wins.
    for (NamedValue value : properties) {
      if (value.getName().equalsIgnoreCase(name)) {
        return value;
      }
    }
    return null;
  }

  @Override
  public boolean hasProperties() {
    // Checks for at least one entry without counting the list.
    return properties.iterator().hasNext();
  }

  @Override
  public void setMessages(String messages) {
    this.messages = messages;
  }
  
  @Override
  public String getMessages() {
    // Null until set by the parser, which appends to it when a redirect is present.
    return messages;
  }

  @Override
  public String getManufacturer() {
    return manufacturer; 
  }

  @Override
  public void setManufacturer(String value) {
    this.manufacturer = value;
  }
  
  @Override
  public MediaType getMediaType() {
    return mediaType;
  }
  
  @Override
  public void setMediaType(MediaType mediaType) {
    this.mediaType = mediaType;
  }

  @Override
  public boolean isNativeExport() {
    return nativeExport;
  }

  @Override
  public void setNativeExport(boolean value) {
    this.nativeExport = value;
  }

  @Override
  public boolean isImageExtraction() {
    return imageExtraction;
  }
  
  @Override
  public void setImageExtraction(boolean value) {
    this.imageExtraction = value;
  }

  @Override
  public boolean isModified() {
    return modified;
  }
  
  @Override
  public void markModified() {
    // One-way: nothing here resets the flag once it is set.
    modified = true;
  }
}
