/*
 * The typed counterpart of EnumAction: a fixed title and description, defaulting to the same
 * message keys derived from the value key. getDescription returns the title, and localize returns
 * the description whatever its argument.
 */
package actiontrigger;

public class TypedAction<T, A extends Enum<A>> extends TypedActionGroup<T, A> {

	private final String title;
	private final String description;

	public TypedAction(final ValueKey<T, A> valueKey,
			final TypedActionFactory<T> nameResolver,
			final Condition... conditions) {
		this(valueKey, nameResolver, EnumAction.titleKey(valueKey),
				EnumAction.descriptionKey(valueKey), conditions);
	}

	public TypedAction(final ValueKey<T, A> valueKey,
			final TypedActionFactory<T> nameResolver, final String title,
			final String description, final Condition... conditions) {
		super(valueKey, nameResolver, conditions);

		// A null title falls back to the enum constant's toString.
		this.title = title == null ? valueKey.enumValue().toString() : title;
		this.description = description;
	}

	public String getDescription() {
		return this.title;
	}

	public String localize(final String instance) {
		return this.description;
	}

}
