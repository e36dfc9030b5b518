/*
 * Fills a client config from five positional arguments, builds one DbgClient from it, then calls
 * the plain, SMS and 9x29 SMS create methods in turn and prints each result to standard output.
 */
package dbg.example;

import dbg.client.CreateRequestDataResult;
import dbg.client.CreateSmsRequestDataResult;
import dbg.client.DbgClient;
import dbg.client.DbgClientConfig;
import dbg.enums.Sms9x29Enum;

import java.util.Arrays;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Opens one transaction of each kind. Arguments: apiBaseUrl, appID, key1, key2, hashKey.
 */
public class Example {
	public static void main(String[] args) {
		// BasicConfigurator attaches a console appender, and the WARN level keeps info and debug
		// output from the libraries out of the printed results.
		BasicConfigurator.configure();
		Logger.getRootLogger().setLevel(Level.WARN);
		
		DbgClientConfig config = new DbgClientConfig();
		config.apiBaseUrl = args[0];
		// If there are fewer than five arguments, an ArrayIndexOutOfBoundsException is thrown, and
		// a non-numeric appID throws NumberFormatException before any request is made.
		config.appID = Integer.parseInt(args[1]);
		config.key1 = args[2];
		config.key2 = args[3];
		config.hashKey = args[4];
		DbgClient client = new DbgClient(config);
		
		// Arguments are userID, platform, flow, serverID, itemID, itemName, itemQuantity,
		// chargeAmt and appTransID, in that order, as the test's decrypted appData shows; here
		// that is one item charged 10000.
		CreateRequestDataResult result = client.createRequestData("user1", 1, 1, "server1", "item1", "Gold pack", 1, 10000, "order-1");
		System.out.println("createRequestData: " + result.toJsonString());
		
		print("createSmsRequestData", client.createSmsRequestData("user1", 1, 1, "server1", "item1", "Gold pack", 1, 10000, "order-2"));
		print("createSms9x29RequestData", client.createSms9x29RequestData("user1", 1, 1, "server1", "item1", "Gold pack", 1, 10000, "order-3", Sms9x29Enum.VIETTEL));
	}
	
	private static void print(String call, CreateSmsRequestDataResult result) {
		// Arrays.toString prints the phone numbers, where plain concatenation would print the
		// array's identity; a null array prints as "null".
		System.out.println(String.format("%s: %s %s, smsMessage %s, servicePhones %s", call, result.returnCode, result.returnMessage, result.smsMessage, Arrays.toString(result.servicePhones)));
	}
}
