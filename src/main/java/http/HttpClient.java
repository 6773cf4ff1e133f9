package http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import callback.HttpCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Multipart POST on OkHttp's threads; the body (2xx) or the error goes to the callback on the main
 * thread. The callback may be null. With the system property privatespace.server set (for example
 * http://127.0.0.1:8099), every URL of the project's HTTP classes keeps its path and query but
 * takes that scheme, host and port; unset, URLs stay as written.
 */
public class HttpClient {

    /**
     * The one shared client, which AdSettingsLoader also uses, so every call shares its connection
     * pool and dispatcher.
     */
    public static final OkHttpClient client = new OkHttpClient();

    public static String resolve(String url) {
        String server = System.getProperty("privatespace.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl target = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder().scheme(target.scheme()).host(target.host())
                .port(target.port()).build().toString();
    }

    public static void postMultipart(Context context, String url, Map<String, RequestBody> params, final HttpCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, RequestBody> param : params.entrySet()) {
            // A null file name makes each part a plain form field rather than a file upload.
            body.addFormDataPart(param.getKey(), null, param.getValue());
        }
        Request request = new Request.Builder().url(resolve(url)).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, false, String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so a failure still carries the
                // server's text, for example "500 <body>". Reading it to a string also closes it.
                String text = response.body().string();
                deliver(callback, response.isSuccessful(), response.isSuccessful() ? text : response.code() + " " + text);
            }
        });
    }

    private static void deliver(final HttpCallback callback, final boolean success, final String text) {
        if (callback == null) {
            return;
        }
        // Posting to the main looper lets callbacks touch views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(text);
                } else {
                    callback.onFailure(text);
                }
            }
        });
    }
}
