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

  public void addListener(ImageSourceProvider consumer) {
    listeners.addObserver(consumer);
  }

  @Override
  public void removeListener(ImageSourceProvider consumer) {
    listeners.removeObserver(consumer);
  }
  
  protected void notifyListeners() {
    listeners.notifyObservers(this);
  }

  @Override
  public void register(Object listener) {
    addListener((ImageSourceProvider) listener);
  }
}
