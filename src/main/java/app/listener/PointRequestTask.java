/*
 * Sends one of three point-screen requests when run, chosen by action: 0 adds the typed referrer,
 * 1 removes the referrer, and any other value spends the points selected in the spinner. Each one
 * checks connectivity and requires a stored member email. Each quietly skips member types B, F and
 * J, disables the button involved, and posts a key-sorted map of member and device fields. The
 * fragment's matching callback receives the reply, and any exception inside the try ends the
 * method without a message.
 */
package app.listener;

import android.icu.util.TimeZone;
import android.provider.Settings;

import com.galnerex.casino.ui.PointFragment;
import com.galnerex.belsator.predictor.R;

import java.util.Locale;
import java.util.TreeMap;
import java.util.UUID;

import security.SecureSession;
import network.HttpService;
import util.ViewUtil;
import http.HttpRequest;
import config.AppConfig;
import prefs.PreferenceStore;

public final class PointRequestTask implements Runnable {
    public final PointFragment fragment;
    public final int action;

    public PointRequestTask(
        final PointFragment fragment,
        final int action
    ) {
        this.fragment = fragment;
        this.action = action;
    }

    /**
     * Posts the referrer name together with the member and device fields to /referrer/add.
     * addReferrerCallback handles the reply.
     */
    private final void onReferrerAddRequest(final PointFragment pointFragment) {
        // When offline, a message is shown before anything is read or disabled.
        if(!ViewUtil.isOnline()) {
            pointFragment.showMessage(pointFragment.o(R.string.connection_error));

            return;
        }

        try {
            final TreeMap<String, String> parameters = new TreeMap<String, String>();

            final String email = PreferenceStore.getString(
                "email",
                ""
            );

            // Without a stored email a member-not-found message is shown and nothing is sent.
            if(email == null ||
            email.trim().length() == 0) {
                pointFragment.showMessage(pointFragment.o(R.string.member_not_found));

                return;
            }

            // Members of type B, F or J send no request
            final String memberType = PreferenceStore.getString("member_type", "");
            // The empty default keeps equals from failing when no type is stored. These three
            // types return without a message and leave the button enabled.
            if(memberType.equals("B") ||
            memberType.equals("F") ||
            memberType.equals("J"))
                return;

            // Disabled before sending to block repeated presses while the request is in flight.
            pointFragment.binding.referrerButton.setEnabled(false);

            // Sent as typed. The address is not checked again here, only when the button was
            // pressed.
            final String referrer = pointFragment.binding.referrerInput.getText().toString();

            final String androidId = Settings.Secure.getString(
                pointFragment.P().getContentResolver(),
                Settings.Secure.ANDROID_ID
            );
            final String timeZone = TimeZone.getDefault().getID();
            final String language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();

            parameters.put("email", email);
            parameters.put("timeZone", timeZone);
            parameters.put("language", language);
            parameters.put("androidId", androidId);
            // The push token falls back to an empty string.
            parameters.put("pushKey", ViewUtil.getPreference("push_token", ""));
            // resultCode is sent as its decimal string.
            parameters.put("resultCode", String.valueOf(AppConfig.resultCode));

            parameters.put("name", referrer);

            final HttpRequest request = HttpService.instance.newRequest();
            request.callback = pointFragment.addReferrerCallback;
            request.post(AppConfig.baseUrl.concat("/referrer/add"), parameters);
        } catch(final Exception ex) {
        }
    }

