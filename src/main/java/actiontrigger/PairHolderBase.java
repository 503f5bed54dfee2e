/*
 * Pair holder whose target and source types coincide, and which registers itself with each target
 * as the observer so target changes reach onChanged.
 */
package actiontrigger;

public abstract class PairHolderBase<T extends ObservableSource<PairObserver<T, P>>, P> extends PairHolder<T, T, PairObserver<T, P>, P>
        implements ObservableSource<PairObserver<T, P>>, PairObserver<T, P> {

    public PairHolderBase(T defaultTarget) {
        super(defaultTarget);
    }

    @Override
    protected PairObserver<T, P> getObserver() {
        return this;
    }
}
