/*
 * Shows a member's point information alongside a history list. onCreateView inflates the layout
 * and confirms that each required child view exists before building the binding. onViewCreated
 * fills the term spinner with 1 to 5 and attaches the button listeners. onStart hides the shared
 * app-bar spinners, titles the screen, locks the drawer, builds the list and calls reload. reload
 * checks login, email and member type, then posts device and locale details to AppConfig.baseUrl
 * plus /point/list, and responseCallback receives the reply.
 */
package com.galnerex.casino.ui;

import http.HttpRequest;

import base.BaseFragment;
import base.PointAdapter;
import app.listener.PointClickListener;
import app.listener.PointRequestTask;
import app.listener.PointResponseHandler;

import android.graphics.drawable.Drawable;
import android.icu.util.TimeZone;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.H_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.casino.R;

import network.HttpService;

import compat.DrawableHelper;

import config.AppConfig;

import java.util.Locale;
import java.util.TreeMap;

import recycler.DividerDecoration;
import recycler.ListItemAnimator;

import prefs.PreferenceStore;

import util.ViewUtil;

import viewbinding.FragmentPointBinding;

/** 会員情報 */
public class PointFragment extends BaseFragment {

    /**
     * Set only in onCreateView; onViewCreated and onStart read it, so both depend on onCreateView
     * having returned normally.
     */
    public FragmentPointBinding binding;      // UI部品群
    public PointAdapter adapter;           // RecyclerViewのデータ出力を担当するAdapterクラス
    public LinearLayoutManager layoutManager;
    public long lastLoadTime = 0;
    public String referrer = null;

    // Callback
    public final H_2 backPressCallback = new H_2(this, true, 4);

