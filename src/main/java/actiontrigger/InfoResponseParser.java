/*
 * Applies one parsed info response, given as SlideMetadata, to a MutableMediaInfo in a fixed
 * order: the protocol section first, then the media properties, then the static attributes as
 * custom properties, and last the description. The order carries dependencies: transport must be
 * set before the jpip check, clipping before the metadata is built, and the metadata before
 * applyRotation reads the slide size. Any parse exception not caught locally propagates out of
 * parseResponse.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.MediaStrings;
import com.quatetix.mscope.common.media.SubImageType;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.emapiclient.provider.ProviderSettings;
import com.quatetix.mscope.imaging.slides.MediaType;
import com.quatetix.mscope.imaging.slides.SlideCapability;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties;

import java.net.URL;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Wrapper class for parsing responses for info calls of image extract. Mutates a media info instance based on the return values.
 */
class InfoResponseParser {
  private static final Logger LOG = Logger.getLogger(InfoResponseParser.class);

  @SuppressWarnings("unchecked")
  static ParseResult parseResponse(SlideMetadata metadata, ProviderSettings timing, MutableMediaInfo info) throws Exception {
    // update slide location in case of a redirect
    ParseResult result = parseRedirect(metadata, info);

    // update common slide properties (clipping, rotation, messages, etc.)
    applyProperties(metadata, timing, info);

    // update custom properties
    info.addProperties(metadata.getStaticAttributes());

    // slide description is taken from the file name property
    NamedValue nameValue = info.getProperty("mScope Filename");
    // Looked up after addProperties, so a filename attribute from this response is found; a blank
    // value keeps the previous description.
    if (nameValue != null && !MediaStrings.isBlank(nameValue.getValue())) {
      info.setDescription(nameValue.getValue());
    }

    return result;
  }

  /**
   * Changes the slide location based on a redirect request.
   */
  private static ParseResult parseRedirect(SlideMetadata metadata, MutableMediaInfo info) throws Exception {
    Map<String, String> protocol = metadata.getProtocol();
    // A non-blank redirect wins: the image URL is replaced and transport and dataurl are not read;
    // a malformed URL throws out of the parser.
    String redirectValue = protocol.get("redirect");
    if (!MediaStrings.isBlank(redirectValue)) {
      URL redirectUrl = new URL(redirectValue);
      info.setImageUrl(redirectUrl);

      return new ParseResult(redirectUrl);
    } else {
      String transport = protocol.get("transport");
      if (!MediaStrings.isBlank(transport)) {
        info.setTransport(transport);
      }

      String dataUrl = protocol.get("dataurl");
      if (!MediaStrings.isBlank(dataUrl)) {
        info.setImageUrl(new URL(dataUrl));
      }

      
      return new ParseResult();
    }
  }

