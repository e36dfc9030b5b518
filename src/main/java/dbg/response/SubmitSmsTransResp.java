/*
 * Reply to an SMS submit; the stub fills smsMessage and servicePhones only when returnCode is 1.
 */
package dbg.response;

public class SubmitSmsTransResp {
	public int returnCode;
	public String returnMessage;
	public String smsMessage;
	public int[] servicePhones;
}
