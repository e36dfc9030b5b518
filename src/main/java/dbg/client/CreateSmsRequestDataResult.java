/*
 * Result of both SMS request methods: a status code and message, and on success transID, request
 * time, SMS text and service phones.
 */
package dbg.client;

import java.util.Date;

public class CreateSmsRequestDataResult {
	public int returnCode = 0;
	public String returnMessage = null;
	
	public long transID = 0;
	public Date requestTime = null;
	public String smsMessage = null;
	public int[] servicePhones = null;
}
