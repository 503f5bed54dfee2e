/*
 * Observable item that can be picked in a selection group, with a display name, a tooltip and
 * selected, active and enabled flags besides its inherited name.
 */
package actiontrigger;

import com.quatetix.mscope.common.Named;

public interface Selectable
extends ObservableSource<Observer2<Selectable>>, Named {

	boolean isSelected();

	boolean isActive();

	String getName2();

	String getTooltip();

	boolean isEnabled();
}