    // Listener
    public final PointResponseHandler adapterListener = new PointResponseHandler(this, 2);
    /**
     * Each listener, task and handler field is built with this fragment and an integer. The five
     * PointResponseHandler fields use 0 to 4, the three PointRequestTask fields use 0 to 2, and
     * the two PointClickListener fields use 0 and 1, with each value used once per type.
     */
    public final PointClickListener spinnerClickListener = new PointClickListener(this,  0);
    public final PointRequestTask addReferrerListener = new PointRequestTask(this,  0);
    public final PointResponseHandler addReferrerCallback = new PointResponseHandler(this, 3);
    public final PointRequestTask removeReferrerListener = new PointRequestTask(this, 1);
    public final PointResponseHandler removeReferrerCallback = new PointResponseHandler(this, 4);
    public final PointClickListener clickListener = new PointClickListener(this, 1);
    public final PointRequestTask usePointListener = new PointRequestTask(this, 2);
    /**
     * Receives the result of the request sent in reload.
     */
    public final PointResponseHandler responseCallback = new PointResponseHandler(this, 0);
    public final PointResponseHandler usePointCallback = new PointResponseHandler(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 戻るボタン設定
        this.requireActivity().h().a(this, backPressCallback);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated layout itself comes back; it is later returned as
        // the fragment view, cast to ConstraintLayout.
        View root = inflater.inflate(R.layout.cm_fragment_point, container, false);

        // resourceId always holds the id of the view being checked, so when a lookup returns null
        // the nested ifs fall through and the exception at the end names that id. For example, if
        // history_list is absent, resourceId is R.id.history_list and the message ends with that
        // resource name.
        int resourceId = R.id.emailPrompt;
        Button emailPrompt = (Button)ViewUtil.findChildViewById(root, R.id.emailPrompt);
        if (emailPrompt != null) {
            resourceId = R.id.emailSelector;
            Button emailSelector = (Button)ViewUtil.findChildViewById(root, R.id.emailSelector);
            if (emailSelector != null) {
                resourceId = R.id.emailSubscriptionSection;
                ConstraintLayout emailSubscriptionSection = (ConstraintLayout)ViewUtil.findChildViewById(root, R.id.emailSubscriptionSection);
                // This section, the decoration image, the two field containers and the labels are
                // only checked for presence; the binding receives just the root and seven views.
                if (emailSubscriptionSection != null) {
                    resourceId = R.id.emailSubscriptionTitle;
                    EditText emailSubscriptionTitle = (EditText)ViewUtil.findChildViewById(root, R.id.emailSubscriptionTitle);
                    if (emailSubscriptionTitle != null) {
                        resourceId = R.id.email_subscription_title_decoration;
                        ImageView view = (ImageView)ViewUtil.findChildViewById(root, R.id.email_subscription_title_decoration);
                        if (view != null) {
                            resourceId = R.id.field_buttons;
                            LinearLayout fieldButtons = (LinearLayout)ViewUtil.findChildViewById(root, R.id.field_buttons);
                            if (fieldButtons != null) {
                                resourceId = R.id.fields_container_left;
                                LinearLayout fieldsContainerLeft = (LinearLayout)ViewUtil.findChildViewById(root, R.id.fields_container_left);
                                if (fieldsContainerLeft != null) {
                                    resourceId = R.id.fields_container_right;
                                    LinearLayout fieldsContainerRight = (LinearLayout)ViewUtil.findChildViewById(root, R.id.fields_container_right);
                                    if (fieldsContainerRight != null) {
                                        resourceId = R.id.history_list;
                                        RecyclerView historyList = (RecyclerView)ViewUtil.findChildViewById(root, R.id.history_list);
                                        if (historyList != null) {
                                            resourceId = R.id.info_spinner;
                                            Spinner infoSpinner = (Spinner)ViewUtil.findChildViewById(root, R.id.info_spinner);
                                            if (infoSpinner != null) {
                                                resourceId = R.id.label_current_balance;
                                                if (((TextView)ViewUtil.findChildViewById(root, R.id.label_current_balance)) != null) {
                                                    resourceId = R.id.label_currrent_point;
                                                    if (((TextView)ViewUtil.findChildViewById(root, R.id.label_currrent_point)) != null) {
                                                        resourceId = R.id.label_ltv;
                                                        if (((TextView)ViewUtil.findChildViewById(root, R.id.label_ltv)) != null) {
                                                            resourceId = R.id.label_next_balance;
                                                            if (((TextView)ViewUtil.findChildViewById(root, R.id.label_next_balance)) != null) {
                                                                resourceId = R.id.label_next_point;
                                                                if (((TextView)ViewUtil.findChildViewById(root, R.id.label_next_point)) != null) {
                                                                    resourceId = R.id.label_rank;
                                                                    if (((TextView)ViewUtil.findChildViewById(root, R.id.label_rank)) != null) {
                                                                        // This id is checked by its numeric value in the
                                                                        // same way as the labels around it.
                                                                        resourceId = 2131296961;
                                                                        if (((TextView)ViewUtil.findChildViewById(root, 2131296961)) != null) {
                                                                            resourceId = R.id.label_term;
                                                                            TextView labelTerm = (TextView)ViewUtil.findChildViewById(root, R.id.label_term);
                                                                            if (labelTerm != null) {
                                                                                // Reached only when every lookup has succeeded; the
                                                                                // binding is stored before the root is returned.
                                                                                binding = new FragmentPointBinding((ConstraintLayout)root, emailPrompt, emailSelector,
                                                                                        emailSubscriptionTitle, fieldButtons, historyList, infoSpinner, labelTerm);
                                                                                return (ConstraintLayout)root;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name is looked up for the id held in resourceId, so the message identifies
        // the first missing view in check order.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(resourceId)));
    }

    @Override
    public final void onStart() {
        super.onStart();

        // タイトル設定
        spinnerFirst.setVisibility(View.GONE);
        // The title view, spinners and drawer come from the base fragment. The three app-bar
        // spinners are hidden, the shared title view is shown with this screen's title, and the
        // drawer is locked closed.
        spinnerSecond.setVisibility(View.GONE);
        spinnerThird.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.appbar_title_point);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // A new adapter, layout manager and divider are built on every onStart, and the adapter's
        // listener is set to adapterListener before the list uses it.
        adapter = new PointAdapter(1);
        adapter.listener = adapterListener;

        // 縦方向のリスト
        layoutManager = new LinearLayoutManager(1);

        // The divider comes from the platform's horizontal textfield divider drawable; a null
        // drawable stops onStart with IllegalArgumentException before the list is configured.
        DividerDecoration decoration = new DividerDecoration(binding.listView.getContext());
        Drawable divider = DrawableHelper.getDrawable(this.getContext(), android.R.drawable.divider_horizontal_textfield);
        if (divider == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        decoration.drawable = divider;
        binding.listView.i(decoration);
        binding.listView.setLayoutManager(layoutManager);
        binding.listView.setItemAnimator(new ListItemAnimator());
        // The adapter is attached after the layout manager and animator. reload runs on every
        // start, so each start requests the list again.
        binding.listView.setAdapter(adapter);

        reload();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews runs before the spinner and buttons are set up here.
        initViews();
        // スピナーにデータをセット
        Integer[] termsArray = new Integer[]{1, 2, 3, 4, 5};
        ArrayAdapter<Integer> termsAdapter = new ArrayAdapter<>(this.getContext(), android.R.layout.simple_spinner_item, termsArray);
        termsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.pointSpinner.setAdapter(termsAdapter);
        // useButton goes to clickListener, built with 1, and referrerButton goes to
        // spinnerClickListener, built with 0.
        binding.useButton.setOnClickListener(clickListener);
        binding.referrerButton.setOnClickListener(spinnerClickListener);
    }

    /** ポイントを読み込む */
    public final void reload() {
        // Each early return leaves the list unchanged and sends no request; only the login and
        // email failures show a message.
        if (!ViewUtil.isLoggedIn()) {
            this.showMessage(getString(R.string.err_failure_access));
            return;
        }

        try {
            // A TreeMap keeps the parameters ordered by key, so iteration gives androidId, email,
            // language, pushKey, resultCode, timeZone whatever the put order.
            TreeMap<String, String> params = new TreeMap<>();
            String email = PreferenceStore.getString("email", "");
            // The stored default is an empty string, but null is also checked; because of trim, an
            // email of only spaces counts as missing.
            if(email == null || email.trim().length() == 0) {
                this.showMessage(this.getString(R.string.err_need_email));
                return;
            }

            String memberType = PreferenceStore.getString("member_type", "");
            // Member types B, F and J return silently, with no message and no request; any other
            // value, including the empty default, continues.
            if(memberType.equals("B") || memberType.equals("F") || memberType.equals("J")) {
                return;
            }

            // The request carries the device ANDROID_ID and the default ICU time-zone id. It also
            // carries a language tag built as language_country: a Japanese locale in Japan gives
            // ja_JP, and a locale with no country gives ja_.
            String androidId = Settings.Secure.getString(requireActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            String timeZone = TimeZone.getDefault().getID();
            String language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();

            params.put("email", email);
            params.put("timeZone", timeZone);
            params.put("language", language);
            params.put("androidId", androidId);
            // pushKey is an empty string when no push_token is stored, and resultCode is the
            // current AppConfig.resultCode written as a decimal string.
            params.put("pushKey", ViewUtil.getPreference("push_token", ""));
            params.put("resultCode", String.valueOf(AppConfig.resultCode));

            // The reply arrives in responseCallback rather than as a return value. Any exception
            // while building or posting the request is caught and dropped, so reload then ends
            // without a message.
            HttpRequest request = HttpService.instance.newRequest();
            request.callback = this.responseCallback;
            request.post(AppConfig.baseUrl.concat("/point/list"), params);
        } catch (Exception ignore) {}
    }
}