    /**
     * Sends the same member and device fields, without a referrer name, to /referrer/remove.
     * removeReferrerCallback handles the reply.
     */
    private final void onReferrerRemoveRequest(final PointFragment pointFragment) {
        if(!ViewUtil.isOnline()) {
            pointFragment.showMessage(pointFragment.o(R.string.connection_error));

            return;
        }

        try {
            final TreeMap<String, String> parameters = new TreeMap<String, String>();

            final String email = PreferenceStore.getString(
                "email",
                ""
            );

            if(email == null ||
            email.trim().length() == 0) {
                pointFragment.showMessage(pointFragment.o(R.string.member_not_found));

                return;
            }

            // Members of type B, F or J send no request
            final String memberType = PreferenceStore.getString("member_type", "");
            if(memberType.equals("B") ||
            memberType.equals("F") ||
            memberType.equals("J"))
                return;

            pointFragment.binding.referrerButton.setEnabled(false);

            final String androidId = Settings.Secure.getString(
                pointFragment.P().getContentResolver(),
                Settings.Secure.ANDROID_ID
            );
            final String timeZone = TimeZone.getDefault().getID();
            final String language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();

            parameters.put("email", email);
            parameters.put("timeZone", timeZone);
            parameters.put("language", language);
            parameters.put("androidId", androidId);
            parameters.put("pushKey", ViewUtil.getPreference("push_token", ""));
            parameters.put("resultCode", String.valueOf(AppConfig.resultCode));

            final HttpRequest request = HttpService.instance.newRequest();
            request.callback = pointFragment.removeReferrerCallback;
            request.post(AppConfig.baseUrl.concat("/referrer/remove"), parameters);
        } catch(final Exception ex) {
        }
    }

    /**
     * Spends points by posting a fresh 32-character subState and the selected spinner value, as
     * resultMessage, with the member and device fields to /point/use.
     */
    private final void onPointUseRequest(final PointFragment pointFragment) {
        if(!ViewUtil.isOnline()) {
            pointFragment.showMessage(pointFragment.o(R.string.connection_error));

            return;
        }

        try {
            final TreeMap<String, String> parameters = new TreeMap<String, String>();

            final String email = PreferenceStore.getString(
                "email",
                ""
            );

            if(email == null ||
            email.trim().length() == 0) {
                pointFragment.showMessage(pointFragment.o(R.string.member_not_found));

                return;
            }

            // Members of type B, F or J send no request
            final String memberType = PreferenceStore.getString("member_type", "");
            if(memberType.equals("B") ||
            memberType.equals("F") ||
            memberType.equals("J"))
                return;

            pointFragment.binding.useButton.setEnabled(false);

            // Also replaces the static session key shared with the other listeners, so later
            // encrypted requests use this value.
            final String subState = UUID.randomUUID().toString().substring(0, 32);
            SecureSession.secureKey = subState;

            final String androidId = Settings.Secure.getString(
                pointFragment.P().getContentResolver(),
                Settings.Secure.ANDROID_ID
            );
            final String timeZone = TimeZone.getDefault().getID();
            final String language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();

            parameters.put("email", email);
            parameters.put("subState", subState);
            parameters.put("timeZone", timeZone);
            parameters.put("language", language);
            parameters.put("androidId", androidId);
            parameters.put("pushKey", ViewUtil.getPreference("push_token", ""));
            parameters.put("resultCode", String.valueOf(AppConfig.resultCode));

            // The amount is read from the spinner again at send time, so a selection changed after
            // confirming is what gets sent.
            parameters.put("resultMessage", pointFragment.binding.pointSpinner.getSelectedItem().toString());

            final HttpRequest request = HttpService.instance.newRequest();
            request.callback = pointFragment.usePointCallback;
            request.post(AppConfig.baseUrl.concat("/point/use"), parameters);
        } catch(final Exception ex) {
        }
    }

    /**
     * Because every branch changes views, this must run on the main thread.
     */
    @Override
    public final void run() {
        switch(action) {
            case 0: {
                final PointFragment pointFragment = fragment;
                onReferrerAddRequest(pointFragment);

                break;
            }
            case 1: {
                final PointFragment pointFragment = fragment;
                onReferrerRemoveRequest(pointFragment);

                break;
            }

            default: {
                final PointFragment pointFragment = fragment;
                onPointUseRequest(pointFragment);

                break;
            }
        }
    }
}
