/*
 * Pairs a BufferedImage, fixed at construction, with a replaceable payload of type T; width and
 * height are read from the image, and destroy releases nothing.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

import java.awt.image.BufferedImage;

public class ImageHolder<T> implements Destroyable {
  private final BufferedImage image;
  private T payload;
  
  /**
   * Delegates to ImageUtil to allocate an image of the given size.
   */
  public ImageHolder(int width, int height) {
    this(ImageUtil.createImage(width, height));
  }
  
  public ImageHolder(BufferedImage image) {
    this.image = image;
  }

  @Override
  public void destroy() {
  }
  
  public BufferedImage getImage() {
    return image;
  }
  
  public int getHeight() {
    return image.getHeight();
  }
  
  public int getWidth() {
    return image.getWidth();
  }
  
  public T getPayload() {
    return payload;
  }
  
  public void setPayload(T payload) {
    this.payload = payload;
  }
}
