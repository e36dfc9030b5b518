/*
 * Stand-in for the payment gateway that DbgClient calls, for tests and the example only. It is
 * not the real gateway: it keeps its transactions in memory and sends no SMS. Start it with
 * port, appID, key1 and hashKey; port 0 takes a free one.
 */
package dbg.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import dbg.response.SubmitSmsTransResp;
import dbg.response.TransIDResp;
import dbg.util.AES256Algorithm;
import dbg.util.HashUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.io.IOUtils;

public class GatewayStub {
	private static final int[] ServicePhones = { 9029 };
	
	private final String _appID;
	private final String _key1;
	private final String _hashKey;
	private final AtomicLong _counter = new AtomicLong();
	private final Set<String> _openTransIDs = ConcurrentHashMap.newKeySet();
	
	private GatewayStub(int appID, String key1, String hashKey) {
		_appID = String.valueOf(appID);
		_key1 = key1;
		_hashKey = hashKey;
	}
	
	public static HttpServer start(int port, int appID, String key1, String hashKey) throws Exception {
		GatewayStub stub = new GatewayStub(appID, key1, hashKey);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/gettransid", ex -> reply(ex, () -> stub.getTransID(form(ex))));
		server.createContext("/submitsmstrans", ex -> reply(ex, () -> stub.submit(form(ex), Arrays.asList("5"))));
		server.createContext("/submitsms9x29trans", ex -> reply(ex, () -> stub.submit(form(ex), Arrays.asList("23", "24", "25"))));
		server.start();
		return server;
	}
	
	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2], args[3]);
		System.out.println("http://localhost:" + server.getAddress().getPort());
	}
	
	private TransIDResp getTransID(Map<String, String> form) throws Exception {
		TransIDResp resp = new TransIDResp();
		if (!_appID.equals(form.get("appid"))) {
			resp.returnCode = -1;
			resp.returnMessage = "Invalid appid";
		} else if (!HashUtil.hashSHA256(form.get("appid") + form.get("reqdate") + _hashKey).equals(form.get("sig"))) {
			resp.returnCode = -2;
			resp.returnMessage = "Invalid sig";
		} else {
			String prefix = new SimpleDateFormat("yyyyMMdd").format(new Date());
			resp.transID = Long.parseLong(String.format("%s%06d", prefix, _counter.incrementAndGet()));
			_openTransIDs.add(String.valueOf(resp.transID));
			resp.returnCode = 1;
			resp.returnMessage = "Success";
		}
		return resp;
	}
	
	private SubmitSmsTransResp submit(Map<String, String> form, List<String> pmcIDs) throws Exception {
		SubmitSmsTransResp resp = new SubmitSmsTransResp();
		String transID = form.get("transid");
		String sig = HashUtil.hashSHA256(transID + form.get("appid") + form.get("appdata") + form.get("pmcid") + form.get("envid") + _hashKey);
		if (!_appID.equals(form.get("appid"))) {
			resp.returnCode = -1;
			resp.returnMessage = "Invalid appid";
			return resp;
		}
		if (!sig.equals(form.get("sig"))) {
			resp.returnCode = -2;
			resp.returnMessage = "Invalid sig";
			return resp;
		}
		if (!_openTransIDs.remove(transID)) {
			resp.returnCode = -3;
			resp.returnMessage = "Unknown or used transid";
			return resp;
		}
		JsonObject appData;
		try {
			appData = JsonParser.parseString(new AES256Algorithm().decrypt(_key1, form.get("appdata"))).getAsJsonObject();
			if (!transID.equals(appData.get("transID").getAsString()) || !_appID.equals(appData.get("appID").getAsString())) {
				throw new IllegalArgumentException("appdata does not belong to transid " + transID);
			}
		} catch (Exception ex) {
			resp.returnCode = 0;
			resp.returnMessage = ex.toString();
			return resp;
		}
		if (!pmcIDs.contains(form.get("pmcid"))) {
			resp.returnCode = -4;
			resp.returnMessage = "Unsupported pmcid " + form.get("pmcid");
			return resp;
		}
		resp.returnCode = 1;
		resp.returnMessage = "Success";
		resp.smsMessage = String.format("DBG %s %s", transID, appData.get("chargeAmt").getAsString());
		resp.servicePhones = ServicePhones;
		return resp;
	}
	
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : IOUtils.toString(ex.getRequestBody(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return form;
	}
	
	private interface Handler {
		Object handle() throws Exception;
	}
	
	private static void reply(HttpExchange ex, Handler handler) throws IOException {
		byte[] body;
		try {
			body = new Gson().toJson(handler.handle()).getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IOException(e);
		}
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
