/*
 * Builds signed, encrypted request data for a remote HTTP API and, for SMS flows, submits it.
 * createRequestData first gets a transaction ID from the gettransid endpoint, either directly or
 * through a proxy. It checks that the ID's leading digits match the request day, then writes an
 * AppData as JSON and encrypts it with key1. createSmsRequestData and createSms9x29RequestData
 * call createRequestData, post its output to their submit endpoint and map the server's code onto
 * their own result codes. Each outgoing form carries a sig made by HashUtil.hashSHA256 over its
 * values followed by hashKey, and each reply is parsed with Gson.
 */
package dbg.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dbg.entity.AppData;
import dbg.enums.Sms9x29Enum;
import dbg.request.SubmitSmsTransReq;
import dbg.request.TransIDReq;
import dbg.response.SubmitSmsTransResp;
import dbg.response.TransIDResp;
import dbg.util.AES256Algorithm;
import dbg.util.DateTimeUtil;
import dbg.util.HashUtil;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.log4j.Logger;

/**
 * Instance state is fixed at construction; each HTTP call opens and closes its own client, so no
 * connection outlives a call.
 */
public class DbgClient {
	/**
	 * Formats reqdate for both the gettransid signature and its form field, and through Gson
	 * parses dates in every JSON reply.
	 */
	public static final String DateTimeFormatString = "yyyy-MM-dd HH:mm:ss.SSS";
	/**
	 * Pattern for the request-day check; its length, eight, also sets how many leading transID
	 * digits are compared.
	 */
	private static final String DateTimePrefix = "yyyyMMdd";
	/**
	 * Fixed pmcid and envid for plain SMS submissions; the 9x29 path reuses SmsEnvID but picks its
	 * pmcid from Sms9x29Enum.
	 */
	private static final int SmsPmcID = 5;
	private static final int SmsEnvID = 2;
	private static Logger logger = Logger.getLogger(DbgClient.class);
	
	private int _appID;
	private String _getTransIDUrl;
	private String _submitSmsTransUrl;
	
	/**
	 * key1 encrypts outgoing AppData JSON and key2 is used by decryptUpdateResultData. hashKey is
	 * appended last to every signature input but is never sent as a form field.
	 */
	private String _key1;
	private String _key2;
	private String _hashKey;
	
	private AES256Algorithm _aes256;
		
	/**
	 * Set true only by the DbgClientConfig2 constructor. It routes gettransid through
	 * getTransIDViaProxy, and it makes both SMS methods skip submission.
	 */
	private boolean _isUseProxy = false;
	/**
	 * Filled only from DbgClientConfig2 and read only by getTransIDViaProxy.
	 */
	private String _apiBaseHost;
	private int _apiBasePort;
	private String _apiBaseProtocol;
	private String _proxyHost;
	private int _proxyPort;
	private String _proxyProtocol;
	private boolean _isProxyAuthen = false;
	private String _proxyUsername;
	private String _proxyPassword;
	
	public DbgClient(DbgClientConfig config) {
		_appID = config.appID;
		// Each endpoint is apiBaseUrl, a slash, then a fixed path; a base of "base" gives
		// "base/gettransid".
		_getTransIDUrl = String.format("%s/%s", config.apiBaseUrl, "gettransid");
		_submitSmsTransUrl = String.format("%s/%s", config.apiBaseUrl, "submitsmstrans");
		_submitSms9x29TransUrl = String.format("%s/%s", config.apiBaseUrl, "submitsms9x29trans");
		
		_key1 = config.key1;
		_key2 = config.key2;
		_hashKey = config.hashKey;
		
		_aes256 = new AES256Algorithm();
		
		_isUseProxy = false;
	}
	
