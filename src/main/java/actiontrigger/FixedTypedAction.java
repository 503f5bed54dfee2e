package actiontrigger;

public class FixedTypedAction<T, A extends Enum<A>> extends TypedAction<T, A> {

	public FixedTypedAction(final ValueKey<T, A> enumKey) {
		// Its factory only yields Action.NONE and it is never active, so apply does nothing.
		super(enumKey, TypedActionFactory.NONE);
	}

	@Override
	public boolean isActive(String value) {
		// Always inactive because there is no possible action to be done.
		return false;
	}
}
