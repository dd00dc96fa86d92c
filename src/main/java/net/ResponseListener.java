package net;

/**
 * Receives the outcome of an HTTP call: the status code and the whole response body as text
 * (BodyCallback passes -600 with an empty body when the call failed before any response).
 */
public interface ResponseListener {

    void onResponse(int statusCode, String body);
}
