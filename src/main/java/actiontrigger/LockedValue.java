/*
 * Runs ProducedValue's loadImage and consume while holding the subclass's lock, so callbacks
 * execute under it; the finally blocks release the lock even when a callback throws. Other reads
 * are not locked.
 */
package actiontrigger;

import java.util.concurrent.locks.Lock;

public abstract class LockedValue<T, TB> extends ProducedValue<T, TB> {
  protected abstract Lock getLock();

  protected LockedValue(TB source) {
    super(source);
  }

  @Override
  public void loadImage(ImageSource.ImageLoadCallback requester) {
    getLock().lock();
    try {
      super.loadImage(requester);
    } finally {
      getLock().unlock();
    }
  }

  @Override
  public void consume(ImageObservable.ValueConsumer<? super T> requester) {
    getLock().lock();
    try {
      super.consume(requester);
    } finally {
      getLock().unlock();
    }
  }
}
