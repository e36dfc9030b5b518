/*
 * Holds the payload of one transaction, which Gson turns into JSON with the field names as keys;
 * the test reads these keys back after decrypting appData.
 */
package dbg.entity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

public class AppData {
	public Date reqDate;
	public long transID;
	public int appID;
	
	public String userID;
	public int platform;
	public int flow;
	public String serverID;
	public String itemID;
	public String itemName;
	public long itemQuantity;
	public long chargeAmt;
	public String appTransID;
	
	public String toJsonString() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		Gson gson = gsonBuilder.create();
		return gson.toJson(this);
	}
}
