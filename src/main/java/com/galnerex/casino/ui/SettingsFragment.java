/*
 * Runs the preference settings screen inside the activity's shared app bar. onCreate installs
 * changeListener as the click listener of the preference registry. onViewCreated takes the title
 * view, spinners and drawer from the hosting BaseActivity, sets up the app bar, stores a
 * navigation controller found from the view, and registers settingsListener with the activity.
 * showPreferenceScreen inflates the preference XML and binds it to the registry. It then picks the
 * screen for a key, swaps it in, and posts message 1 to the handler once the fragment is
 * initialized.
 */
package com.galnerex.casino.ui;

import app.listener.AccountResponseHandler;

import base.ChangeListener;
import base.SettingsListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.n_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.galnerex.casino.R;

import core.BaseActivity;

import navigation.NavigationController;

import prefs.PreferenceRegistry;
import prefs.PreferenceXmlInflater;

import routing.NavigationLookup;

import settings.BasePreferenceFragment;

/**
 * 設定
 */
public class SettingsFragment extends BasePreferenceFragment {

    public static final int INITIAL_SCREEN = 0;
    public String screenKey = null;
    public NavigationController preferenceManager;
    public String newPassword;
    public TextView titleView;
    public Spinner spinnerFirst;
    public Spinner spinnerSecond;
    public Spinner spinnerThird;
    public DrawerLayout drawerLayout;

    // Listener
    public final SettingsListener settingsListener = new SettingsListener(2, this);
    public final ChangeListener changeListener = new ChangeListener(this);

    // Callback
    public final AccountResponseHandler changePasswordCallback = new AccountResponseHandler(this, 3);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPreferenceManager is only read after super.onCreate; showPreferenceScreen needs that
        // same object and fails without it.
        this.mPreferenceManager.clickListener = this.changeListener;
    }

    @Override
    public final void onViewCreated(View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null spinnerFirst means the app-bar views have not been copied yet, so only the first
        // onViewCreated reads them from the activity and later calls reuse the stored references.
        // The cast throws ClassCastException if the host is not a BaseActivity.
        if (this.spinnerFirst == null) {
            BaseActivity activity = (BaseActivity) requireActivity();
            this.titleView = activity.titleView;
            this.spinnerFirst   = activity.spinnerFirst;
            this.spinnerSecond  = activity.spinnerSecond;
            this.spinnerThird   = activity.spinnerThird;
            this.drawerLayout = activity.drawerLayout;
        }

        // タイトルをセット
        this.titleView.setText(R.string.appbar_title_preference);
        this.titleView.setVisibility(View.VISIBLE);
        this.spinnerFirst.setVisibility(View.GONE);
        this.spinnerSecond.setVisibility(View.GONE);
        this.spinnerThird.setVisibility(View.GONE);
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // NavControllerClassの生成
        this.preferenceManager = NavigationLookup.fromView(view);

        // Activityにリスナーを登録
        n_2 activity = this.requireActivity();
        // settingsListener is registered with the activity on every onViewCreated, paired with a
        // value taken from this fragment.
        activity.h.i(this.settingsListener, this.r());
    }

    @Override
    public final void showPreferenceScreen(String key) {
        PreferenceRegistry preferenceManager = this.mPreferenceManager;
        // A call before super.onCreate has created the registry fails here at once, before
        // anything is inflated.
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        Context styledContext = requireContext();

        // Inflate from XML
        preferenceManager.noCommit = true;
        // noCommit stays true while the XML is inflated and the screen is attached. It is cleared
        // only after the pending editor, if there is one, has been applied once; the parser is
        // closed in finally even when inflation throws.
        PreferenceXmlInflater inflater = new PreferenceXmlInflater(styledContext, preferenceManager);
        XmlResourceParser parser = styledContext.getResources().getXml(R.xml.cm_preference_organizer);
        PreferenceGroup screen;
        try {
            screen = inflater.inflate(parser);
        } finally {
            parser.close();
        }

        PreferenceScreen preferenceScreen = (PreferenceScreen) screen;
        preferenceScreen.j(preferenceManager);
        SharedPreferences.Editor editor = preferenceManager.editor;
        if (editor != null) {
            editor.apply();
        }
        preferenceManager.noCommit = false;

        // 次に開くPreferenceScreenの取得
        Preference nextScreen = preferenceScreen;
        // A null key selects the root screen. Otherwise the keyed child must be a
        // PreferenceScreen, and anything else, null included, raises IllegalArgumentException.
        if (key != null) {
            nextScreen = preferenceScreen.x(key);

            if (!(nextScreen instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key "
                        + key + " is not a PreferenceScreen");
            }
        }
        PreferenceScreen changingScreen = (PreferenceScreen) nextScreen;

        PreferenceRegistry manager = this.mPreferenceManager;
        PreferenceGroup prevScreen = manager.currentScreen;
        // The swap happens only when the new screen differs from the current one, so calling again
        // with the same screen changes nothing.
        if (changingScreen != prevScreen) {
            if (prevScreen != null) {
                prevScreen.m();
            }
            manager.currentScreen = changingScreen;
            if (changingScreen != null) {
                this.havePreferences = true;
                if (initialized) {
                    Handler activityHandler = this.handler;
                    // Message 1 is queued only if none is already pending, so several swaps before
                    // it is handled produce a single message; before initialization only
                    // havePreferences is set.
                    if (!activityHandler.hasMessages(1)) {
                        activityHandler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }
    }
}
