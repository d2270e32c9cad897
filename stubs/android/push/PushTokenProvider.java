// Stand-in for the push-messaging service's client, which gives each install a registration token
// for the server to send notifications to. This one makes a random token once and keeps it.
package push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushTokenProvider {

    public static String getToken(Context context) {
        SharedPreferences store = context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("token", token).apply();
        }
        return token;
    }
}
