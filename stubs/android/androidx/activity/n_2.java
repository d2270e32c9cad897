// Stand-in for androidx.activity.ComponentActivity, under the shrunk name the code uses (n_2),
// built on android.app.Activity. Members keep the code's shrunk names: field j (saved state
// controller), g(..) (addOnContextAvailableListener), j(..) (registerForActivityResult), field h
// (menu host) and h() (getOnBackPressedDispatcher).
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultContract;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistryController;

import java.util.ArrayList;

public class n_2 extends Activity implements LifecycleOwner {

    public final SavedStateRegistryController j = new SavedStateRegistryController();
    public final MenuHostHelper h = new MenuHostHelper(this);

    private final Lifecycle lifecycle = new Lifecycle();
    private final OnBackPressedDispatcher backPressedDispatcher = new OnBackPressedDispatcher();
    private final ArrayList<OnContextAvailableListener> contextListeners = new ArrayList<>();
    private final ArrayList<ActivityResultLauncher<?, ?>> launchers = new ArrayList<>();

    /**
     * Only stores the listener; the real class calls it at once if the context is already
     * available.
     */
    public final void g(OnContextAvailableListener listener) {
        this.contextListeners.add(listener);
    }

    /**
     * Request codes are 0x100 plus the index, with no lifecycle check; the real method uses the
     * result registry and throws once the owner is started.
     */
    public final <I, O> ActivityResultLauncher<I, O> j(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        ActivityResultLauncher<I, O> launcher = new ActivityResultLauncher<>(this, 0x100 + this.launchers.size(), contract, callback);
        this.launchers.add(launcher);
        return launcher;
    }

    public final OnBackPressedDispatcher h() {
        return this.backPressedDispatcher;
    }

    public final void addMenuProvider(MenuProvider provider, LifecycleOwner owner) {
        this.h.i(provider, owner);
    }

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    /**
     * Saved state is not restored here, unlike the real onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        for (OnContextAvailableListener listener : this.contextListeners) {
            listener.onContextAvailable(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.j.b.saveState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.h.onCreateMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return this.h.onMenuItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityResultLauncher<?, ?> launcher : this.launchers) {
            if (launcher.requestCode == requestCode) {
                launcher.deliver(resultCode, data);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!this.backPressedDispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        this.lifecycle.destroy();
        super.onDestroy();
    }
}
