/*
 * Calls a remote user service over HTTP POST to implement the three user lookups. Each method
 * builds a form-style body, posts it to one endpoint with a different type query parameter, and
 * parses a JSON reply in which a positive "result" field means success. A missing response, a
 * status other than 200, a null body, a missing "result" or a JSON parse error gives false or null
 * to the caller instead of an exception.
 */
package app.remote;

import android.net.Uri;

import com.cy.privatespace.PrivateSpaceApplication;
import com.cy.privatespace.entity.UserInfoObject;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerUserApi extends UserApi {

    @Override
    public boolean isVerified(String userId, String email) {
        String url = "https://api.service.example/ajaxdata.ashx?type=4";
        // The email is URL-encoded, so one holding +, & or = reaches the server as it was typed.
        String data = "user_id=" + userId + "&email=" + Uri.encode(email);
        HttpResponse httpResponse = HttpClient.post(url, null, data);
        // Only status 200 is read further; any other code, or no response at all, ends the check
        // as not verified.
        if (httpResponse == null || httpResponse.statusCode != 200) {
            return false;
        }
        String strData = httpResponse.body;
        if (strData == null) {
            return false;
        }
        try {
            JSONObject jsonData = new JSONObject(strData);
            if (!jsonData.has("result"))
                return false;
            int isSuccess = jsonData.getInt("result");
            // A "result" of 1 or more means verified, and 0 or below means not. A non-numeric
            // "result" makes getInt throw, which lands in the catch below.
            if (isSuccess > 0) {
                return true;
            }else {
                return false;
            }

        }catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public UserInfoObject getUserInfo(String userId, String language) {
        String url = "https://api.service.example/ajaxdata.ashx?type=5";
        // Sends the running app's package name together with the user id and language.
        String data = "user_id=" + userId + "&lang=" + language +"&packagename="+PrivateSpaceApplication.getInstance().getPackageName();
        HttpResponse httpResponse = HttpClient.post(url, null, data);
        if (httpResponse == null || httpResponse.statusCode != 200) {
            return null;
        }
        String strData = httpResponse.body;
        if (strData == null) {
            return null;
        }
        try {
            JSONObject jsonData = new JSONObject(strData);
            if (!jsonData.has("result"))
                return null;
            int isSuccess = jsonData.getInt("result");
            // A UserInfoObject is built only on a positive result. "code" and "email" are copied
            // only when present, so a reply without them leaves those fields unset.
            if (isSuccess > 0) {
                UserInfoObject userInfo = new UserInfoObject();
                if (jsonData.has("code")) {
                    userInfo.setIndent_code(jsonData.getString("code"));
                }

                if (jsonData.has("email")) {
                    userInfo.setEmail(jsonData.getString("email"));
                }

                return userInfo;
            }

        }catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached when "result" is 0 or below, or when parsing failed.
        return null;
    }

    @Override
    public String getUserId(String email, String deviceId, String deviceIdBackup, String deviceName) {
        String url = "https://api.service.example/ajaxdata.ashx?type=3";
        String data = "email=" + Uri.encode(email);
        // Device fields are appended only when non-null and non-empty. For example, with only
        // deviceName set the body is "email=...&phone_name=...".
        if(deviceId != null && !deviceId.equals("")){
            data += "&phone_id=" + deviceId;
        }
        if(deviceIdBackup != null && !deviceIdBackup.equals("")){
            data += "&phone_no=" + Uri.encode(deviceIdBackup);
        }
        if(deviceName != null && !deviceName.equals("")){
            data += "&phone_name=" + Uri.encode(deviceName);
        }
        HttpResponse httpResponse = HttpClient.post(url, null, data);
        if (httpResponse == null || httpResponse.statusCode != 200) {
            return null;
        }
        String strData = httpResponse.body;
        if (strData == null) {
            return null;
        }
        try {
            JSONObject jsonData = new JSONObject(strData);
            if (!jsonData.has("result"))
                return null;
            int isSuccess = jsonData.getInt("result");
            if (isSuccess < 1) {
                return null;
            }
            if (jsonData.has("user_id")) {
                String userId = jsonData.getString("user_id");
                // An empty user id or "0" counts as no account and gives null, the same as a
                // failed request.
                if(userId != null && !userId.equals("") && !userId.equals("0")){
                    return userId;
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
