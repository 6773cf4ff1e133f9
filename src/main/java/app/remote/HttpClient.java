package app.remote;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking form POST for ServerUserApi (call it off the main thread). The data goes as it is, as
 * application/x-www-form-urlencoded. A failed connection gives null, which the callers treat as
 * failure.
 */
class HttpClient {

    static HttpResponse post(String url, Map<String, String> headers, String data) {
        // The url goes through http.HttpClient.resolve. data is sent unchanged, so it must already
        // be form-encoded.
        Request.Builder request = new Request.Builder().url(http.HttpClient.resolve(url))
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), data));
        // headers may be null.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        // try-with-resources closes the response and frees the connection.
        try (Response response = http.HttpClient.client.newCall(request.build()).execute()) {
            HttpResponse httpResponse = new HttpResponse();
            httpResponse.statusCode = response.code();
            // Any status code returns a response with the whole body as a string; only an
            // IOException gives null.
            httpResponse.body = response.body().string();
            return httpResponse;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
