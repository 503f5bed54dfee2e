package actiontrigger;

public class FixedEnumAction<A extends Enum<A>> extends EnumAction<A> {

	/**
	 * Its factory only yields Action.NONE and it is never active, so execute does nothing.
	 */
	public FixedEnumAction(final ActionKey<A> enumKey) {
		super(enumKey, ActionFactory.NONE);
	}

	@Override
	public boolean isActive(String value) {
		// Always inactive because there is no possible action to be done.
		return false;
	}
}
