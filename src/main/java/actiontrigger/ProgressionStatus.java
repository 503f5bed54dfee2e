package actiontrigger;

/**
 * Progress of a piece of work: how many of a total number of items are complete.
 */
public class ProgressionStatus
{
	/**
	 * No work is going on.
	 */
	public static final ProgressionStatus NO_PROGRESSION = new ProgressionStatus(0, 0);

	/**
	 * Work is going on but its amount is not known.
	 */
	public static final ProgressionStatus INDETERMINATE = new ProgressionStatus(-1, 0);

	private final int total;
	private final int complete;

	public ProgressionStatus(int total, int complete)
	{
		this.total = total;
		this.complete = complete;
	}

	public int getTotal()
	{
		return total;
	}

	public int getComplete()
	{
		return complete;
	}

	/**
	 * @return the complete share in percent (0 to 100), or 0 when the total is not known
	 */
	public int getPercent()
	{
		return total > 0 ? (int) Math.min(100L, (100L * complete) / total) : 0;
	}

	public boolean isFinished()
	{
		return total > 0 && complete >= total;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof ProgressionStatus))
		{
			return false;
		}
		ProgressionStatus that = (ProgressionStatus) o;
		return total == that.total && complete == that.complete;
	}

	@Override
	public int hashCode()
	{
		return 31 * total + complete;
	}

	@Override
	public String toString()
	{
		return "ProgressionStatus {" + complete + '/' + total + '}';
	}
}
