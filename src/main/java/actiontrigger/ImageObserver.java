package actiontrigger;

/** An observer that accepts an Image Observable. */
public interface ImageObserver<T> extends PairObserver<ImageObservable<T>, T> { }
