/*
 * Base for the app's activities. It runs a fixed setup order in onCreate: set the layout, bind
 * views, size the status bar spacer, create the loading dialog, and then call the subclass hooks.
 * The hook order is initData, initListeners, setupViews, initViews, registerReceivers and
 * loadData, and subclasses override only the ones they need. One SweetAlertDialog, held in
 * progressDialog, serves both as the progress indicator and as the error alert. getLoadingDialog
 * replaces it whenever it is not showing. onResume records the current activity in a static field
 * and reports page resume and pause to MobclickAgent. The class also has helpers to open
 * LoginActivity.
 */
package com.norvotro.vpn.ui.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.umeng.analytics.MobclickAgent;
import com.norvotro.pptp.PPTPApplication;
import com.norvotro.pptp.R;
import com.norvotro.vpn.common.utils.ActivityUtils;
import com.norvotro.vpn.ui.activities.LoginActivity;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Set in onResume and never cleared here, so it keeps pointing at the last resumed activity,
     * even after that activity is destroyed.
     */
    public static BaseActivity currentActivity;
    public final static List<BaseActivity> activities = new LinkedList<BaseActivity>();

    protected SweetAlertDialog progressDialog;
    private boolean stopped = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        // Content has to be set before ButterKnife.bind and setupStatusBar, because both look up
        // views in the layout.
        setContentView(layoutId);
        ButterKnife.bind(this);
        setupStatusBar();

        // The dialog is created before the subclass hooks run, so isLoading and dismissLoading,
        // which use progressDialog directly, work from inside them.
        getLoadingDialog(); //先初始化dialog

        initData(savedInstanceState);
        initListeners();
        setupViews();
        initViews();
        registerReceivers();
        loadData();

    }

    private void setupStatusBar() {
        // From KitKat onward the status bar is made translucent, and the layout's ll_bar view is
        // sized to the bar's height to act as a spacer. Every subclass layout therefore needs a
        // LinearLayout with id ll_bar whose parent is a RelativeLayout, or the cast fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout bar = (LinearLayout) findViewById(R.id.ll_bar);
            bar.setVisibility(View.VISIBLE);
            int barHeight = getStatusBarHeight();
            RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) bar.getLayoutParams();
            barParams.height = barHeight;
            bar.setLayoutParams(barParams);
            int color = getStatusBarColor();
            // The default of -1 fails this check, so the bar keeps its layout background unless a
            // subclass returns a color resource id.
            if (color > 0) {
                bar.setBackgroundColor(getResources().getColor(color));
            }
        }
    }

    protected int getStatusBarColor() {
        return -1;
    }

    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = 0;

        try {
            // The status bar height's resource id is read by reflection from the platform's
            // internal dimen class, then converted to pixels. Any failure is caught and the method
            // returns 0, which leaves the spacer with zero height.
            Class<?> sbar = Class.forName("com.android.internal.R$dimen");
            Object r = sbar.newInstance();
            String temp = sbar.getField("status_bar_height").get(r).toString();
            resourceId = Integer.parseInt(temp, 10);
            result = getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getCurrentActivityName() {
        return currentActivity == null ? "" : ActivityUtils.getActivityName(currentActivity);
    }

    public abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void setupViews() {
    }

    protected void initViews() {
    }

    protected void loadData() {
    }

    protected void registerReceivers() {
    }

    protected void initListeners() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        stopped = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ButterKnife.unbind(this);
    }

    public PPTPApplication getApp() {
        return (PPTPApplication) getApplicationContext();
    }

    public void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // LoginActivity receives 2 here and 3 in goToRelogin under the key goLoginDoAction. The
        // current activity is finished either way.
        intent.putExtra("goLoginDoAction", 2);
        startActivity(intent);
        finish();
    }

    public void goToRelogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("goLoginDoAction", 3);
        startActivity(intent);
        finish();
    }

    public SweetAlertDialog getLoadingDialog() {
        // A dialog that is currently showing is kept and reused. Otherwise a fresh progress dialog
        // replaces the old one. The null check comes first so isLoading is never called on a null
        // field.
        if (progressDialog == null || !isLoading()) {
            progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("...");
        }
        return progressDialog;
    }

    public void dismissLoading() {
        progressDialog.dismiss();
    }

    public boolean isLoading() {
        return progressDialog.isShowing();
    }

    /**
     * 警告dialog
     */
    public void showAlertDialog(String title, String content) {
        if (!isFinishing()) {
            getLoadingDialog();
            // The same dialog object is turned into an error alert with a single confirm button
            // that dismisses it. The cancel listener is cleared.
            progressDialog.setTitleText(title)
                    .setContentText(content)
                    .setConfirmText("确定")
                    .showCancelButton(false)
                    .setCancelClickListener(null)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            progressDialog.dismiss();
                        }
                    }).changeAlertType(SweetAlertDialog.ERROR_TYPE);
            progressDialog.show();
        }
    }

    /**
     * Runs when the loading dialog's cancel button is clicked; empty by default.
     */
    protected void onLoadingCancelled() {
    }


    public void showLoading(String message) {
        // The isFinishing check keeps dialogs from being shown on an activity that is closing.
        if (!isFinishing()) {
            getLoadingDialog();
            // The cancel listener forwards to onLoadingCancelled. The confirm listener is cleared,
            // and the type is switched back to progress in case the dialog was last used as an
            // alert.
            progressDialog.setTitleText(message).showContentText(false).showCancelButton(false).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    onLoadingCancelled();
                }
            }).setConfirmClickListener(null).changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
            progressDialog.show();
        }
    }
}