	public DbgClient(DbgClientConfig2 config) {
		_appID = config.appID;
		_getTransIDUrl = String.format("%s/%s", config.apiBaseUrl, "gettransid");
		_submitSmsTransUrl = String.format("%s/%s", config.apiBaseUrl, "submitsmstrans");
		_submitSms9x29TransUrl = String.format("%s/%s", config.apiBaseUrl, "submitsms9x29trans");
		
		_key1 = config.key1;
		_key2 = config.key2;
		_hashKey = config.hashKey;
		
		_aes256 = new AES256Algorithm();
		
		// Besides choosing the proxy path for gettransid, this flag makes both SMS methods skip
		// submission and return -6.
		_isUseProxy = true;
		
		_apiBaseHost = config.apiBaseHost;
		_apiBasePort = config.apiBasePort;
		_apiBaseProtocol = config.apiBaseProtocol;
		
		_proxyHost = config.proxyHost;
		_proxyPort = config.proxyPort;
		_proxyProtocol = config.proxyProtocol;
		
		_isProxyAuthen = config.isProxyAuthen;
		_proxyUsername = config.proxyUsername;
		_proxyPassword = config.proxyPassword;
	}
	
	/**
	 * Sets only _key2 and the cipher, leaving appID 0 and the URLs and other keys null, so
	 * decryptUpdateResultData is the method this instance supports.
	 */
	public DbgClient(String key2) {
		_key2 = key2;
		_aes256 = new AES256Algorithm();
	}
	
	/**
	 * Posts appid, reqdate and sig as a UTF-8 form and parses the JSON reply into a TransIDResp.
	 * I/O and parse errors propagate, and createRequestData turns them into code 0.
	 */
	private TransIDResp getTransID() throws Exception {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateTimeFormatString);
		
		TransIDResp resp = null;
		
		try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
			TransIDReq request = new TransIDReq();
			request.appID = _appID;
			// This reqDate is separate from the AppData reqDate set in createRequestData, and only
			// that one is compared with the returned transID.
			request.reqDate = DateTimeUtil.getCurDateWithMilisec();
			
			// appID, formatted reqDate and hashKey are joined with no separators; appID 7 gives
			// "7", then the date text, then the key.
			String data = String.format("%s%s%s", request.appID, simpleDateFormat.format(request.reqDate), _hashKey);
			request.sig = HashUtil.hashSHA256(data);
			
			HttpPost httpPost = new HttpPost(_getTransIDUrl);			
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
			nvps.add(new BasicNameValuePair("appid", String.valueOf(request.appID)));
			nvps.add(new BasicNameValuePair("reqdate", simpleDateFormat.format(request.reqDate)));
			nvps.add(new BasicNameValuePair("sig", request.sig));
			
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			
			// The response and then the client are closed by try-with-resources, even if reading
			// the body throws.
			try (CloseableHttpResponse response = httpclient.execute(httpPost)) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
			
				String sResponse = IOUtils.toString(inputStream, "UTF-8");
			
				GsonBuilder gsonBuilder = new GsonBuilder();
				gsonBuilder.setDateFormat(DateTimeFormatString);	
				Gson gson = gsonBuilder.create();
				
