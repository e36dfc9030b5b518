/*
 * Runs DbgClient against a gateway stub started once for the whole class on a free loopback port,
 * so every test shares the stub's transID counter and its set of open transIDs. Each test covers
 * one path: decrypting update results, getting a transID with encrypted appData, the two SMS
 * submits, going through a proxy, and how gateway errors and an unreachable server become return
 * codes.
 */
package dbg.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import dbg.enums.Sms9x29Enum;
import dbg.stubs.GatewayStub;
import dbg.util.AES256Algorithm;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DbgClientTest {
	/**
	 * AppID, Key1 and HashKey are given to the stub and must match what it checks; Key2 never
	 * reaches the stub and is used only for update results.
	 */
	private static final int AppID = 1001;
	private static final String Key1 = "key-one";
	private static final String Key2 = "key-two";
	private static final String HashKey = "hash-key";
	
	private static HttpServer gateway;
	private static int port;
	
	@BeforeClass
	public static void startGateway() throws Exception {
		// Port 0 lets the system pick a free port, and the port actually bound is read back next
		// so clients can reach the stub.
		gateway = GatewayStub.start(0, AppID, Key1, HashKey);
		port = gateway.getAddress().getPort();
	}
	
	@AfterClass
	public static void stopGateway() {
		// stop(0) closes the server at once, without waiting for exchanges still open.
		gateway.stop(0);
	}
	
	/**
	 * hashKey is a parameter so the failure test can sign with a wrong key while every other
	 * setting stays valid.
	 */
	private static DbgClientConfig direct(String apiBaseUrl, String hashKey) {
		DbgClientConfig config = new DbgClientConfig();
		config.appID = AppID;
		config.apiBaseUrl = apiBaseUrl;
		config.key1 = Key1;
		config.key2 = Key2;
		config.hashKey = hashKey;
		return config;
	}
	
	private static DbgClient viaProxy() {
		DbgClientConfig2 config = new DbgClientConfig2();
		config.appID = AppID;
		// The base host uses the .invalid domain, which never resolves, and the proxy is the stub
		// itself, so a success through this client shows the request went through the proxy.
		config.apiBaseUrl = "http://gateway.invalid";
		config.apiBaseHost = "gateway.invalid";
		config.apiBasePort = 80;
		config.apiBaseProtocol = "http";
		config.proxyHost = "localhost";
		config.proxyPort = port;
		config.proxyProtocol = "http";
		config.key1 = Key1;
		config.key2 = Key2;
		config.hashKey = HashKey;
		return new DbgClient(config);
	}
	
	private static DbgClient client() {
		return new DbgClient(direct("http://localhost:" + port, HashKey));
	}
	
	@Test
	public void decryptUpdateResultDataTakesKey2Only() throws Exception {
		AES256Algorithm aes = new AES256Algorithm();
		// This constructor gets only key2, and decryptUpdateResultData is expected to work with no
		// gateway settings at all.
		DbgClient client = new DbgClient(Key2);
		assertEquals("{\"status\":1}", client.decryptUpdateResultData(aes.encrypt(Key2, "{\"status\":1}")));
		try {
			client.decryptUpdateResultData(aes.encrypt(Key1, "{\"status\":1}"));
			// fail throws an AssertionError, which is an Error rather than an Exception, so the
			// catch below does not swallow it; only an exception from decryption passes the test.
			fail("data encrypted with another key must not decrypt");
		} catch (Exception expected) {
		}
	}
	
	@Test
	public void createRequestDataGetsTransIDAndEncryptsAppDataWithKey1() throws Exception {
		CreateRequestDataResult result = client().createRequestData("user1", 2, 3, "s1", "item1", "Gold", 4, 5000, "order-1");
		assertEquals(result.returnMessage, 1, result.returnCode);
		// The stub builds each transID from the current date as yyyyMMdd followed by a six-digit
		// counter, so the first one is that date then 000001. Only the prefix is checked because
		// the counter depends on test order.
		assertTrue(String.valueOf(result.transID).startsWith(new SimpleDateFormat("yyyyMMdd").format(new Date())));
		// appData must decrypt with Key1, and its JSON keys are the AppData field names; reqDate
		// is not checked.
		JsonObject appData = JsonParser.parseString(new AES256Algorithm().decrypt(Key1, result.appData)).getAsJsonObject();
		assertEquals(result.transID, appData.get("transID").getAsLong());
		assertEquals(AppID, appData.get("appID").getAsInt());
		assertEquals("user1", appData.get("userID").getAsString());
		assertEquals(2, appData.get("platform").getAsInt());
		assertEquals(3, appData.get("flow").getAsInt());
		assertEquals("s1", appData.get("serverID").getAsString());
		assertEquals("item1", appData.get("itemID").getAsString());
		assertEquals("Gold", appData.get("itemName").getAsString());
		assertEquals(4, appData.get("itemQuantity").getAsLong());
		assertEquals(5000, appData.get("chargeAmt").getAsLong());
		assertEquals("order-1", appData.get("appTransID").getAsString());
	}
	
	@Test
	public void createRequestDataThroughProxy() {
		CreateRequestDataResult result = viaProxy().createRequestData("user1", 1, 1, "s1", "item1", "Gold", 1, 5000, "order-2");
		assertEquals(result.returnMessage, 1, result.returnCode);
	}
	
	@Test
	public void createSmsRequestDataSubmitsDirectOnly() {
		CreateSmsRequestDataResult result = client().createSmsRequestData("user1", 1, 1, "s1", "item1", "Gold", 1, 5000, "order-3");
		assertEquals(result.returnMessage, 1, result.returnCode);
		// The stub replies with "DBG", the transID and chargeAmt, so transID T and 5000 give "DBG
		// T 5000", and it always sends the single service phone 9029.
		assertEquals("DBG " + result.transID + " 5000", result.smsMessage);
		assertArrayEquals(new int[] { 9029 }, result.servicePhones);
		
		// With the proxy config, the SMS submit is expected to return -6, while createRequestData
		// through the same proxy succeeds.
		assertEquals(-6, viaProxy().createSmsRequestData("user1", 1, 1, "s1", "item1", "Gold", 1, 5000, "order-4").returnCode);
	}
	
	@Test
	public void createSms9x29RequestDataPassesGatewayCodesThrough() {
		// Success here means VINA was sent as one of the pmcids 23, 24 or 25 that the stub accepts
		// on this path.
		CreateSmsRequestDataResult result = client().createSms9x29RequestData("user1", 1, 1, "s1", "item1", "Gold", 1, 5000, "order-5", Sms9x29Enum.VINA);
		assertEquals(result.returnMessage, 1, result.returnCode);
		assertEquals("DBG " + result.transID + " 5000", result.smsMessage);
		
		// The expected message shows that a null operator reaches the stub as pmcid -1. The stub
		// rejects it with -4 only after the appid, sig and transID checks, so that transID is
		// already used up; the code and message pass through unchanged.
		result = client().createSms9x29RequestData("user1", 1, 1, "s1", "item1", "Gold", 1, 5000, "order-6", null);
		assertEquals(-4, result.returnCode);
		assertEquals("Unsupported pmcid -1", result.returnMessage);
	}
	
	@Test
	public void gatewayFailuresBecomeLocalCodes() throws Exception {
		// A wrong hashKey fails the stub's sig check on gettransid, and the client is expected to
		// put the gateway's -2 and its message inside its own "Get TransID Fail" text.
		CreateRequestDataResult result = new DbgClient(direct("http://localhost:" + port, "wrong")).createRequestData("user1", 1, 1, "s1", "item1", "Gold", 1, 5000, "order-7");
		assertEquals(-2, result.returnCode);
		assertEquals("Get TransID Fail : -2 : Invalid sig", result.returnMessage);
		
		int closedPort;
		// Binding port 0 and closing the socket right away gives a port where nothing listens, so
		// the connection is refused and the client is expected to report code 0.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		result = new DbgClient(direct("http://localhost:" + closedPort, HashKey)).createRequestData("user1", 1, 1, "s1", "item1", "Gold", 1, 5000, "order-8");
		assertEquals(0, result.returnCode);
	}
}
