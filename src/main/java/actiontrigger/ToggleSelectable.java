/*
 * Selectable whose enabled flag can be set from outside.
 */
package actiontrigger;

public interface ToggleSelectable extends Selectable {
	
	void setEnabled(boolean enabled);
}
