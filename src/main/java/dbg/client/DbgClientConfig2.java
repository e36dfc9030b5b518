/*
 * Settings for a proxied DbgClient: the direct fields plus host, port and protocol for the API
 * target and the proxy, with optional proxy credentials that default to empty strings.
 */
package dbg.client;

public class DbgClientConfig2 {
	public int appID;
	
	public String key1;
	public String key2;
	public String hashKey;
	
	public String apiBaseUrl;
	public String apiBaseHost;
	public int apiBasePort;
	public String apiBaseProtocol;
	
	public String proxyHost;
	public int proxyPort;
	public String proxyProtocol;
	
	public boolean isProxyAuthen = false;
	public String proxyUsername = "";
	public String proxyPassword = "";
}
