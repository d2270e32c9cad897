/*
 * Builds the home screen that hosts the navigation drawer and toolbar. The constructor registers
 * state and result helpers and sets the shared AppConfig URLs. onCreate hands off to setupLayout,
 * which inflates the layout and stores the title view, three spinners and drawer in inherited
 * fields that fragments read through BaseActivity. setupLayout then wires navigation and requests
 * storage permission. updateNavHeader fills the drawer header from stored preferences and the
 * subscription expiry date.
 */
package com.galnerex.belsator.predictor;

import appbar.AppBarBinding;

import appcompat.ActivityCallback;
import appcompat.ContextListener;
import appcompat.StateProvider;

import android.Manifest;
import android.os.Bundle;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.e_2;

import com.google.android.material.navigation.NavigationView;

import common.NavigationIds;

import compat.ColorHelper;
import compat.ContextHelper;

import core.ActivityListener;
import core.ActivityState;
import config.AppConfig;
import core.BaseActivity;

import app.belsator.db.BelsatorRepository;

import databinding.ActivityMainBinding;

import handler.NavigationListener;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import navigation.NavigationController;

import navui.DrawerMenuUpdater;
import navui.NavigationConfig;
import navui.ToolbarUpdater;

import permission.PermissionHelper;

import result.ResultContract;

import routing.NavigationLookup;

import prefs.PreferenceStore;

import common.DateUtil;

import util.ViewUtil;

/**
 * ホーム画面
 */
public class MainActivity extends BaseActivity {

    // Binding
    public ActivityMainBinding binding;         // レイアウト関連のクラス

    // Navigation
    public NavigationConfig appBarConfiguration;    // ツールバーに置いたときのナビゲーションUI
    public NavigationView navigationView;              // ドロワーメニューのビュー部品

    // Listener
    public final NavigationListener navigationListener = new NavigationListener(29, this);

    /**
     * 定型文
     */
    public MainActivity() {
        this.j.b.c("androidx:appcompat", new StateProvider(this));
        this.g(new ContextListener(this));
        this.activityCallback = new ActivityCallback(1, this);
        this.pendingResult = null;
        this.activityState = new ActivityState();
        this.primaryListener = new ActivityListener(this, 4);
        this.secondaryListener = new ActivityListener(this, 6);
        ResultContract contract = new ResultContract();
        this.resultLauncher = this.j(new ActivityListener(this, 0), contract);
        // The repository is whatever BelsatorRepository.getInstance returns; this activity only
        // keeps the reference.
        this.repository = BelsatorRepository.getInstance();
        // Both URLs are static on AppConfig and are written again each time this activity is
        // constructed; request code builds on baseUrl, for example PointFragment.reload posts to
        // baseUrl plus /point/list.
        AppConfig.baseUrl = "https://www.predictor-host.example/predictor/belsator/mobile7";
        AppConfig.indexUrl = "https://www.predictor-host.example/predictor/belsator/index";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setupLayout calls super.onCreate itself as its first step, so the base activity is
        // created before any view is inflated; this override adds nothing else.
        this.setupLayout(savedInstanceState);
    }

    /**
     * ナビゲーションのメールとユーザーの表示切替
     */
    @Override
    public final void updateNavHeader() {
        // A null email marks the user as logged out; the nickname falls back to the
        // default_nickname string when none is stored.
        String email = PreferenceStore.getString("email", null);
        String nickname = PreferenceStore.getString("nickname", this.getString(R.string.default_nickname));
        // When email is null, the nickname text, the email text and the login menu item are all
        // left as they are.
        if(email != null) {
            // ログインしてる場合
            TextView textNickname = this.navigationView.n.g.getChildAt(0).findViewById(R.id.textViewNicName);
            textNickname.setText(nickname);
            TextView textEmail = this.navigationView.n.g.getChildAt(0).findViewById(R.id.textViewEmail);
            textEmail.setText(email);
            // Once an email is stored, nav_login is hidden so the drawer does not offer login
            // again.
            this.navigationView.getMenu().findItem(R.id.nav_login).setVisible(false);
        }

        TextView textSubscription = navigationView.n.g.getChildAt(0).findViewById(R.id.textSubscribe);
        // expiryDate is parsed to epoch milliseconds and compared with the current clock; only a
        // strictly later clock counts as expired, so at exactly the expiry instant the valid
        // colour is used.
        long expiration = DateUtil.parseMillis(AppConfig.expiryDate);
        String term = "";
        if(System.currentTimeMillis() > expiration) {
            // Both branches show the same formatted term; only the text colour differs,
            // expiredTextColor after expiry and validTextColor before it.
            term = ViewUtil.formatTerm(AppConfig.expiryDate);
            textSubscription.setTextColor(ColorHelper.getColor(this, R.color.expiredTextColor));
        }  else {
            term = ViewUtil.formatTerm(AppConfig.expiryDate);
            textSubscription.setTextColor(ColorHelper.getColor(this, R.color.validTextColor));
        }
        textSubscription.setText(term);
    }

