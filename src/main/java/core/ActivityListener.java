package core;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.view.Gravity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.galnerex.belsator.predictor.R;

import config.AppConfig;
import navigation.NavigationController;

/**
 * The activity's listeners. Kind 0: the result of resultLauncher goes to the screen shown, when it
 * takes one (the login screen's account picker). Kind 4: a
 * change of the member data reloads AppConfig and the drawer header. Kind 6: a new screen closes
 * the drawer.
 */
public final class ActivityListener implements ActivityResultCallback<ActivityResult>,
        SharedPreferences.OnSharedPreferenceChangeListener, NavigationController.OnDestinationChangedListener {

    public final BaseActivity activity;
    public final int kind;

    public ActivityListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(ActivityResult result) {
        Fragment screen = this.activity.getFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        if (this.kind == 0 && screen instanceof ActivityResultCallback) {
            ((ActivityResultCallback<ActivityResult>) screen).onActivityResult(result);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (this.kind == 4 && ("email".equals(key) || "nickname".equals(key) || "expiry_date".equals(key))) {
            AppConfig.initialize(this.activity);
            this.activity.updateNavHeader();
        }
    }

    @Override
    public void onDestinationChanged(NavigationController controller, int destinationId, String label) {
        if (this.kind == 6) {
            this.activity.drawerLayout.closeDrawer(Gravity.START);
        }
    }
}