  private static void applyProperties(SlideMetadata metadata, ProviderSettings timing, MutableMediaInfo info) throws Exception {
    Map<String, String> properties = metadata.getMediaProperties();
    if (MediaStrings.areEqual("modified", properties.get("imageFidelity"))) {
      info.markModified();
    }

    String clippingValue = properties.get("clipping");
    if (!MediaStrings.isBlank(clippingValue)) {
      info.setClipping(parseClipping(clippingValue));
    }
    
    String bbClippingValue = properties.get("bbClipping");
    if (!MediaStrings.isBlank(bbClippingValue)) {
      info.setBbClipping(parseClipping(bbClippingValue));
    }
    
    String rotationValue = properties.get("rotation");
    if (!MediaStrings.isBlank(rotationValue)) {
      // A non-numeric rotation makes Double.valueOf throw NumberFormatException, which is not
      // caught here; "90" gives a 90-degree option.
      info.setRotation(MediaExtractOptions.ofDegrees(Double.valueOf(rotationValue)));
    }

    String subImages = properties.get("subImages");
    if (!MediaStrings.isBlank(subImages)) {
      // Sub-image entries are separated by semicolons and each is parsed and appended in order.
      for (String subImage : subImages.split(";")) {
        info.addSubImage(SubImageType.parse(subImage));
      }
    }
    
    PhysicalImageProperties physical = metadata.getPhysicalSlide();
    if (physical != null) {
      // byte limit and scale are not applied for the jpip transport
      long byteLimit = 0;
      double scale = 0;
      if (!"jpip".equalsIgnoreCase(info.getTransport())) {
        byteLimit = timing.getByteLimit();
        scale = timing.getScale();
      }

      // The clipping passed here is the one parsed above, before applyRotation may replace it.
      info.setMetadata(MetadataFactory.create(physical, info.getClipping(), byteLimit, scale));
    }

    String description = metadata.getSlideDescription();
    String redirectValue = metadata.getProtocol().get("redirect");
    // Without a redirect the messages are replaced by the description; with one, the description
    // is appended on a new line, e.g. existing "A" and description "B" give "A\nB", or just "B"
    // when the existing messages are blank.
    if (MediaStrings.isBlank(redirectValue)) {
      info.setMessages(description);
    } else {
      info.setMessages(MediaStrings.isBlank(info.getMessages()) ? description : info.getMessages() + "\n" + description); 
    }

    try {
      // A missing or unknown media type makes valueOf throw; the exception is logged and the
      // previous media type stays.
      info.setMediaType(MediaType.valueOf(properties.get("mediaType")));
    } catch (Exception e) {
      LOG.warn("Could not read/set media type.", e);
    }

    info.setManufacturer(metadata.getManufacturer());
    info.setRevision(metadata.getFormat());

    applySlideCapabilities(properties, info);
    applyRotation(info);
  }


  private static void applySlideCapabilities(Map<String, String> properties, MutableMediaInfo info) {
    String capabilities = properties.get("slideCapabilities");
    if (!MediaStrings.isBlank(capabilities)) {
      for (String properyName : capabilities.split(",")) {
        // Names are split on commas only, so they must match the enum constants exactly; an
        // unknown name makes valueOf throw IllegalArgumentException out of the parser, and other
        // known capabilities are ignored.
        switch (SlideCapability.valueOf(properyName)) {
        case NATIVE_EXPORT_CAPABILITY:
          info.setNativeExport(true);
          break;
        case IMAGE_EXTRACTION_CAPABILITY:
          info.setImageExtraction(true);
          break;
         default:
          break;
        }
      }
    }
  }
  
  /**
   * Expects four semicolon-separated numbers x0;y0;x1;y1, e.g. "0.1;0.2;0.9;0.8"; a wrong count or
   * a non-number is logged and DoubleRect.EMPTY returned, while "1;2;3;4;" still parses because
   * split drops trailing empty parts.
   */
  private static DoubleRect parseClipping(String str) {
    if (!MediaStrings.isBlank(str)) {
      String[] parts = str.split(";");
      if (parts.length == 4) {
        try {
          double x0 = Double.parseDouble(parts[0]);
          double y0 = Double.parseDouble(parts[1]);
          double x1 = Double.parseDouble(parts[2]);
          double y1 = Double.parseDouble(parts[3]);
          return new DoubleRect(x0, y0, x1, y1);
        } catch (NumberFormatException e) {
          LOG.warn("Could not parse clipping ROI string " + str);
        }
      } else {
        LOG.warn("Could not parse clipping ROI string " + str);
      }
    }
    return DoubleRect.EMPTY;
  }

  private static void applyRotation(MutableMediaInfo info) {
    MediaExtractOptions rotation = info.getRotation();
    // Compared by identity with NO_ROTATION; when rotated, the clipping is recomputed from the
    // bounding-box clipping mapped through the slide size, so the metadata set in applyProperties
    // must be present.
    if (rotation != MediaExtractOptions.NO_ROTATION) {
      Metadata metadata = info.getMetadata();
      info.setClipping(LayoutTransforms.mapLocations(info.getBbClipping(), metadata.getSlideSize(), rotation));
    }
  }

  /**
   * Outcome of parseRedirect: a non-null URL marks a redirect to follow.
   */
  public static class ParseResult {
    private final URL url;

    private ParseResult(URL url) {
      this.url = url;
    }

    private ParseResult() {
      this.url = null;
    }
    
    public boolean isRedirect() {
      return url != null;
    }
    
    public URL getUrl() {
      return url;
    }
  }
}
