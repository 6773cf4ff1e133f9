/*
 * Fetches a text payload with a plain GET through the shared OkHttp client, on the URL rewritten
 * by HttpClient.resolve. OkHttp calls back on its own thread, so each outcome is moved to the UI
 * thread before a listener runs.
 */
package request;

import android.app.Activity;

import java.io.IOException;

import http.HttpClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GETs the settings URL; the body (2xx) goes to the listener, any other outcome to the error
 * listener, both on the activity's main thread.
 */
public class AdSettingsLoader {

    public interface Listener {
        void onResponse(String response);
    }

    public interface ErrorListener {
        void onError(String error);
    }

    public static void load(final Activity activity, String url, final Listener listener, final ErrorListener errorListener) {
        Request request = new Request.Builder().url(HttpClient.resolve(url)).build();
        HttpClient.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(() -> errorListener.onError(String.valueOf(e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read before branching and both branches
                // use this copy.
                final String body = response.body().string();
                if (response.isSuccessful()) {
                    activity.runOnUiThread(() -> listener.onResponse(body));
                } else {
                    // A non-2xx reply reaches the error listener as status code plus body, for
                    // example "404 not found".
                    activity.runOnUiThread(() -> errorListener.onError(response.code() + " " + body));
                }
            }
        });
    }
}
