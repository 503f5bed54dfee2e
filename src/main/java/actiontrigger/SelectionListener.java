package actiontrigger;

/**
 * Callback for changes of the tile selection state.
 */
interface SelectionListener
{
	/**
	 * The flag reports whether the selection is complete.
	 */
	void refresh(boolean complete);
}
