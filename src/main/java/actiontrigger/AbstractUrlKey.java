package actiontrigger;

public abstract class AbstractUrlKey implements UrlParts
{
	@Override
	public final boolean equals(Object obj)
	{
		if (!(obj instanceof UrlParts))
			return false;

		UrlParts that = (UrlParts)obj;
		// Equal when the URL strings match, or when host, protocol, path, query and port all
		// match.
		return that.toUrlString().equals(toUrlString()) || (that.getHost().equals(getHost())
				&& that.getProtocol().equals(getProtocol())
				&& that.getPath().equals(getPath())
				&& that.getQuery().equals(getQuery())
				&& that.getPort() == getPort());
	}

	@Override
	public final int hashCode()
	{
		// Keys may be equal by URL string or by parts, so no field-based hash is consistent with equals
		return 0;
	}
}
