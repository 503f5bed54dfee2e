/*
 * Raw-typed combination of a mutable collection view and a keyed value listener that adds no
 * members.
 */
package actiontrigger;

public interface KeyedValueSink
    extends MutableCollectionView, KeyedValueListener
{
}
