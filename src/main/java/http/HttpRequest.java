/*
 * Builds a form body from params and posts it on a new thread. It reads the whole reply, parses it
 * as a JSON object and hands either the object or a failure back to the main thread. callback must
 * be set before post, because run uses it on the worker thread.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import network.ResponseCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * One form-encoded POST (UTF-8; a null value goes as an empty one), sent on its own thread. The
 * JSON reply goes to callback on the main thread; onError follows there when the server cannot be
 * reached, answers with an error status or sends no JSON.
 */
public class HttpRequest implements Runnable {

    public ResponseCallback callback;
    public String url;
    public Map<String, String> params;

    /**
     * url and params are stored on the instance before the thread starts, and run reads them from
     * there.
     */
    public void post(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        new Thread(this).start();
    }

    @Override
    public void run() {
        // Bound to the main looper, so both callback methods run where views may be touched.
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : this.params.entrySet()) {
                // '&' goes only between pairs: one param gives "key=value", and an empty map gives
                // an empty body.
                if (body.length() > 0) {
                    body.append('&');
                }
                // Each key and value is URL-encoded, so key "a b" with a null value becomes
                // "a+b=".
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(param.getValue() == null ? "" : URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(this.url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream output = conn.getOutputStream();
            output.write(body.toString().getBytes("UTF-8"));
            output.close();

            int status = conn.getResponseCode();
            // Any status outside 2xx, such as 404 or 500, becomes an exception and so leads to
            // onError.
            if (status < 200 || status >= 300) {
                throw new Exception("HTTP " + status);
            }
            InputStream input = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks until the end of the stream, buffering the whole reply in
            // memory.
            for (int read; (read = input.read(buffer)) > 0; ) {
                reply.write(buffer, 0, read);
            }
            input.close();
            conn.disconnect();

            // A reply that is not a JSON object, such as an array or an HTML page, throws here and
            // goes to onError.
            JSONObject response = new JSONObject(reply.toString("UTF-8"));
            handler.post(() -> this.callback.onResponse(response));
        } catch (Exception e) {
            // Every failure (encoding, connection, status or parse) ends in onError, and the
            // exception itself is dropped.
            handler.post(() -> this.callback.onError());
        }
    }
}
