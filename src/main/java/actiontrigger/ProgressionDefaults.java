package actiontrigger;

/**
 * Progress sources that never change.
 */
public final class ProgressionDefaults
{
	/**
	 * A progress source that always reports that no work is going on.
	 */
	public static final ValueSource2<ProgressionStatus> noProgression = new ConstantValue<ProgressionStatus>(ProgressionStatus.NO_PROGRESSION);

	private ProgressionDefaults()
	{
	}
}
