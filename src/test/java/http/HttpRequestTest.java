/*
 * Drives HttpRequest.post against a local AppServer, created before each test and stopped after
 * it, and checks that exactly one callback arrives on the main looper. The post helper polls up to
 * 500 times, 10 ms apart, idling the main looper each time so that posted callbacks run. The tests
 * cover an encrypted register and login round trip and URL-encoded plain fields. They also cover
 * error paths (an error status, a non-JSON body, a closed port) and AppConfig storing a push token
 * only once.
 */
package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sun.net.httpserver.HttpServer;

import config.AppConfig;
import network.HttpService;
import network.ResponseCallback;
import security.SecureSession;
import server.AppServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    AppServer server;

    /** What reached the callback, and whether on the main thread. */
    static class Recorder implements ResponseCallback {
        /**
         * Holds each JSONObject response or the string "error" in order of arrival.
         */
        final List<Object> calls = new ArrayList<>();
        boolean onMainThread = true;

        @Override
        public void onResponse(JSONObject response) {
            // The &= keeps the flag false once any callback has run off the main thread.
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            calls.add(response);
        }

        @Override
        public void onError() {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            calls.add("error");
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new AppServer(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Posts through the app's request and runs the main looper until the callback was called. */
    static Object post(String url, TreeMap<String, String> params) throws Exception {
        Recorder recorder = new Recorder();
        HttpRequest request = HttpService.instance.newRequest();
        request.callback = recorder;
        request.post(url, params);
        // Waits up to about 5 s (500 × 10 ms). Idling runs tasks queued on the main looper, so
        // callbacks the request posted there are delivered during the loop.
        for (int i = 0; i < 500 && recorder.calls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one call is allowed: a second response or an extra error fails here.
        assertEquals(1, recorder.calls.size());
        assertTrue(recorder.onMainThread);
        return recorder.calls.get(0);
    }

    @Test
    public void encryptedMemberReachesServerAndReplyReachesMainThread() throws Exception {
        // The first 32 characters of a random UUID, hyphens included, serve as the key.
        String key = UUID.randomUUID().toString().substring(0, 32);
        // A "+" and non-ASCII letters in the email, plus an HTML-escaped password and nickname,
        // check that escaping and encoding survive the trip. The reply and the stored member are
        // expected to hold the unescaped text.
        String message = "<com.galnerex.casino.pojo.Member> \n\t<email>ann+1@exämple.com</email>\n"
                + "\t\t<password>" + TextUtils.htmlEncode("p&ss<1>") + "</password>\n"
                + "\t\t<nickname>" + TextUtils.htmlEncode("Jürgen & \"Ann\"") + "</nickname>\n"
                + "</com.galnerex.casino.pojo.Member>";
        TreeMap<String, String> params = new TreeMap<>();
        params.put("xmlMessage", SecureSession.encrypt(message, key));
        params.put("secureKey", key);

        JSONObject reply = (JSONObject) post(server.url + "/register", params);

        assertEquals(1, reply.getInt("resultCode"));
        assertEquals("Jürgen & \"Ann\"", reply.getString("nickname"));
        assertEquals("p&ss<1>", server.members.get("ann+1@exämple.com").password);
        // Plain values travel URL-encoded as UTF-8.
        TreeMap<String, String> email = new TreeMap<>();
        email.put("email", "ann+1@exämple.com");
        // A null value is sent along too, and the call is still expected to succeed.
        email.put("androidId", null);
        assertEquals(1, ((JSONObject) post(server.url + "/key", email)).getInt("resultCode"));
        // The same text under another key reads as nothing the server knows.
        params.put("xmlMessage", SecureSession.encrypt(message, UUID.randomUUID().toString().substring(0, 32)));
        assertEquals(0, ((JSONObject) post(server.url + "/login", params)).getInt("resultCode"));
    }

    @Test
    public void failuresReachOnError() throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("email", "ann@example.com");
        // An error status.
        assertEquals("error", post(server.url + "/no/such/call", params));
        // A reply that is no JSON.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            // The length 6 matches the six bytes of "<html>".
            exchange.sendResponseHeaders(200, 6);
            exchange.getResponseBody().write("<html>".getBytes());
            exchange.close();
        });
        page.start();
        String pageUrl = "http://127.0.0.1:" + page.getAddress().getPort() + "/key";
        assertEquals("error", post(pageUrl, params));
        // Nobody listening.
        page.stop(0);
        assertEquals("error", post(pageUrl, params));
    }

    @Test
    public void initializeStoresPushTokenOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        AppConfig.initialize(activity);
        String token = PreferenceManager.getDefaultSharedPreferences(activity).getString("push_token", "");
        assertNotEquals("", token);
        // commit() writes synchronously, so the second initialize sees "kept" and is expected to
        // leave it as it is.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("push_token", "kept").commit();
        AppConfig.initialize(activity);
        assertEquals("kept", PreferenceManager.getDefaultSharedPreferences(activity).getString("push_token", ""));
    }
}
