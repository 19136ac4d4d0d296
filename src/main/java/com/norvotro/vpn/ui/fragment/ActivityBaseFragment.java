/*
 * Fragment base that forwards dialogs, loading indicators, login navigation and application access
 * to its hosting BaseActivity. The activity and its loading dialog are captured in onCreateView
 * before the lazy-load base inflates the view and runs its init hooks, so subclasses can use these
 * helpers from initView onward.
 */
package com.norvotro.vpn.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvotro.pptp.PPTPApplication;
import com.norvotro.vpn.ui.base.BaseActivity;

public abstract class ActivityBaseFragment extends LazyLoadBaseFragment {

    protected BaseActivity activity;
    protected SweetAlertDialog progressDialog;

    protected void showMessage(String title, String message) {
        activity.showAlertDialog(title, message);
    }

    protected PPTPApplication getApp() {
        return activity.getApp();
    }

    protected void goToLogin() {
        activity.goToLogin();
    }


    protected void goToRelogin() {
        activity.goToRelogin();
    }

    protected void dismissLoading() {
        activity.dismissLoading();
    }


    protected void showLoading(String tipString) {
        activity.showLoading(tipString);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Casts the host to BaseActivity; a fragment attached to any other activity type fails
        // here with a ClassCastException.
        activity = (BaseActivity) getActivity();
        progressDialog = activity.getLoadingDialog();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
