package actiontrigger;

import com.quatetix.mscope.common.Mapper;
import com.quatetix.mscope.commonviewer.common.actionng.ActionContext;
import com.quatetix.mscope.commonviewer.common.actionng.ActionHandler;
import com.quatetix.mscope.commonviewer.common.actionng.ActionIdentifier;
import com.quatetix.mscope.commonviewer.common.actionng.ActionKey;
import com.quatetix.mscope.commonviewer.common.actionng.TypedActionContext;

/**
 * Action that only applies its value to the model when the supplied predicate holds true for it.
 *
 * @param <T> Value type of the target
 */
public abstract class ConditionalAction<T> extends ActionGroup implements ActionHandler {
    private final TypedActionContext<T> model;
    protected final Mapper<T, Boolean> predicate;
    private final ActionIdentifier displayName;
    /**
     * Forwards every change of the model through notifyChanged.
     */
    private Observer2<ActionContext> listener = new Observer2<ActionContext>() {
        @Override
        public void onChanged(ActionContext model) {
            notifyChanged();
        }
    };

    /**
     * Construct with the default {@link NonNullPredicate}.
     * @param model  Model whose values this action interacts with
     * @param conditions Prerequisite conditions passed to the action group
     */
    protected ConditionalAction(TypedActionContext<T> model, Condition... conditions) {
        // Uses a new NonNullPredicate instance as the predicate.
        this(model, new NonNullPredicate(), conditions);
    }

    /**
     * Construct.
     * Values are only applied to the model when the supplied predicate returns <code>true</code>
     * for the current value
     * @param model  Model whose values this action interacts with
     * @param predicate Predicate condition for the current value
     * @param conditions Prerequisite conditions passed to the action group
     */
    public ConditionalAction(TypedActionContext<T> model, Mapper<T, Boolean> predicate,
            Condition... conditions) {
        super(conditions);
        this.model = model;
        this.predicate = predicate;
        // Builds its text from the model's handler on each toString call, so it tracks handler
        // changes.
        this.displayName = new ActionIdentifier() {
            @Override
            public String toString() {
                return model.getHandler().toString();
            }
        };
        // Field initializers run before this constructor body, so listener is already set when it
        // is registered.
        model.addObserver(listener);
    }

    @Override
    public void destroy() {
        // The finally block makes super.destroy run even if removeObserver throws.
        try {
            model.removeObserver(listener);
            listener = null;
        } finally {
            super.destroy();
        }
    }

    @Override
    public void execute(String text) {
        // The value is read once, and that same value is both tested and applied. If the predicate
        // says false, nothing is applied.
        T value = getValue();
        // A null Boolean from the predicate throws NullPointerException when it is unboxed.
        if (predicate.map(value)) {
            model.apply(value, text);
        }
    }

    @Override
    public ActionIdentifier getAction() {
        return this.displayName;
    }

    @Override
    public boolean isEnabled() {
        // Both the group's conditions and the model must agree.
        return super.isEnabled() && model.isEnabled();
    }

    /**
     * Indicate whether this action is to be toggled "on", based on the supplied text
     * @param text Reference text value
     */
    @Override
    public boolean isActive(String text) {
        return super.isActive(text) && model.isActive(text);
    }

    @Override
    public String getDescription() {
        return model.getDescription();
    }

    /**
     * Translate the supplied code value to a display value
     * @param value Code value to translate
     * @return Display value for the supplied code value
     */
    @Override
    public String localize(String value) {
        return model.localize(value);
    }

    protected abstract T getValue();

    @Override
    public ActionKey getHandler() {
        // The handler key and the display identifier are the same object.
        return getAction();
    }
}
