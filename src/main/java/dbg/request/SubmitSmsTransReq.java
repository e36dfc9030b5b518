/*
 * SMS submit form with every value as a string; the stub checks sig against SHA-256 of the other
 * five joined, then hashKey.
 */
package dbg.request;

public class SubmitSmsTransReq {
	public String transID;
	public String appID;
	public String appData;
	public String pmcID;
	public String envID;
	public String sig;
}
