/*
 * Value describing a requested view: the base request plus inner and outer pixel areas, their tile
 * sets and the image selection, all held in final fields. Equality and hashing cover these five
 * fields plus the superclass state, so positions built from equal parts compare equal.
 * AbstractTileCountTracker relies on this to skip recounting when an equal position is set again.
 * EMPTY is the starting position that TileResult.isValid checks by identity.
 */
package actiontrigger;

import com.quatetix.mscope.common.media.PixelRectangle;
import com.quatetix.mscope.common.util.ObjectUtil;
import com.quatetix.mscope.imaging.tile.sets.TileSetCollection;
import com.quatetix.mscope.imaging.util.ImageSelection;

/**
 * Requested image position: inner and outer areas, inner and outer tile sets and the image selection.
 */
public class ImagePosition extends ImagePositionBase
{
	private final PixelRectangle innerArea;
	private final PixelRectangle outerArea;
	private final TileSetCollection innerTileSet;
	private final TileSetCollection outerTileSet;
	private final ImageSelection imageSelection;

	public ImagePosition(ImageRequest request, PixelRectangle innerArea, PixelRectangle outerArea, TileSetCollection innerTileSet, TileSetCollection outerTileSet, ImageSelection imageSelection)
	{
		super(request);
		this.innerArea = innerArea;
		this.outerArea = outerArea;
		this.innerTileSet = innerTileSet;
		this.outerTileSet = outerTileSet;
		this.imageSelection = imageSelection;
	}

	public PixelRectangle getInnerArea()
	{
		return innerArea;
	}

	public PixelRectangle getOuterArea()
	{
		return outerArea;
	}

	public TileSetCollection getInnerTileSet()
	{
		return innerTileSet;
	}

	public TileSetCollection getOuterTileSet()
	{
		return outerTileSet;
	}

	public ImageSelection getImageSelection()
	{
		return imageSelection;
	}

	/**
	 * Requires exactly the same class, so a subclass instance never equals an ImagePosition; the
	 * superclass comparison runs before the field checks.
	 */
	public boolean equals(Object obj)
	{
		if (this == obj){
			return true;
		} else if (obj == null || getClass() != obj.getClass()){
			return false;
		} else if (!super.equals(obj)){
			return false;
		}

		ImagePosition that = (ImagePosition)obj;
		return ObjectUtil.nullSafeEquals(innerArea, that.innerArea)
				&& ObjectUtil.nullSafeEquals(innerTileSet, that.innerTileSet)
				&& ObjectUtil.nullSafeEquals(outerArea, that.outerArea)
				&& ObjectUtil.nullSafeEquals(outerTileSet, that.outerTileSet)
				&& ObjectUtil.nullSafeEquals(imageSelection, that.imageSelection);

	}

	/**
	 * Uses the same fields as equals, each step multiplying by 31 and adding the field hash or 0
	 * for null, so equal positions hash equally.
	 */
	public int hashCode()
	{
		int result = super.hashCode();
		result = 31 * result + (innerArea != null ? innerArea.hashCode() : 0);
		result = 31 * result + (outerArea != null ? outerArea.hashCode() : 0);
		result = 31 * result + (innerTileSet != null ? innerTileSet.hashCode() : 0);
		result = 31 * result + (outerTileSet != null ? outerTileSet.hashCode() : 0);
		result = 31 * result + (imageSelection != null ? imageSelection.hashCode() : 0);
		return result;
	}

	/**
	 * Besides the superclass text, prints only the inner area, inner tile set and selection; the
	 * outer area and outer tile set are left out.
	 */
	public String toString()
	{
		final StringBuffer sb = new StringBuffer();
		sb.append("EhpRequestedImagePosition");
		sb.append(" {SUPER: ").append(super.toString());
		sb.append(", innerArea: ").append(innerArea);
		sb.append(", innerTileSet: ").append(innerTileSet);
		sb.append(", imageSelection: ").append(imageSelection);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Built from the NONE or EMPTY constant of each part; TileResult.EMPTY wraps it, and
	 * TileResult.isValid rejects it by reference comparison.
	 */
	public final static ImagePosition EMPTY = new ImagePosition(ImageRequest.NONE, PixelRectangle.EMPTY, PixelRectangle.EMPTY, TileSetCollection.EMPTY, TileSetCollection.EMPTY, ImageSelection.NO_IMAGE_SELECTION);
}
