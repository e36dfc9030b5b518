/*
 * Settings for a direct-connection DbgClient: app ID, API base URL and three keys.
 */
package dbg.client;

public class DbgClientConfig {
	public int appID;
	public String apiBaseUrl;

	public String key1;
	public String key2;
	public String hashKey;
}
