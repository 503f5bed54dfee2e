package actiontrigger;

import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

/**
 * Conditional action that always yields a constant value.
 * This value is set at instantiation time.
 *
 * @param <T> Value type to assign on action activation.
 */
public class ConstantAction<T> extends ConditionalAction<T> {
    private final T value;
    
    /**
     * Construct.
     * @param model Model to which the value is assigned
     * @param value Value to assign
     * @param conditions Prerequisite conditions passed to the action group
     */
    public ConstantAction(TypedActionContext<T> model, T value, Condition... conditions) {
        super(model, conditions);
        this.value = value;
    }

    /**
     * Returns the same value on every execute. A null value goes to the predicate unchanged.
     */
    @Override
    protected T getValue() {
        return this.value;
    }
}
