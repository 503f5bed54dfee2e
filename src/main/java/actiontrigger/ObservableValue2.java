package actiontrigger;

/**
 * Observable value that notifies its observers together with the new value,
 * and then its plain listeners.
 */
public abstract class ObservableValue2<T> extends ListenerHub implements ImageObservable<T> {
  private final PairObserverList<ImageObservable<T>, T> observers = new PairObserverList<ImageObservable<T>, T>();

  @Override
  public void destroy() {
    observers.destroy();
  }
  
  @Override
  public void addObserver(ImageObserver<T> requester) {
    observers.addObserver(requester);
  }

  @Override
  public void removeObserver(ImageObserver<T> requester) {
    observers.removeObserver(requester);
  }

  /**
   * Not supported; notifications are sent through publish.
   */
  @Override
  protected void notifyListeners() {
    // Throws so subclasses cannot notify without a value; publish calls the base version directly.
    throw new RuntimeException("Unsupported operation.");
  }
  
  protected void publish(T value) {
    // Value observers are notified first, then the plain listeners with this source.
    observers.notifyObservers(this, value);
    super.notifyListeners();
  }
}
