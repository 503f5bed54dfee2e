/*
 * Named, observable image filter: isActive reports its state, and applyFilter transforms an image.
 */
package actiontrigger;

import com.quatetix.mscope.common.Named;

import java.awt.image.BufferedImage;

public interface ImageFilter extends ObservableSource<Observer2<ImageFilter>>, Named {

    boolean isActive();

    BufferedImage applyFilter(BufferedImage image);

}
