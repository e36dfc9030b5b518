/*
 * Reply carrying a new transID; the stub leaves transID at 0 unless returnCode is 1.
 */
package dbg.response;

public class TransIDResp {
	public int returnCode;
	public String returnMessage;
	public long transID;
}
