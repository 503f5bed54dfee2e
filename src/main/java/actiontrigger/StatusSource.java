/*
 * Marker over the raw ModelListenable, leaving the listener type unparameterised.
 */
package actiontrigger;

public interface StatusSource extends ModelListenable {
    // Empty
}
