package appcompat;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import com.galnerex.belsator.predictor.MainActivity;

/**
 * Saved state under "androidx:appcompat". The app keeps its state in the preferences, so the bundle
 * stays empty.
 */
public final class StateProvider implements SavedStateRegistry.SavedStateProvider {

    public final MainActivity activity;

    public StateProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bundle saveState() {
        return new Bundle();
    }
}
