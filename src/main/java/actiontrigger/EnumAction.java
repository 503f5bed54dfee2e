/*
 * An enum-keyed action with fixed title and description strings, which default to message lookups
 * built from the key. getDescription returns the title, and localize returns the description
 * whatever its argument.
 */
package actiontrigger;

public class EnumAction<A extends Enum<A>> extends EnumActionGroup<A> {

	private final String title;
	private final String description;

	public EnumAction(final ActionKey<A> enumKey,
			final ActionFactory nameResolver, final Condition... conditions) {
		this(enumKey, nameResolver, titleKey(enumKey), descriptionKey(enumKey),
				conditions);
	}

	public EnumAction(final ActionKey<A> enumKey,
			final ActionFactory nameResolver, final String title,
			final String description, final Condition... conditions) {
		super(enumKey, nameResolver, conditions);

		// A null title falls back to the enum constant's toString.
		this.title = title == null ? enumKey.enumValue().toString() : title;
		this.description = description;
	}

	public String getDescription() {
		return this.title;
	}

	public String localize(final String instance) {
		return this.description;
	}

	static <A extends Enum<A>> String titleKey(
			final EnumKey<A> enumKey) {
		// For a key that prints as open, the lookup key is viewer.action.open.title, and the key
		// text itself is the fallback.
		return Messages.formatOr("viewer.action." + enumKey.toString()
				+ ".title", enumKey.toString());
	}

	static <A extends Enum<A>> String descriptionKey(
			final EnumKey<A> enumKey) {
		return Messages.format("viewer.action." + enumKey.toString()
				+ ".description");
	}
}
