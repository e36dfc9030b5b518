/*
 * Request for a new transID; the stub expects sig as SHA-256 hex of appID, reqDate and hashKey.
 */
package dbg.request;

import java.util.Date;

public class TransIDReq {
	public int appID;
	public Date reqDate;
	public String sig;
}
