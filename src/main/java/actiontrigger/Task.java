/*
 * A parameterless unit of work that throws no checked exceptions.
 */
package actiontrigger;

public interface Task {

	public void run();
}
