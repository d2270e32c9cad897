package network;

import http.HttpRequest;

/**
 * Hands out the requests the screens send to the server.
 */
public class HttpService {

    public static HttpService instance = new HttpService();

    public HttpRequest newRequest() {
        return new HttpRequest();
    }
}
