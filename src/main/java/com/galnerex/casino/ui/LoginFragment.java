package com.galnerex.casino.ui;

import app.listener.AccountResponseHandler;
import app.listener.LoginClickListener;

import base.BaseFragment;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import core.BaseActivity;

import util.ViewUtil;

import viewbinding.FragmentLoginBinding;

/** ログイン・会員登録 */
public class LoginFragment extends BaseFragment implements ActivityResultCallback<ActivityResult> {

    public FragmentLoginBinding binding;
    /** The account chooser; its answer comes back to onActivityResult. */
    public ActivityResultLauncher<Intent, ActivityResult> accountPicker;
    /** After three tries, the next one waits this long since the last. */
    public int lockMinutes = 5;
    /** The email the last new password was asked for. */
    public String keyEmail;

    // Callback
    public final AccountResponseHandler loginCallback = new AccountResponseHandler(this, 0);
    public final AccountResponseHandler registerCallback = new AccountResponseHandler(this, 1);
    public final AccountResponseHandler keyCallback = new AccountResponseHandler(this, 2);

    // Listener
    public final LoginClickListener loginClickListener = new LoginClickListener(this, 0);
    public final LoginClickListener registerClickListener = new LoginClickListener(this, 1);
    public final LoginClickListener accountClickListener = new LoginClickListener(this, 2);

    public static boolean isOffline() {
        return !ViewUtil.isOnline();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentLoginBinding.inflate(inflater, container, false);
        return this.binding.root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.accountPicker = ((BaseActivity) requireActivity()).resultLauncher;
        this.binding.loginButton.setOnClickListener(this.loginClickListener);
        this.binding.registerButton.setOnClickListener(this.registerClickListener);
        this.binding.accountButton.setOnClickListener(this.accountClickListener);
    }

    /** The chosen account's name becomes the email. */
    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            this.binding.emailInput.setText(result.data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
        }
    }
}