				// Gson yields null for an empty body, and createRequestData reports that as -1.
				resp = gson.fromJson(sResponse, TransIDResp.class);
			}
			
		}
		
		return resp;
	}
	
	/**
	 * Sends the same signed form as getTransID, but to an explicit target through a proxy. The
	 * client is built by hand, so it is closed in the finally block.
	 */
	private TransIDResp getTransIDViaProxy() throws Exception {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateTimeFormatString);
		
		TransIDResp resp = null;
		
		// Scoped to the proxy host and port and always built, but attached to the client only when
		// _isProxyAuthen is true.
		CredentialsProvider credsProvider = new BasicCredentialsProvider();
		credsProvider.setCredentials(
		        new AuthScope(_proxyHost, _proxyPort),
		        new UsernamePasswordCredentials(_proxyUsername, _proxyPassword));	
		
		CloseableHttpClient httpclient = null;
		
		if (_isProxyAuthen) {
			 httpclient = HttpClients.custom().setDefaultCredentialsProvider(credsProvider).build();
		} else {
			httpclient = HttpClients.createDefault();
		}
				
		try {
			// The target comes from apiBaseHost, apiBasePort and apiBaseProtocol and is passed to
			// execute with the request; the proxy is set per request through RequestConfig.
			HttpHost target = new HttpHost(_apiBaseHost, _apiBasePort, _apiBaseProtocol);
			HttpHost proxy = new HttpHost(_proxyHost, _proxyPort, _proxyProtocol);
						
			RequestConfig config = RequestConfig.custom()
			        .setProxy(proxy)
			        .build();
			
			HttpPost httpPost = new HttpPost(_getTransIDUrl);
			httpPost.setConfig(config);
	
			TransIDReq request = new TransIDReq();
			request.appID = _appID;
			request.reqDate = DateTimeUtil.getCurDateWithMilisec();
			
			String data = String.format("%s%s%s", request.appID, simpleDateFormat.format(request.reqDate), _hashKey);
			request.sig = HashUtil.hashSHA256(data);			
						
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
			nvps.add(new BasicNameValuePair("appid", String.valueOf(request.appID)));
			nvps.add(new BasicNameValuePair("reqdate", simpleDateFormat.format(request.reqDate)));
			nvps.add(new BasicNameValuePair("sig", request.sig));
			
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			
			try (CloseableHttpResponse response = httpclient.execute(target, httpPost)) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
			
				String sResponse = IOUtils.toString(inputStream, "UTF-8");
			
				GsonBuilder gsonBuilder = new GsonBuilder();
				gsonBuilder.setDateFormat(DateTimeFormatString);	
				Gson gson = gsonBuilder.create();
				
				resp = gson.fromJson(sResponse, TransIDResp.class);
			}
			
		} finally {
			// Reached whether execute and parsing succeed or throw, so the hand-built client is
			// released once the try is entered.
			httpclient.close();
		}
			
		
		return resp;
	}
	
	/**
	 * Reports results through its codes and never throws. It returns 1 with the encrypted appData,
	 * transID, requestTime and appID; -1 for a null transID reply; -2 when the server code is not
	 * 1; -4 when transID does not start with the request day; and 0 with the exception text for
	 * anything thrown.
	 */
	public CreateRequestDataResult createRequestData(String userID, int platform, int flow, String serverID, String itemID, String itemName, long itemQuantity, long chargeAmt, String appTransID) {
		CreateRequestDataResult result = new CreateRequestDataResult();
						
		AppData appData = new AppData();		
		
		try {
			// Step one, fill appData
			
			appData.reqDate = DateTimeUtil.getCurDateWithMilisec();
			
			// Step two, get transID
			TransIDResp resp = null;
			
			if (_isUseProxy) {
				resp = getTransIDViaProxy();
			} else {
				resp = getTransID();
			}
			
			if (resp == null) {
				result.returnCode = -1;// transid null
				result.returnMessage = "Get TransID Return Null";
				return result;
			}
			
			// The server's code and message are embedded; code 5 with message "x" gives "Get
			// TransID Fail : 5 : x".
			if (resp.returnCode != 1) {
				result.returnCode = -2;
				result.returnMessage = String.format("%s : %s : %s", "Get TransID Fail", resp.returnCode, resp.returnMessage);
				return result;
			}
			
			appData.transID = resp.transID;
			
			// Check reqDate and transID ok
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateTimePrefix);
			String reqDatePrefix = simpleDateFormat.format(appData.reqDate);
			// Takes the first eight decimal digits of transID; a transID with fewer digits makes
			// substring throw, and that ends as code 0.
			String transIDPrefix = String.valueOf(appData.transID).substring(0, DateTimePrefix.length());
			
			if (reqDatePrefix.equals(transIDPrefix) != true) {
				result.returnCode = -4;
				result.returnMessage = "TransID Prefix Not Match ReqDate, Please retry";
				return result;
			}
						
			appData.appID = _appID;

			appData.userID = userID;
			appData.platform = platform;
			appData.flow = flow;
			appData.serverID = serverID;
			appData.itemID = itemID;
			appData.itemName = itemName;
			appData.itemQuantity = itemQuantity;
			appData.chargeAmt = chargeAmt;
			appData.appTransID = appTransID;
			
			// Caller fields plus appID, transID and reqDate go into the JSON, which is encrypted
			// with key1; only the ciphertext is returned.
			String sJsonData = appData.toJsonString();
			result.appData = _aes256.encrypt(_key1, sJsonData);
			result.transID = appData.transID;			
			// A copy, so later changes to the result's Date do not reach appData.
			result.requestTime = (Date) appData.reqDate.clone();
			result.appID = appData.appID;
			
			result.returnCode = 1;
			result.returnMessage = "Success";
		} catch (Exception ex) {
			// Any exception above, including one from encryption, ends here as code 0 with
			// ex.toString(), and its stack trace and root cause are logged.
			result.returnCode = 0;
			result.returnMessage = ex.toString();
			
			logger.error(String.format("StackTrace:%s", ExceptionUtils.getStackTrace(ex)));
			logger.error(String.format("RootCause:%s", ExceptionUtils.getRootCause(ex)));
		}
		
		return result;
	}
	
	/**
	 * Uses key2, not the key1 that createRequestData encrypts with; decryption exceptions
	 * propagate to the caller.
	 */
	public String decryptUpdateResultData(String data) throws Exception {		
		return _aes256.decrypt(_key2, data);
	}
	
	// ==============SMS=================
	private static final int SmsMobiPmcID = 23;
	/**
	 * Together with SmsMobiPmcID above, these are the pmcid values createSms9x29RequestData picks
	 * for each Sms9x29Enum value.
	 */
	private static final int SmsVinaPmcID = 24;
	private static final int SmsViettelPmcID = 25;
	
	/**
	 * Runs createRequestData, then posts its output with SmsPmcID and SmsEnvID. Non-1 codes from
	 * step one pass through unchanged. Server codes 0, -1, -2 and -3 become -7, -8, -9 and -10,
	 * keeping them apart from step one's -1, -2 and -4, and any other non-1 code becomes -999999.
	 */
	public CreateSmsRequestDataResult createSmsRequestData(String userID, int platform, int flow, String serverID, String itemID, String itemName, long itemQuantity, long chargeAmt, String appTransID) {
		CreateSmsRequestDataResult result = new CreateSmsRequestDataResult();
		
		try {			
			// Step 1: create request data
			CreateRequestDataResult requestDataResult = createRequestData(userID, platform, flow, serverID, itemID, itemName, itemQuantity, chargeAmt, appTransID);
			
			if (requestDataResult == null) {
				result.returnCode = -5;
				result.returnMessage = "create Request Data return null";
				return result;
			}
			
			if (requestDataResult.returnCode != 1) {
				result.returnCode = requestDataResult.returnCode;
				result.returnMessage = requestDataResult.returnMessage;
				return result;
			}
			
			// Step 2, submit trans // tam thoi chi ho tro cho direct requester
			SubmitSmsTransResp submitResp = null;
			
			// Only a client built without a proxy submits; otherwise submitResp stays null and the
			// result is -6.
			if (_isUseProxy == false) {
				submitResp = submitSmsTrans(requestDataResult.transID, requestDataResult.appID, requestDataResult.appData, SmsPmcID, SmsEnvID);
			}
			
			if (submitResp == null) {
				result.returnCode = -6;
				result.returnMessage = "Submit Sms Trans return null";
				return result;
			}
			
			if (submitResp.returnCode == 0) {
				result.returnCode = -7;
				result.returnMessage = "Submit Sms Trans has exception";
				return result;
			}
			
			if (submitResp.returnCode == -1) {
				result.returnCode = -8;
				result.returnMessage = "Invalid appID";
				return result;
			}
			
			if (submitResp.returnCode == -2) {
				result.returnCode = -9;
				result.returnMessage = "Invalid app sig";
				return result;
			}
			
			if (submitResp.returnCode == -3) {
				result.returnCode = -10;
				result.returnMessage = "Duplicate transID";
				return result;
			}
			
			// smsMessage and servicePhones come from the server, and transID and requestTime come
			// from step one; requestTime is the same Date object, not a copy.
			if (submitResp.returnCode == 1) {
				result.returnCode = 1;
				result.returnMessage = "Successful";
				result.smsMessage = submitResp.smsMessage;
				result.servicePhones = submitResp.servicePhones;
				
				result.transID = requestDataResult.transID;
				result.requestTime = requestDataResult.requestTime;
			} else {
				result.returnCode = -999999;
				result.returnMessage = "Unknown error";
				return result;
			}
			
		} catch (Exception ex) {
			// Unlike createRequestData, this catch does not log; exceptions show only as code 0
			// and their text.
			result.returnCode = 0;
			result.returnMessage = ex.toString();
			
		}
		
		return result;
	}
	
	/**
	 * Posts transid, appid, appdata, pmcid, envid and sig as a UTF-8 form to submitsmstrans and
	 * parses the JSON reply; errors propagate to the caller's catch.
	 */
	private SubmitSmsTransResp submitSmsTrans(long transID, int appID, String appData, int pmcID, int envID) throws Exception {
		SubmitSmsTransResp resp = null;
		
		try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
			SubmitSmsTransReq request = new SubmitSmsTransReq();
			request.transID = String.valueOf(transID);
			request.appID = String.valueOf(appID);
			request.appData = appData;
			request.pmcID = String.valueOf(pmcID);
			request.envID = String.valueOf(envID);
			
			// The five fields are joined in form order, then hashKey, with no separators. transID
			// 123, appID 7, pmcID 5 and envID 2 give "1237", then the appData ciphertext, then
			// "52", then the key.
			String data = String.format("%s%s%s%s%s%s", request.transID, request.appID, request.appData, request.pmcID, request.envID, _hashKey);
			request.sig = HashUtil.hashSHA256(data);
			
			HttpPost httpPost = new HttpPost(_submitSmsTransUrl);			
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
			nvps.add(new BasicNameValuePair("transid", request.transID));
			nvps.add(new BasicNameValuePair("appid", request.appID));
			nvps.add(new BasicNameValuePair("appdata", request.appData));			
			nvps.add(new BasicNameValuePair("pmcid", request.pmcID));
			nvps.add(new BasicNameValuePair("envid", request.envID));			
			nvps.add(new BasicNameValuePair("sig", request.sig));
			
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			
			try (CloseableHttpResponse response = httpclient.execute(httpPost)) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
			
				String sResponse = IOUtils.toString(inputStream, "UTF-8");
			
				GsonBuilder gsonBuilder = new GsonBuilder();
				gsonBuilder.setDateFormat(DateTimeFormatString);	
				Gson gson = gsonBuilder.create();
				
				resp = gson.fromJson(sResponse, SubmitSmsTransResp.class);
			}
		}
		
		return resp;
	}
	
	// ==============SMS9X29 REGION=================
	private String _submitSms9x29TransUrl;
	
	/**
	 * Follows createSmsRequestData's flow and code mapping, except that pmcid comes from smsType
	 * and the form goes to submitsms9x29trans. An unrecognised server code passes through with the
	 * server's message instead of becoming -999999.
	 */
	public CreateSmsRequestDataResult createSms9x29RequestData(String userID, int platform, int flow, String serverID, String itemID, String itemName, long itemQuantity, long chargeAmt, String appTransID, Sms9x29Enum smsType) {
		CreateSmsRequestDataResult result = new CreateSmsRequestDataResult();
		// Stays -1 and is sent as "-1" when smsType is null or matches none of the three branches.
		int sms9x29pmcID = -1;
		
		try {
			// Step 1: create request data
			CreateRequestDataResult requestDataResult = createRequestData(userID, platform, flow, serverID, itemID, itemName, itemQuantity, chargeAmt, appTransID);
			
			if (requestDataResult == null) {
				result.returnCode = -5;
				result.returnMessage = "create Request Data return null";
				return result;
			}
			
			if (requestDataResult.returnCode != 1) {
				result.returnCode = requestDataResult.returnCode;
				result.returnMessage = requestDataResult.returnMessage;
				return result;
			}
			
			if (smsType == Sms9x29Enum.MOBI) {
				sms9x29pmcID = SmsMobiPmcID;
			} else if (smsType == Sms9x29Enum.VINA) {
				sms9x29pmcID = SmsVinaPmcID;
			} else if (smsType == Sms9x29Enum.VIETTEL) {
				sms9x29pmcID = SmsViettelPmcID;
			}
			
			// Step 2, submit trans // tam thoi chi ho tro cho direct requester
			SubmitSmsTransResp submitResp = null;
			
			// As in createSmsRequestData, a client built with a proxy never submits, so the result
			// is -6.
			if (_isUseProxy == false) {
				submitResp = submitSms9x29Trans(requestDataResult.transID, requestDataResult.appID, requestDataResult.appData, sms9x29pmcID, SmsEnvID);
			}
			
			if (submitResp == null) {
				result.returnCode = -6;
				result.returnMessage = "Submit Sms Trans return null";
				return result;
			}
			
			if (submitResp.returnCode == 0) {
				result.returnCode = -7;
				result.returnMessage = "Submit Sms Trans has exception";
				return result;
			}
			
			if (submitResp.returnCode == -1) {
				result.returnCode = -8;
				result.returnMessage = "Invalid appID";
				return result;
			}
			
			if (submitResp.returnCode == -2) {
				result.returnCode = -9;
				result.returnMessage = "Invalid app sig";
				return result;
			}
			
			if (submitResp.returnCode == -3) {
				result.returnCode = -10;
				result.returnMessage = "Duplicate transID";
				return result;
			}
			
			if (submitResp.returnCode == 1) {
				result.returnCode = 1;
				result.returnMessage = "Successful";
				result.smsMessage = submitResp.smsMessage;
				result.servicePhones = submitResp.servicePhones;
				
				result.transID = requestDataResult.transID;
				result.requestTime = requestDataResult.requestTime;
			} else {
				// Any code other than 0, -1, -2, -3 and 1 is returned as the server sent it, along
				// with its message.
				result.returnCode = submitResp.returnCode;
				result.returnMessage = submitResp.returnMessage;
			}
			
		} catch (Exception ex) {
			result.returnCode = 0;
			result.returnMessage = ex.toString();
			
		}
		
		return result;
	}
	
	/**
	 * Identical to submitSmsTrans, signature layout included, except that it posts to the
	 * submitsms9x29trans URL.
	 */
	private SubmitSmsTransResp submitSms9x29Trans(long transID, int appID, String appData, int pmcID, int envID) throws Exception {
		SubmitSmsTransResp resp = null;
		
		try (CloseableHttpClient httpclient = HttpClients.createDefault()) {
			SubmitSmsTransReq request = new SubmitSmsTransReq();
			request.transID = String.valueOf(transID);
			request.appID = String.valueOf(appID);
			request.appData = appData;
			request.pmcID = String.valueOf(pmcID);
			request.envID = String.valueOf(envID);
			
			String data = String.format("%s%s%s%s%s%s", request.transID, request.appID, request.appData, request.pmcID, request.envID, _hashKey);
			request.sig = HashUtil.hashSHA256(data);
			
			HttpPost httpPost = new HttpPost(_submitSms9x29TransUrl);			
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();		
			nvps.add(new BasicNameValuePair("transid", request.transID));
			nvps.add(new BasicNameValuePair("appid", request.appID));
			nvps.add(new BasicNameValuePair("appdata", request.appData));			
			nvps.add(new BasicNameValuePair("pmcid", request.pmcID));
			nvps.add(new BasicNameValuePair("envid", request.envID));			
			nvps.add(new BasicNameValuePair("sig", request.sig));
			
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			
			try (CloseableHttpResponse response = httpclient.execute(httpPost)) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
			
				String sResponse = IOUtils.toString(inputStream, "UTF-8");
			
				GsonBuilder gsonBuilder = new GsonBuilder();
				gsonBuilder.setDateFormat(DateTimeFormatString);	
				Gson gson = gsonBuilder.create();
				
				resp = gson.fromJson(sResponse, SubmitSmsTransResp.class);
			}
		}
		
		return resp;
	}
	
	// ==============SMS9X29 REGION END=================
}
