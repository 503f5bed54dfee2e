package actiontrigger;

import com.quatetix.mscope.common.media.MediaStrings;

public abstract class AbstractUrlKey implements UrlParts
{
	@Override
	public final boolean equals(Object obj)
	{
		if (!(obj instanceof UrlParts))
			return false;

		UrlParts that = (UrlParts)obj;
		return that.toUrlString().equals(toUrlString()) || (that.getHost().equals(getHost())
				&& that.getProtocol().equals(getProtocol())
				&& that.getPath().equals(getPath())
				&& that.getQuery().equals(getQuery())
				&& that.getPort() == getPort());
	}

	@Override
	public final int hashCode()
	{
		String self = toUrlString();
		return MediaStrings.isEmpty(self) ? super.hashCode() : self.hashCode();
	}
}
