/*
 * Keeps a list of ImageSourceProvider observers and notifies each of them with this hub as the
 * changed source; destroy releases the list.
 */
package actiontrigger;

import com.quatetix.mscope.common.Destroyable;

/**
 * Keeps the listeners of an image source and notifies them.
 */
public abstract class ListenerHub implements ImageSource, Destroyable {
  private final ValueObserverList<ImageSource> listeners = new ValueObserverList<ImageSource>();
  
  @Override
  public void destroy() {
    listeners.destroy();
  }

  public void addObserver(ImageSourceProvider consumer) {
    listeners.addObserver(consumer);
  }

  @Override
  public void removeObserver(ImageSourceProvider consumer) {
    listeners.removeObserver(consumer);
  }
  
  protected void notifyListeners() {
    listeners.notifyObservers(this);
  }

  /**
   * Accepts any object but casts it, so anything other than an ImageSourceProvider throws
   * ClassCastException.
   */
  public void register(Object listener) {
    addObserver((ImageSourceProvider) listener);
  }
}
