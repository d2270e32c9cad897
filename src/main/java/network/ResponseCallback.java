package network;

import org.json.JSONObject;

/**
 * Receives the reply of an HttpRequest on the main thread.
 */
public interface ResponseCallback {

    void onResponse(JSONObject response);

    /** The server could not be reached, answered with an error status, or sent no JSON. */
    void onError();
}
