package actiontrigger;

/**
 * Base of the keys that name an action by an enum constant. The text of a key is the lower-case name of
 * the enum class and of the constant, joined by a dot ({@code vieweraction.toggle_left_sidebar}); the
 * message bundles find the action's title and description under it.
 *
 * @param <A> the enum that lists the actions
 */
public abstract class EnumKeyBase<A extends Enum<A>> implements EnumKey<A> {

    private final A id;

    protected EnumKeyBase(final A id) {
        this.id = id;
    }

    @Override
    public A enumValue() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((EnumKeyBase<?>) o).id == id;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id.getDeclaringClass().getSimpleName().toLowerCase() + "." + id.name().toLowerCase();
    }
}
