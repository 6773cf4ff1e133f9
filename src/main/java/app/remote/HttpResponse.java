/*
 * Holds an HTTP reply's status code and body text as public fields.
 */
package app.remote;

class HttpResponse {
    public int statusCode;
    public String body;
}
