/*
 * URL components that AbstractUrlKey uses to compare keys part by part.
 */
package actiontrigger;

public interface UrlParts
{
	String toUrlString();

	String getHost();

	String getProtocol();

	String getPath();

	String getQuery();

	int getPort();
}
