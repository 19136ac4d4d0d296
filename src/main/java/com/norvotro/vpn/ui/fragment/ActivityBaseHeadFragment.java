package com.norvotro.vpn.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvotro.pptp.PPTPApplication;
import com.norvotro.pptp.R;
import com.norvotro.vpn.ui.base.BaseActivity;

public abstract class ActivityBaseHeadFragment extends ActivityBaseFragment {

    @Bind(R.id.rl_generic_head)
    RelativeLayout rl_generic_head;

    protected BaseActivity activity;
    protected SweetAlertDialog progressDialog;

    protected int getHeadBgColor() {
        return R.color.color_top_top_bg;
    }

    @Override
    protected void showMessage(String title, String message) {
        activity.showAlertDialog(title, message);
    }


    @Override
    protected void initView() {
        super.initView();
        rl_generic_head.setBackgroundColor(getResources().getColor(getHeadBgColor()));
    }

    @Override
    protected PPTPApplication getApp() {
        return activity.getApp();
    }


    @Override
    protected void goToLogin() {
        activity.goToLogin();
    }


    @Override
    protected void goToRelogin() {
        activity.goToRelogin();
    }

    @Override
    protected void dismissLoading() {
        activity.dismissLoading();
    }


    @Override
    protected void showLoading(String tipString) {
        activity.showLoading(tipString);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        progressDialog = activity.getLoadingDialog();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
