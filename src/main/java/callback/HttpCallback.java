package callback;

/**
 * Answer of an http.HttpClient request, delivered on the main thread: the response body, or the
 * error message (connection failure or non-2xx status).
 */
public interface HttpCallback {
    void onSuccess(String result);

    /**
     * result is the error message here, not a response body.
     */
    void onFailure(String result);
}
