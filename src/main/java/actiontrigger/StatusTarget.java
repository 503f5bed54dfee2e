/*
 * Marker that extends StatusSource and adds no members of its own.
 */
package actiontrigger;

public interface StatusTarget extends StatusSource {

}
