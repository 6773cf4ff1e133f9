package request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.device.AppPrefs;

import callback.HttpCallback;

import http.HttpClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Logs the phone in on the sign-in server once its SMS code was verified. The user info that comes
 * back ({mobilePhone, memberType, memberExpireTime}) is kept, unless the reply says the account
 * was cancelled ("logoff"); the callback then gets the reply as it is.
 */
public class LoginRequest {

    public String clientId;
    public String phone;
    private Context context;

    public LoginRequest(Context context) {
        this.context = context;
    }

    public void send(final HttpCallback callback) {
        Map<String, RequestBody> params = new HashMap<>();
        MediaType textType = MediaType.parse("text/plain");
        // clientId and phone must be set and non-null before send(); creating a body from a null
        // string throws.
        params.put("clientid", RequestBody.create(textType, clientId));
        params.put("mobilephone", RequestBody.create(textType, phone));
        params.put("packagename", RequestBody.create(textType, context.getPackageName()));
        HttpClient.postMultipart(context, "https://service.example/privatespace/login", params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // This is a substring test on the whole reply: "logoff" anywhere in it skips
                // saving.
                if (!result.contains("logoff")) {
                    AppPrefs.saveUserInfo(context, result);
                }
                // Unlike in HttpClient.deliver, the callback here is called without a null check.
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(String result) {
                callback.onFailure(result);
            }
        });
    }
}
