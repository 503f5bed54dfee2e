package actiontrigger;

import com.quatetix.mscope.common.execution.Executable;

/**
 * Determines what priority a staged executable
 * should be executed at.
 *
 * @param <I> The initial input to the execution of the staged process
 * @param <IR> The intermediate result of the staged process following
 *             the first stage
 */
public interface PriorityPolicy<I, IR> {

	/**
	 * Gives every input and interim result the default priority.
	 */
	public static PriorityPolicy DEFAULT = new PriorityPolicy() {

		@Override
		public Executable.Priority priorityOf(Object o) {
			return Executable.Priority.DEFAULT_PRIORITY;
		}

		@Override
		public Executable.Priority resultPriorityOf(Object o) {
			return Executable.Priority.DEFAULT_PRIORITY;
		}
	};

	public Executable.Priority priorityOf(I input);

	/**
	 * Priority for the second-stage executable, chosen from the first stage's result.
	 */
	public Executable.Priority resultPriorityOf(IR result);
}
