package appcompat;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.galnerex.belsator.predictor.MainActivity;

/**
 * Runs when the activity has its context, before its views exist: the activity's theme is set.
 */
public final class ContextListener implements OnContextAvailableListener {

    public final MainActivity activity;

    public ContextListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.activity.setTheme(com.galnerex.belsator.predictor.R.style.AppTheme);
    }
}
