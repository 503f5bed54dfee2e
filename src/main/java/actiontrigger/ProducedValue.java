/*
 * Derives its value from the payload of the holder returned by getHolder, passed through convert.
 * Without a holder it falls back to the source given to the constructor, which is converted once
 * there as the default value. convert runs in this constructor, before subclass fields are
 * initialised, so it must not depend on them.
 */
package actiontrigger;

public abstract class ProducedValue<T, TB> extends ObservableValue2<T> implements BackedSource<T, TB> {
  private final T defaultValue;
  private final TB source;

  protected ProducedValue(TB source) {
    this.source = source;
    this.defaultValue = convert(source);
  }

  protected abstract ImageHolder<TB> getHolder();


  @Override
  public T getValue() {
    ImageHolder<TB> buffer = getHolder();
    if (buffer != null) {
      return convert(buffer.getPayload());
    } else {
      return defaultValue;
    }
  }

  @Override
  public TB getSource() {
    ImageHolder<TB> buffer = getHolder();
    if (buffer != null) {
      return buffer.getPayload();
    } else {
      return source;
    }
  }

  @Override
  public boolean hasImage() {
    ImageHolder<TB> buffer = getHolder();
    return buffer != null && buffer.getImage() != null;
  }

  @Override
  public void consume(ImageObservable.ValueConsumer<? super T> requester) {
    ImageHolder<TB> buffer = getHolder();
    if (buffer != null) {
      // The image and the converted payload go to the consumer together; with no holder the image
      // is null.
      requester.accept(buffer.getImage(), convert(buffer.getPayload()));
    } else {
      requester.accept(null, defaultValue);
    }
  }

  @Override
  public void loadImage(ImageSource.ImageLoadCallback callback) {
    ImageHolder<TB> buffer = getHolder();
    if (buffer != null) {
      callback.onLoaded(buffer.getImage());
    } else {
      callback.onLoaded(null);
    }
  }

  protected abstract T convert(TB payload);
}
