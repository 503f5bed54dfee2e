/*
 * Exposes a java.net.URL through UrlParts, so AbstractUrlKey can compare keys by full string or by
 * parts.
 */
package actiontrigger;

import java.net.URL;

/**
 * {@link UrlParts} based on java.net.URL
 */
public class JavaUrlKey extends AbstractUrlKey
{
	private final URL url;

	public JavaUrlKey(URL url)
	{
		this.url = url;
	}

	@Override
	public String toUrlString()
	{
		return url.toString();
	}

	@Override
	public String getHost()
	{
		return url.getHost();
	}

	@Override
	public String getProtocol()
	{
		return url.getProtocol();
	}

	@Override
	public String getPath()
	{
		return url.getPath();
	}

	@Override
	public int getPort()
	{
		return url.getPort();
	}

	@Override
	public String getQuery()
	{
		// URL.getQuery returns null without a query; the empty string keeps the parts comparison
		// in equals from calling equals on null.
		String result = url.getQuery();
		return result != null ? result : "";
	}
}
