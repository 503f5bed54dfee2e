/*
 * Marker type that adds nothing to ValueSource.
 */
package actiontrigger;

public interface ModelBase extends ValueSource {
}
