/*
 * Base activity for the app: it holds the toolbar views, the drawer and the listeners. After
 * creation it hooks them to the drawer, the preferences and navigation. It then sends the home
 * button and back press through navigation and the drawer. The hook-up in onPostCreate needs
 * drawerLayout and the listener fields set during onCreate.
 */
package core;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import app.belsator.db.BelsatorRepository;

import appcompat.ActivityCallback;

import routing.NavigationLookup;

/**
 * The app's activity: the toolbar views the screens share, the drawer, and the listeners that keep
 * the drawer header in step with the member data.
 */
public class BaseActivity extends AppCompatActivity {

    public TextView titleView;
    public Spinner spinnerFirst;
    public Spinner spinnerSecond;
    public Spinner spinnerThird;
    public DrawerLayout drawerLayout;

    public ActivityCallback activityCallback;
    public Object pendingResult;
    public ActivityState activityState;
    /**
     * Registered as the preference listener in onPostCreate and removed in onDestroy;
     * ActivityListener acts on preference changes only with kind 4.
     */
    public ActivityListener primaryListener;
    /**
     * Added as the navigation destination listener; ActivityListener acts on a new destination
     * only with kind 6.
     */
    public ActivityListener secondaryListener;
    public ActivityResultLauncher<Intent, ActivityResult> resultLauncher;
    public BelsatorRepository repository;

    /** Shows the member data in the drawer header. */
    public void updateNavHeader() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // With no drawer, nothing is hooked up and the header is never filled.
        if (this.drawerLayout == null) {
            return;
        }
        this.drawerLayout.addDrawerListener(this.activityCallback);
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this.primaryListener);
        NavigationLookup.fromActivity(this).addDestinationListener(this.secondaryListener);
        // Fills the header once now, because the preference listener only fires on later changes.
        this.updateNavHeader();
    }

    @Override
    protected void onDestroy() {
        // Removed before the activity goes away, so later preference changes no longer reach it.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this.primaryListener);
        super.onDestroy();
    }

    /** The toolbar's drawer button opens the drawer; the up arrow goes back. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() != android.R.id.home || this.drawerLayout == null) {
            return false;
        }
        // Going up in the back stack comes first. Only when there is nothing to go up to, and the
        // drawer is not locked closed, does the button open the drawer. The tap counts as handled
        // either way.
        if (!NavigationLookup.fromActivity(this).navigateUp()
                && this.drawerLayout.getDrawerLockMode() != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            this.drawerLayout.openDrawer(Gravity.START);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (this.h().onBackPressed()) {
            return;
        }
        // An open drawer is closed first. Otherwise back goes up, and the activity finishes when
        // there is no drawer or nothing is left to go up to.
        if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(Gravity.START)) {
            this.drawerLayout.closeDrawer(Gravity.START);
        } else if (this.drawerLayout == null || !NavigationLookup.fromActivity(this).navigateUp()) {
            this.finish();
        }
    }
}
