/*
 * Sends JSON payloads to the settings endpoint as a multipart form whose params part is the JSON
 * passed through AppUtils.transformText. requestAppSettings hands the server's reply to the
 * caller's callback. The two behavior reporters pick a device identifier, build an event record
 * for a dataType code, and on a success reply set the matching report flag in AppPrefs. Each
 * method catches and prints exceptions instead of throwing.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import callback.HttpCallback;
import device.info.DeviceUtils;
import http.HttpClient;

public class ReportHelper {

	/**
	 * The callback may be null, in which case the reply is dropped. The caller's map, when given,
	 * is changed in place.
	 */
	public static void requestAppSettings(final Context context, Map<String, Object> multimap, final int type, final HttpCallback callback) {
		try {
			long time = System.currentTimeMillis();
			if(multimap == null)
				multimap = new HashMap<String, Object>();
			// put replaces any userCode or timestamp the caller supplied; the timestamp is in
			// milliseconds.
			multimap.put("userCode", AppPrefs.getUserCode(context));
			multimap.put("timestamp", time);
			Map<String, RequestBody> params = new HashMap<>();
			JSONObject jsonObject = new JSONObject(multimap);
			String value = AppUtils.transformText(jsonObject.toString());
			params.put("params", RequestBody.create(MediaType.parse("text/plain"), value));
			HttpClient.postMultipart(context, "https://api.example/AppSettings.ashx?type="+type, params, new HttpCallback() {
				@Override
				public void onFailure(String response) {
					if(callback != null)
						callback.onFailure(response);
				}

				@Override
				public void onSuccess(String response) {
					if(callback != null)
						callback.onSuccess(response);
			   }
			  });
		}catch(Exception ex)
		{ex.printStackTrace();}
	}

	/**
	 * Reports nothing when neither OAID nor IMEI is available. IMEI wins when both exist: it is
	 * sent with type 1, otherwise the OAID goes under ouId with type 2.
	 */
	public static void reportOppoBehavior(final Context context, final int dataType) {
		try {
			String oaid = AppPrefs.getOaid(context);
			String imei = DeviceUtils.getImei(context);
			if(TextUtils.isEmpty(oaid) && TextUtils.isEmpty(imei))
				return;
			Map<String, Object> map = new HashMap<>();
			long time = System.currentTimeMillis();
			if(!TextUtils.isEmpty(imei)) {
				map.put("imei", imei);
				map.put("type", 1);
			}else {
				map.put("ouId", oaid);
				map.put("type", 2);
			}

			map.put("mac", DeviceUtils.getMacAddress2(context));
			map.put("clientIp", "");
			map.put("timestamp", time);
			map.put("pkg", context.getPackageName());
			map.put("dataType", dataType);
			map.put("channel", 1);
			map.put("appType", 1);
			map.put("ascribeType", 1);
			map.put("adId", 0);
			Map<String, RequestBody> params = new HashMap<>();
			JSONObject jsonObject = new JSONObject(map);
			String value = AppUtils.transformText(jsonObject.toString());
			params.put("params", RequestBody.create(MediaType.parse("text/plain"), value));
			// userCode also travels as its own plain part next to the transformed params.
			params.put("userCode", RequestBody.create(MediaType.parse("text/plain"), AppPrefs.getUserCode(context)));
			HttpClient.postMultipart(context, "https://api.example/AppSettings.ashx?type=85", params, new HttpCallback() {
				@Override
				public void onFailure(String response) {

				}

				@Override
				public void onSuccess(String response) {
					try {
						JSONObject object = new JSONObject(response);
						// With ret equal to 0 the flag for dataType is set: 1 active, 2 register,
						// 4 next-day retention, 7 payment, 1001 install; any other code sets
						// nothing. A non-JSON reply or one without ret throws JSONException, which
						// is printed.
						if(object.getInt("ret")==0){
							switch(dataType) {
								case 1:
									AppPrefs.setOppoActiveReport(context, true);
									break;
								case 2:
									AppPrefs.setOppoRegisterReport(context, true);
									break;
								case 4:
									AppPrefs.setOppoNextDayRetainReport(context, true);
									break;
								case 7:
									AppPrefs.setOppoPayMoneyReport(context, true);
									break;
								case 1001:
									AppPrefs.setOppoInstallReport(context, true);
									break;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			  });
		}catch(Exception ex)
		{ex.printStackTrace();}
	}

	/**
	 * Uses the same guard but prefers the OAID when both identifiers exist. dataType becomes the
	 * cvType label: 1 ACTIVATION, 2 REGISTER, 7 PAY, 4 RETENTION_2, any other value INSTALL, so
	 * 1001 yields INSTALL.
	 */
	public static void reportVivoBehavior(final Context context, final int dataType) {
		try {
			String oaid = AppPrefs.getOaid(context);
			String imei = DeviceUtils.getImei(context);
			if(TextUtils.isEmpty(oaid) && TextUtils.isEmpty(imei))
				return;
			String cvType = "INSTALL";
			if(dataType==1)
				cvType = "ACTIVATION";
			else if(dataType==2)
				cvType = "REGISTER";
			else if(dataType==7)
				cvType = "PAY";
			else if(dataType==4)
				cvType = "RETENTION_2";

			long time = System.currentTimeMillis();
			JsonObject object = new JsonObject();
			if(!TextUtils.isEmpty(oaid)) {
				object.addProperty("userIdType", "OAID");
				object.addProperty("userId", oaid);
			}else {
				object.addProperty("userIdType", "IMEI");
				object.addProperty("userId", imei);
			}
			object.addProperty("cvType", cvType);
			object.addProperty("cvTime", time);
			// 数据列表
			JsonArray jsonArray = new JsonArray();
			jsonArray.add(object);
			// The single event sits in a dataList array inside an envelope with source type,
			// package name and source id; the whole envelope is transformed, and dataType and
			// package name also go as plain parts.
			JsonObject json = new JsonObject();
			json.add("dataList", jsonArray);
			json.addProperty("srcType", "APP");
			json.addProperty("pkgName", context.getPackageName());
			json.addProperty("srcId", "YOUR_SRC_ID");
			Map<String, RequestBody> params = new HashMap<>();
			String data = json.toString();
			String value = AppUtils.transformText(data);
			params.put("params", RequestBody.create(MediaType.parse("text/plain"), value));
			params.put("userCode", RequestBody.create(MediaType.parse("text/plain"), AppPrefs.getUserCode(context)));
			params.put("dataType", RequestBody.create(MediaType.parse("text/plain"), dataType + ""));
			params.put("pkgName", RequestBody.create(MediaType.parse("text/plain"), context.getPackageName()));
			HttpClient.postMultipart(context, "https://api.example/AppSettings.ashx?type=88", params, new HttpCallback() {
				@Override
				public void onFailure(String response) {

				}

				@Override
				public void onSuccess(String response) {
					try {
						JSONObject object = new JSONObject(response);
						// Success is keyed on code rather than ret, and it sets the same AppPrefs
						// flags as reportOppoBehavior for each dataType.
						if(object.getInt("code")==0){
							switch(dataType) {
								case 1:
									AppPrefs.setOppoActiveReport(context, true);
									break;
								case 2:
									AppPrefs.setOppoRegisterReport(context, true);
									break;
								case 4:
									AppPrefs.setOppoNextDayRetainReport(context, true);
									break;
								case 7:
									AppPrefs.setOppoPayMoneyReport(context, true);
									break;
								case 1001:
									AppPrefs.setOppoInstallReport(context, true);
									break;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			 });
		}catch(Exception ex)
		{ex.printStackTrace();}
	}
}
