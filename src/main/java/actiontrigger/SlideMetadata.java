package actiontrigger;

import com.quatetix.mscope.common.media.ImageSize;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.RealSize;
import com.quatetix.mscope.common.util.ImmutableNameValuePair;
import com.quatetix.mscope.common.util.NamedValue;
import com.quatetix.mscope.imaging.slides.MagnificationType;
import com.quatetix.mscope.imaging.slides.ZLevelType;
import com.quatetix.mscope.imaging.slides.physical.FixedTileDisplacement;
import com.quatetix.mscope.imaging.slides.physical.ImageType;
import com.quatetix.mscope.imaging.slides.physical.MaximumTileDisplacement;
import com.quatetix.mscope.imaging.slides.physical.NoTileDisplacement;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImage;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageProperties;
import com.quatetix.mscope.imaging.slides.physical.PhysicalImageUtils;
import com.quatetix.mscope.imaging.slides.physical.PhysicalLevel;
import com.quatetix.mscope.imaging.slides.physical.ScanInfo;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The body of the answer of an image server to an info request ({@code <slide url>?info=<client id>}).
 * <p/>
 * <b>Format.</b> UTF-8 text, one {@code key=value} entry per line; the key is what stands before the
 * first '=', the value the rest of the line. Empty lines and lines starting with '#' are ignored. In
 * values, {@code \n} stands for a line break and {@code \\} for a backslash. Unknown keys are ignored,
 * so that the format can grow. Keys:
 * <pre>
 * protocol.transport=jdgs                      transport of the image data: jdgs (EHP tiles) or jpip
 * protocol.dataurl=&lt;url&gt;                       base URL of the image data (default: the slide URL)
 * protocol.redirect=&lt;url&gt;                      the slide is to be asked for at this URL instead
 * media.imageFidelity=original|modified
 * media.clipping=x;y;width;height              part of the slide shown, relative to the slide size
 * media.bbClipping=x;y;width;height            the same, relative to the bounding box of the rotated slide
 * media.rotation=&lt;degrees&gt;                     initial rotation, clockwise
 * media.subImages=MACRO;LABEL                  secondary images (SubImageType names, ';' separated)
 * media.mediaType=SLIDE|IMAGE|DICOM|OTHER
 * media.slideCapabilities=NATIVE_EXPORT_CAPABILITY,IMAGE_EXTRACTION_CAPABILITY
 * media.&lt;name&gt;=&lt;value&gt;                         any other media property
 * slide.description=&lt;text&gt;                     slide description (shown as messages)
 * slide.manufacturer=&lt;text&gt;                    scanner manufacturer
 * slide.format=&lt;text&gt;                          file format (revision)
 * attribute.&lt;name&gt;=&lt;value&gt;                     static attributes, in the order given;
 *                                              "attribute.mScope Filename" names the slide
 * physical.magnificationType=OPTICAL|DIGITAL
 * physical.zLevelType=DEFAULT|Z_STACK|EXTENDED_FOCUS
 * physical.scale=&lt;double&gt;                       scale of the slide (1 when absent)
 * physical.width=&lt;px&gt;  physical.height=&lt;px&gt;     size of the slide at full resolution
 * physical.tileColumns=&lt;n&gt;  physical.tileRows=&lt;n&gt;  basic tile grid
 * physical.background=#rrggbb                  background colour
 * physical.imageCount=&lt;n&gt;                       number of images; for each image i in 0..n-1:
 * image.i.type=HR_BRIGHT_FIELD|HR_FLUORESCENCE|OVERVIEW|MACRO
 * image.i.label=&lt;text&gt;
 * image.i.magnification=&lt;double&gt;              objective magnification at full resolution
 * image.i.realWidth=&lt;um&gt;  image.i.realHeight=&lt;um&gt; physical size of the image
 * image.i.channels=&lt;n&gt;                         channels of a fluorescence image (0 or absent: none)
 * image.i.pixelSize=&lt;um&gt;                       size of a pixel at full resolution (0: unknown)
 * image.i.levelCount=&lt;n&gt;                       number of levels; for each level j in 0..n-1
 *                                              (j is the "layer" of tile requests):
 * image.i.level.j.scale=&lt;double&gt;               level pixels per slide pixel (1 = full resolution)
 * image.i.level.j.magnification=&lt;double&gt;
 * image.i.level.j.width=&lt;px&gt;  .height=&lt;px&gt;      size of the level image
 * image.i.level.j.tileWidth=&lt;px&gt;  .tileHeight=&lt;px&gt;
 * image.i.level.j.overlap=&lt;px&gt;                  overlap of neighbouring tiles
 * image.i.level.j.columns=&lt;n&gt;  .rows=&lt;n&gt;        tile grid (computed from the sizes when absent)
 * image.i.level.j.offsetX=&lt;px&gt;  .offsetY=&lt;px&gt;    position of the tile grid, in level pixels
 * image.i.level.j.displacement=N;S;E;W         largest tile displacement in pixels
 * image.i.level.j.plane=&lt;n&gt;                     focal plane (z-level, the "zlevel" of tile requests)
 * image.i.level.j.color=#rrggbb                transparent key colour of an overlay level
 * image.i.level.j.inFocus=true|false
 * image.i.level.j.complete=true|false
 * image.i.level.j.tileIds=&lt;id&gt;,&lt;id&gt;,...          ids of the tiles present (all when absent)
 * </pre>
 * The physical keys are optional as a whole: without {@code physical.width} there is no physical
 * slide (e.g. for a redirect).
 */
