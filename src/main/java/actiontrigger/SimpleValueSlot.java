/*
 * Marker subtype of the raw ValueSlot type that adds no members.
 */
package actiontrigger;

public interface SimpleValueSlot extends ValueSlot {
    // Empty
}
