/*
 * Empty marker interface with no members.
 */
package actiontrigger;

public interface ImageMarker {

}