class SlideMetadata implements Closeable {

	private static final Logger logger = Logger.getLogger(SlideMetadata.class);

	private final String clientId;
	private final Map<String, String> protocol = new LinkedHashMap<String, String>();
	private final Map<String, String> mediaProperties = new LinkedHashMap<String, String>();
	private final List<NamedValue> staticAttributes = new ArrayList<NamedValue>();
	private final Map<String, String> slide = new LinkedHashMap<String, String>();
	private final Map<String, String> physical = new LinkedHashMap<String, String>();
	/**
	 * Cleared by close(), so closing twice closes the stream once.
	 */
	private InputStream input;
	/**
	 * Null when the info has no physical.width key.
	 */
	private PhysicalImageProperties physicalSlide;

	/**
	 * Reads the info body.
	 *
	 * @param clientId the id of the client the info was asked for
	 * @param input    the body; it is read to its end and closed by {@link #close()}
	 */
	SlideMetadata(String clientId, InputStream input) throws IOException {
		this.clientId = clientId;
		this.input = input;
		read(new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8)));
		// Built only after the whole body is read, since the image and level keys may come in any
		// order. A "physical.width=" line with no value still counts and gives a slide of width 0.
		this.physicalSlide = physical.containsKey("physical.width") ? new Slide(physical) : null;
	}

	private void read(BufferedReader reader) throws IOException {
		String line;
		int number = 0;
		// number counts every line, skipped ones too, so the warnings name the line as it stands
		// in the body.
		while ((line = reader.readLine()) != null) {
			number++;
			String trimmed = line.trim();
			// A blank line, or one whose first non-blank character is '#', is skipped even when it
			// starts with spaces.
			if (trimmed.isEmpty() || trimmed.startsWith("#")) {
				continue;
			}
			// The first '=' splits the line, so values may hold '='. A line with no '=', or with
			// '=' first, gives no key and is skipped. The check runs on the untrimmed line, so "
			// =x" passes with an empty key, which matches no prefix and is ignored.
			int separator = line.indexOf('=');
			if (separator <= 0) {
				logger.warn("Info of client " + clientId + ": line " + number + " is not a key=value entry");
				continue;
			}
			String key = line.substring(0, separator).trim();
			// Unescaped before any trimming: protocol, media and physical values are trimmed
			// afterwards, which also drops a trailing \n, while attribute and slide values keep
			// their spaces.
			String value = unescape(line.substring(separator + 1));
			if (key.startsWith("protocol.")) {
				// A repeated key overwrites the earlier value; attributes instead keep every
				// entry, repeats included.
				protocol.put(key.substring("protocol.".length()), value.trim());
			} else if (key.startsWith("media.")) {
				mediaProperties.put(key.substring("media.".length()), value.trim());
			} else if (key.startsWith("attribute.")) {
				staticAttributes.add(new ImmutableNameValuePair(key.substring("attribute.".length()), value));
			} else if (key.startsWith("slide.")) {
				slide.put(key.substring("slide.".length()), value);
			} else if (key.startsWith("physical.") || key.startsWith("image.")) {
				// Kept under the full key, prefix and all, since Slide, Image and Level look them
				// up by it.
				physical.put(key, value.trim());
			} else if (logger.isDebugEnabled()) {
				logger.debug("Info of client " + clientId + ": ignoring " + key);
			}
		}
	}

	/**
	 * A backslash takes the next character as it is, except that 'n' becomes a line break: "a\nb"
	 * gives two lines, "a\\b" gives "a\b", "\t" gives "t". A backslash at the very end is kept.
	 */
	private static String unescape(String value) {
		// Without a backslash the value is returned without copying.
		if (value.indexOf('\\') < 0) {
			return value;
		}
		StringBuilder result = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' && i + 1 < value.length()) {
				char next = value.charAt(++i);
				result.append(next == 'n' ? '\n' : next);
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}

	/**
	 * @return the protocol entries: transport, dataurl, redirect
	 */
	public Map<String, String> getProtocol() {
		// A read-only view, not a copy.
		return Collections.unmodifiableMap(protocol);
	}

	/**
	 * @return the media properties (clipping, rotation, media type, ...)
	 */
	public Map<String, String> getMediaProperties() {
		return Collections.unmodifiableMap(mediaProperties);
	}

	/**
	 * @return the static attributes in the order given
	 */
	public Iterable<NamedValue> getStaticAttributes() {
		return Collections.unmodifiableList(staticAttributes);
	}

	/**
	 * @return the physical description of the slide, or null when the info has none
	 */
	public PhysicalImageProperties getPhysicalSlide() {
		return physicalSlide;
	}

	public String getSlideDescription() {
		return slide.get("description");
	}

	public String getManufacturer() {
		return slide.get("manufacturer");
	}

	public String getFormat() {
		return slide.get("format");
	}

	public String getClientId() {
		return clientId;
	}

	@Override
	public void close() throws IOException {
		// input is cleared before closing, so a second call, or one after a failed close, does
		// nothing.
		InputStream stream = input;
		input = null;
		if (stream != null) {
			stream.close();
		}
	}

	// ---- reading values

	private static String get(Map<String, String> values, String key, String defaultValue) {
		// An empty value counts as absent, here and in the other readers, and gives the default.
		String value = values.get(key);
		return value != null && !value.isEmpty() ? value : defaultValue;
	}

	/**
	 * A value that does not parse is logged and gives the default, so one bad entry does not stop
	 * the reading.
	 */
	private static int getInt(Map<String, String> values, String key, int defaultValue) {
		String value = values.get(key);
		if (value == null || value.isEmpty()) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			logger.warn("Slide info: " + key + " is not a whole number: " + value);
			return defaultValue;
		}
	}

	private static double getDouble(Map<String, String> values, String key, double defaultValue) {
		String value = values.get(key);
		if (value == null || value.isEmpty()) {
			return defaultValue;
		}
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			logger.warn("Slide info: " + key + " is not a number: " + value);
			return defaultValue;
		}
	}

	private static boolean getBoolean(Map<String, String> values, String key, boolean defaultValue) {
		String value = values.get(key);
		// Boolean.parseBoolean gives true only for "true" in any case; any other non-empty value,
		// such as "yes", is false rather than the default.
		return value != null && !value.isEmpty() ? Boolean.parseBoolean(value) : defaultValue;
	}

	private static Color getColor(Map<String, String> values, String key) {
		String value = values.get(key);
		if (value == null || value.isEmpty()) {
			return null;
		}
		try {
			// Color.decode reads the value as Integer.decode does, so "#rrggbb", "0xrrggbb" and
			// plain decimal all work; the colour is always opaque.
			return Color.decode(value);
		} catch (NumberFormatException e) {
			logger.warn("Slide info: " + key + " is not a colour: " + value);
			return null;
		}
	}

	private static <E extends Enum<E>> E getEnum(Map<String, String> values, String key, Class<E> type, E defaultValue) {
		String value = values.get(key);
		if (value == null || value.isEmpty()) {
			return defaultValue;
		}
		try {
			// Upper-casing in the root locale lets "optical" match OPTICAL whatever the default
			// locale is.
			return Enum.valueOf(type, value.trim().toUpperCase(java.util.Locale.ROOT));
		} catch (IllegalArgumentException e) {
			logger.warn("Slide info: " + key + " has an unknown value: " + value);
			return defaultValue;
		}
	}

	// ---- the physical slide

	/**
	 * The physical slide described by the info.
	 */
	private static final class Slide implements PhysicalImageProperties {
		private final MagnificationType magnificationType;
		private final ZLevelType zLevelType;
		private final double scale;
		private final PixelDimension dimensions;
		private final int tileRows;
		private final int tileColumns;
		private final Color background;
		private final List<PhysicalImage> images = new ArrayList<PhysicalImage>();

		/**
		 * Defaults: digital magnification, default z-level, scale 1, size 0 × 0, no tile grid and
		 * no background; without physical.imageCount there are no images.
		 */
		private Slide(Map<String, String> values) {
			magnificationType = getEnum(values, "physical.magnificationType", MagnificationType.class, MagnificationType.DIGITAL);
			zLevelType = getEnum(values, "physical.zLevelType", ZLevelType.class, ZLevelType.DEFAULT);
			scale = getDouble(values, "physical.scale", 1.0);
			dimensions = new PixelDimension(getInt(values, "physical.width", 0), getInt(values, "physical.height", 0));
			tileRows = getInt(values, "physical.tileRows", 0);
			tileColumns = getInt(values, "physical.tileColumns", 0);
			background = getColor(values, "physical.background");
			int count = getInt(values, "physical.imageCount", 0);
			// Made last, so every other field is set before the images receive this slide.
			for (int i = 0; i < count; i++) {
				images.add(new Image(this, i, values));
			}
		}

		@Override
		public MagnificationType getMagnificationType() {
			return magnificationType;
		}

		@Override
		public ZLevelType getZLevelType() {
			return zLevelType;
		}

		@Override
		public double getScale() {
			return scale;
		}

		@Override
		public PixelDimension getDimensions() {
			return dimensions;
		}

		@Override
		public Iterable<PhysicalImage> getImages() {
			return Collections.unmodifiableList(images);
		}

		@Override
		public int getImageCount() {
			return images.size();
		}

		@Override
		public int getTileRowCount() {
			return tileRows;
		}

		@Override
		public int getTileColumnCount() {
			return tileColumns;
		}

		@Override
		public Color getBackgroundColor() {
			return background;
		}
	}

	/**
	 * A physical image of the slide.
	 */
	private static final class Image implements PhysicalImage {
		private final Slide slide;
		private final int index;
		private final ImageType type;
		private final String label;
		private final double magnification;
		private final RealSize size;
		private final int channels;
		private final double pixelSize;
		private final List<PhysicalLevel> levels = new ArrayList<PhysicalLevel>();

		private Image(Slide slide, int index, Map<String, String> values) {
			// Image i reads the keys "image.i.*". Defaults: bright field, no label, magnification
			// 1, size 0 × 0, no channels and unknown pixel size.
			String prefix = "image." + index + ".";
			this.slide = slide;
			this.index = index;
			this.type = getEnum(values, prefix + "type", ImageType.class, ImageType.HR_BRIGHT_FIELD);
			this.label = get(values, prefix + "label", "");
			this.magnification = getDouble(values, prefix + "magnification", 1.0);
			this.size = new RealSize(getDouble(values, prefix + "realWidth", 0), getDouble(values, prefix + "realHeight", 0));
			this.channels = getInt(values, prefix + "channels", 0);
			this.pixelSize = getDouble(values, prefix + "pixelSize", 0);
			int count = getInt(values, prefix + "levelCount", 0);
			// Levels come after the magnification, which they use for their own default.
			for (int j = 0; j < count; j++) {
				levels.add(new Level(this, j, values));
			}
		}

		@Override
		public int getIndex() {
			return index;
		}

		@Override
		public ImageType getImageType() {
			return type;
		}

		@Override
		public String getLabel() {
			return label;
		}

		@Override
		public double getMagnification() {
			return magnification;
		}

		@Override
		public RealSize getSize() {
			return size;
		}

		@Override
		public int getChannelCount() {
			return channels;
		}

		@Override
		public double getPixelSize() {
			return pixelSize;
		}

		@Override
		public Iterable<PhysicalLevel> getLevels() {
			return Collections.unmodifiableList(levels);
		}

		@Override
		public PhysicalImageProperties getProperties() {
			return slide;
		}

		@Override
		public int compareTo(PhysicalImage other) {
			return PhysicalImageUtils.compareByMagnification(this, other);
		}

		@Override
		public String toString() {
			return "Image {index: " + index + ", type: " + type + ", levels: " + levels.size() + '}';
		}
	}

	/**
	 * A physical level of an image.
	 */
	private static final class Level implements PhysicalLevel {
		private final Image image;
		private final int index;
		private final double scale;
		private final double magnification;
		private final double overlap;
		private final PixelDimension tileSize;
		private final PixelDimension imageSize;
		private final ImageSize grid;
		private final MaximumTileDisplacement displacement;
		private final PixelDimension offset;
		private final ScanInfo scanInfo;
		private final Color color;
		private final boolean inFocus;
		private final boolean complete;
		private final List<Integer> tileIds = new ArrayList<Integer>();

		private Level(Image image, int index, Map<String, String> values) {
			String prefix = "image." + image.getIndex() + ".level." + index + ".";
			this.image = image;
			this.index = index;
			this.scale = getDouble(values, prefix + "scale", 1.0);
			// The default is the image magnification times the level scale, e.g. 40 × 0.25 = 10.
			this.magnification = getDouble(values, prefix + "magnification", image.getMagnification() * scale);
			this.overlap = getDouble(values, prefix + "overlap", 0);
			this.imageSize = new PixelDimension(getInt(values, prefix + "width", 0), getInt(values, prefix + "height", 0));
			// Without a tile size, the whole level image is one tile.
			this.tileSize = new PixelDimension(getInt(values, prefix + "tileWidth", imageSize.getWidth()),
					getInt(values, prefix + "tileHeight", imageSize.getHeight()));
			// The overlap counts in whole pixels for the grid; the exact value stays in overlap.
			int step = (int) Math.round(overlap);
			int columns = getInt(values, prefix + "columns", tiles(imageSize.getWidth(), tileSize.getWidth(), step));
			int rows = getInt(values, prefix + "rows", tiles(imageSize.getHeight(), tileSize.getHeight(), step));
			this.grid = new ImageSize(columns, rows);
			this.displacement = parseDisplacement(values.get(prefix + "displacement"));
			this.offset = new PixelDimension(getInt(values, prefix + "offsetX", 0), getInt(values, prefix + "offsetY", 0));
			this.scanInfo = new ScanInfo(getInt(values, prefix + "plane", 0));
			// Qualified because Level's own getColor() hides the outer method of that name.
			this.color = SlideMetadata.getColor(values, prefix + "color");
			this.inFocus = getBoolean(values, prefix + "inFocus", false);
			// A level counts as complete unless it says otherwise; inFocus defaults to false.
			this.complete = getBoolean(values, prefix + "complete", true);
			String ids = values.get(prefix + "tileIds");
			if (ids != null && !ids.isEmpty()) {
				for (String id : ids.split(",")) {
					try {
						tileIds.add(Integer.valueOf(id.trim()));
					} catch (NumberFormatException e) {
						logger.warn("Slide info: " + prefix + "tileIds has a bad id: " + id);
					}
				}
			} else {
				// Without a list, every grid cell has a tile, numbered from 0 in order: a 4 × 3
				// grid gives ids 0 to 11. With a list, bad ids are skipped, so getTileCount() may
				// be less than the number of entries given.
				for (int i = 0; i < columns * rows; i++) {
					tileIds.add(i);
				}
			}
		}

		/**
		 * E.g. 1000 pixels in tiles of 256 with overlap 2: each tile advances 254, and ceil(998 /
		 * 254) = 4. A size or tile size of 0 or less gives 0; otherwise the result is at least 1.
		 * The advance is kept at 1 or more, so an overlap as large as the tile does not divide by
		 * zero.
		 */
		private static int tiles(int size, int tile, int overlap) {
			if (size <= 0 || tile <= 0) {
				return 0;
			}
			int advance = Math.max(tile - overlap, 1);
			return Math.max(1, (int) Math.ceil((double) Math.max(size - overlap, 1) / advance));
		}

		private static MaximumTileDisplacement parseDisplacement(String value) {
			// A missing or malformed displacement means none; it must have exactly four whole
			// numbers, N;S;E;W.
			if (value == null || value.isEmpty()) {
				return new NoTileDisplacement();
			}
			String[] parts = value.split(";");
			if (parts.length != 4) {
				logger.warn("Slide info: tile displacement needs four values N;S;E;W: " + value);
				return new NoTileDisplacement();
			}
			try {
				return new FixedTileDisplacement(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
						Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[3].trim()));
			} catch (NumberFormatException e) {
				logger.warn("Slide info: bad tile displacement " + value);
				return new NoTileDisplacement();
			}
		}

		@Override
		public int getTileCount() {
			return tileIds.size();
		}

		@Override
		public double getScale() {
			return scale;
		}

		@Override
		public double getMagnification() {
			return magnification;
		}

		@Override
		public double getOverlap() {
			return overlap;
		}

		@Override
		public PixelDimension getTileSize() {
			return tileSize;
		}

		@Override
		public PixelDimension getImageSize() {
			return imageSize;
		}

		@Override
		public ImageSize getRegion() {
			return grid;
		}

		@Override
		public MaximumTileDisplacement getMaxTileDisplacement() {
			return displacement;
		}

		@Override
		public PixelDimension getOffset() {
			return offset;
		}

		@Override
		public PhysicalImage getImage() {
			return image;
		}

		@Override
		public ScanInfo getScanInfo() {
			return scanInfo;
		}

		@Override
		public Color getColor() {
			return color;
		}

		@Override
		public boolean isInFocus() {
			return inFocus;
		}

		@Override
		public Iterable<Integer> getTileIds() {
			return Collections.unmodifiableList(tileIds);
		}

		@Override
		public boolean isComplete() {
			return complete;
		}

		@Override
		public int compareTo(PhysicalLevel other) {
			return PhysicalImageUtils.compareLevels(this, other);
		}

		@Override
		public String toString() {
			return "Level {image: " + image.getIndex() + ", index: " + index + ", scale: " + scale + ", size: " + imageSize + '}';
		}
	}
}
