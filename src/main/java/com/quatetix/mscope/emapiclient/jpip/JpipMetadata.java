/*
 * Holds the parts of a URL as fields behind the AbstractUrlKey accessors. The string key is fixed
 * at construction, host, protocol, path and port can be changed afterwards, and the query can only
 * be set in the constructor.
 */
package com.quatetix.mscope.emapiclient.jpip;

import actiontrigger.AbstractUrlKey;
import actiontrigger.UrlParts;

public class JpipMetadata
		extends AbstractUrlKey
{
	private final String key;
	private String value;
	private String type;
	private String path;
	private String label;
	private int count;
	
	public JpipMetadata(UrlParts urlParts)
	{
		// The host is stored in value, the protocol in type, the query in label and the port in
		// count.
		this.key = urlParts.toUrlString();
		this.value = urlParts.getHost();
		this.type = urlParts.getProtocol();
		this.path = urlParts.getPath();
		this.label = urlParts.getQuery();
		this.count = urlParts.getPort();
	}
	
	/**
	 * copy passes this object to the constructor, so changed parts carry over, but the key comes
	 * from toUrlString and so stays the original string.
	 */
	public JpipMetadata copy()
	{
		return new JpipMetadata(this);
	}
	
	public String getKey()
	{
		// Returns the fixed key, which the setters never update; after setPort, for example, the
		// port no longer matches the one in this string.
		return toUrlString();
	}

	@Override
	public String toUrlString()
	{
		return key;
	}

	@Override
	public String getHost()
	{
		return value;
	}

	public void setHost(String value)
	{
		this.value = value;
	}

	@Override
	public String getProtocol()
	{
		return type;
	}

	/**
	 * Sets the value getProtocol returns.
	 */
	public void setTransport(String type)
	{
		this.type = type;
	}

	@Override
	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	@Override
	public int getPort()
	{
		return count;
	}

	public void setPort(int count)
	{
		this.count = count;
	}

	@Override
	public String getQuery()
	{
		return label;
	}
}
