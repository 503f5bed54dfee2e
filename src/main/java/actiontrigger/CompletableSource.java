/*
 * Marker interface that adds nothing to ModelListenable for listener type O.
 */
package actiontrigger;

public interface CompletableSource<O> extends ModelListenable<O> {
    // Empty
}
