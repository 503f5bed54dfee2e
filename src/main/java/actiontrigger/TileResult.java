/*
 * Holds a rendered request's position, its inner and outer areas and two flags. Geometry getters
 * derive from the outer area, and size getters from the request layer reached through the
 * position. The persistent flag answers isPersistent, isReady and hasInnerTiles alike, while the
 * final flag answers hasOuterTiles. TileRequestProcessor creates one per delivered image, and
 * EMPTY seeds the tile layer before anything is rendered.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.DoubleRect;
import com.quatetix.mscope.common.media.MediaExtractOptions;
import com.quatetix.mscope.common.media.PixelDimension;
import com.quatetix.mscope.common.media.PixelLocation;
import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.common.media.RelativeLocation;
import com.quatetix.mscope.imaging.util.ImageSelection;

/**
 * The result of a tile request drawn at an {@link ImagePosition}; its geometry is
 * taken from the outer area of that position.
 */
public class TileResult implements Frame2
{
	private final ImagePosition position;
	private final PixelRectangle innerArea;
	private final PixelRectangle outerArea;
	private final boolean persistent;
	private final boolean finalFlag;
	/**
	 * Cache for getLocation, built from the outer area's center and the layer size on first use
	 * and reused afterwards.
	 */
	private transient RelativeLocation location;

	public TileResult(ImagePosition position, boolean persistent, boolean finalFlag)
	{
		this.position = position;
		// Both areas are read from the position once here, so the area getters don't go back to
		// the position.
		this.innerArea = position.getInnerArea();
		this.outerArea = position.getOuterArea();
		this.persistent = persistent;
		this.finalFlag = finalFlag;
	}

	public Layer getLayer()
	{
		return position.getRequest();
	}

	public RelativeLocation getLocation()
	{
		if (location == null){
			location = new RelativeLocation(outerArea.getCenter(), getLayer().getSize());
		}
		return location;
	}

	public PixelLocation getTileSet()
	{
		return outerArea.getCenter();
	}

	public MediaExtractOptions getExtractOptions()
	{
		return MediaExtractOptions.DEFAULT;
	}

	public PixelDimension getSize()
	{
		return outerArea.getDimension();
	}

	public PixelRectangle getOuterArea()
	{
		return outerArea;
	}

	public DoubleRect getBounds()
	{
		return new DoubleRect(getOuterArea(), getImageSize());
	}

	public PixelDimension getImageSize()
	{
		return getLayer().getSize();
	}

	public boolean isPersistent()
	{
		return persistent;
	}

	public boolean isReady()
	{
		return persistent;
	}

	public boolean covers(PixelRectangle area)
	{
		return outerArea.contains(area);
	}

	public PointFactory getPointFactory()
	{
		// Passes the negated minimum corner of the outer area, for example -512 and -256 for an
		// area starting at (512, 256), together with no rotation and the area's width and height.
		return TransformedPointFactory.create(-outerArea.getMinX(), -outerArea.getMinY(), MediaExtractOptions.NO_ROTATION, outerArea.getWidth(), outerArea.getHeight());
	}

	public PixelLocation getOffset()
	{
		return outerArea.getMinLocation();
	}

	public PixelDimension getBoundingSize()
	{
		return getLayer().getSize();
	}

	public FrameMetrics getMetrics()
	{
		return FrameMetrics.of(getLayer());
	}

	public boolean isValid()
	{
		// False for ImagePosition.EMPTY, compared by reference, or for any result whose outer area
		// is empty.
		return position != ImagePosition.EMPTY && !outerArea.isEmpty();
	}

	public boolean hasInnerTiles()
	{
		return persistent;
	}

	public PixelRectangle getInnerTiles()
	{
		return innerArea;
	}

	public boolean hasOuterTiles()
	{
		return finalFlag;
	}

	public PixelRectangle getOuterTiles()
	{
		return outerArea;
	}

	PixelRectangle getInnerArea()
	{
		return innerArea;
	}

	PixelRectangle getOuterAreaRaw()
	{
		return outerArea;
	}

	boolean isFinalFlag()
	{
		return finalFlag;
	}

	boolean isPersistentFlag()
	{
		return persistent;
	}

	public ImageSelection getImageArea()
	{
		return position.getImageSelection();
	}

	/**
	 * Both flags are true, so the empty result reports ready and persistent, while isValid reports
	 * false because it wraps ImagePosition.EMPTY.
	 */
	public final static TileResult EMPTY = new TileResult(ImagePosition.EMPTY, true, true);
}
