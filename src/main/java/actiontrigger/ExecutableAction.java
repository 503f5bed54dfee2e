package actiontrigger;

/**
 * An action created by an {@link ActionFactory} or a {@link TypedActionFactory}.
 */
public interface ExecutableAction extends Action {
}
