/*
 * Collects device identifiers and ADB state and either formats them as a query string or posts
 * them as a multipart form to the settings endpoint.
 */
package app.device;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import device.info.DeviceUtils;
import http.HttpClient;

public class NetworkUtils {
	
	/**
	 * Returns &key=value pairs beginning with '&', for appending to a URL that already has a
	 * query. Values are concatenated without URL encoding, and a null identifier appears as the
	 * text null.
	 */
	public static String buildQueryParams(Context context) {
		boolean devopen = DeviceUtils.isAdbEnabled(context, false);
		String params = "&devopen=" + (devopen ? "1" : "0");
    	String macaddress = DeviceUtils.getMacAddress2(context);
    	params = params + "&mac=" + macaddress;
    		
    	String androidId = DeviceUtils.getAndroidId(context);
    	params = params + "&androidid=" + androidId;
    		
    	String imeistring = DeviceUtils.getImei(context);
    	params = params + "&imei=" + imeistring;

    	String userCode = AppPrefs.getUserCode(context);
		params = params + "&usercode=" + userCode;
		return params;
	}
	
	/**
	 * Sends one text/plain part per field, with type as the query parameter. No callback is
	 * passed, so the server's reply is not read. Any exception goes to CrashReporter and is also
	 * printed.
	 */
	public static void postDeviceInfo(Context context, int type) {
		try {
		String channelValue = DeviceUtils.getChannel(context);
		String packagename = context.getPackageName();
		boolean devopen = DeviceUtils.isAdbEnabled(context, false);
		Map<String, RequestBody> params = new HashMap<>();
		MediaType textType = MediaType.parse("text/plain");
		final String useragent = DeviceUtils.buildUserAgent(context);
		params.put("useragent", RequestBody.create(textType, useragent));
		params.put("channel", RequestBody.create(textType, channelValue));
		params.put("packagename", RequestBody.create(textType, packagename));
		params.put("devopen", RequestBody.create(textType, devopen ? "1" : "0"));

		String macaddress = DeviceUtils.getMacAddress2(context);
		String androidId = DeviceUtils.getAndroidId(context);
		String imeistring = DeviceUtils.getImei(context);
		params.put("mac", RequestBody.create(textType, macaddress));
		params.put("androidid", RequestBody.create(textType, androidId));
		params.put("imei", RequestBody.create(textType, imeistring));
		HttpClient.postMultipart(context, "https://api.example/AppSettings.ashx?type=" + type, params ,null);
		}catch(Exception ex)
		{CrashReporter.reportError(context, ex);
			ex.printStackTrace();}
	}
}
