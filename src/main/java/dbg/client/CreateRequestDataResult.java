/*
 * Holds the outcome of createRequestData: on success, returnCode 1 with transID, requestTime,
 * encrypted appData and appID; otherwise a code and message. toJsonString writes every field with
 * a default Gson.
 */
package dbg.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class CreateRequestDataResult {
	public int returnCode = 0;
	public String returnMessage = null;
	
	public long transID = 0;
	public Date requestTime = null;
	public String appData = null;
	
	public int appID = 0;
	
	public String toJsonString() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();
		return gson.toJson(this);
	}
}