    /**
     * activity_main.xmlに構造を合わせる
     */
    public final void setupLayout(Bundle savedInstanceState) {
        // This call sits outside the try block, so a failure during base creation is not caught by
        // the toast handler below.
        super.onCreate(savedInstanceState);
        try {
            // The binding's root is cast to DrawerLayout and set as the content view; every later
            // view lookup goes through this binding.
            this.binding = ActivityMainBinding.inflate(this.getLayoutInflater());
            this.setContentView((DrawerLayout) this.binding.root);

            // ツールバーを参照
            AppBarBinding appBarView = AppBarBinding.bind((CoordinatorLayout) ((AppBarBinding) this.binding.appBarMain).root);
            // These assignments store the app-bar title view, the three spinners and the drawer in
            // inherited fields, which fragments use to set their own title and lock the drawer.
            this.titleView = (TextView) appBarView.titleView;
            this.spinnerFirst = (Spinner) appBarView.spinnerFirst;
            this.spinnerSecond = (Spinner) appBarView.spinnerSecond;
            this.spinnerThird = (Spinner) appBarView.spinnerThird;
            this.drawerLayout = (DrawerLayout) this.binding.drawerLayout;

            // 定数設定
            NavigationIds.loginItemId = R.id.nav_login;
            // The static NavigationIds let code outside this activity recognise the login, reload
            // and community menu items by id.
            NavigationIds.reloadItemId = R.id.nav_reload;
            NavigationIds.communityItemId = R.id.nav_community;

            this.o((Toolbar) appBarView.toolbar);
            this.m().R();

            this.navigationView = (NavigationView) this.binding.navView;

            // Only nav_dashboard is passed to NavigationConfig as a top-level destination,
            // together with the drawer.
            int[] topLevelDestinations = {R.id.nav_dashboard};
            HashSet<Integer> topLevelDestinationIds = new HashSet<>();
            topLevelDestinationIds.add(topLevelDestinations[0]);
            this.appBarConfiguration = new NavigationConfig(topLevelDestinationIds, this.drawerLayout);
            NavigationController navController = NavigationLookup.fromActivity(this);

            // レイアウトにコンテンツをセットするときのナビゲーション
            NavigationConfig appBarConfiguration = this.appBarConfiguration;
            ViewUtil.checkNotNull(appBarConfiguration, "configuration");
            navController.addDestinationListener(new ToolbarUpdater(this, appBarConfiguration));

            // ドロワーメニューのナビゲーション
            NavigationView view = this.navigationView;
            ViewUtil.checkNotNull(view, "navigationView");
            view.setNavigationItemSelectedListener(new e_2(navController, 1, view));
            WeakReference<NavigationView> navigationViewWeakReference = new WeakReference<>(view);
            // The listener reaches the drawer view only through a WeakReference, so it does not by
            // itself keep the view reachable.
            navController.addDestinationListener(new DrawerMenuUpdater(navigationViewWeakReference, navController));
            // NavigationView holds a single item-selected listener, so this call replaces the one
            // set two steps earlier, and menu taps go to navigationListener, which was built with
            // 29 and this activity.
            this.navigationView.setNavigationItemSelectedListener(this.navigationListener);

            // 外部ストレージへの書き込み権限を許可していない場合
            if(ContextHelper.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                PermissionHelper.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }

            // AppConfig.initialize runs last, after the views, navigation and permission request
            // are in place.
            AppConfig.initialize(this);
        } catch (Exception exception) {
            // Any exception in layout or navigation setup is shown as a short toast with its
            // localized message; the activity stays open with whatever fields were assigned before
            // the failure.
            Toast.makeText(this, exception.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
