package actiontrigger;

/**
 * Used to obtain the class for the given class name.
 */
public interface ClassResolver {

	/**
	 * Returns the class named by className; any failure to find it is thrown to the caller.
	 */
	public Class resolveClass(String className) throws Exception;
}
