/*
 * Registration screen on the shared generic layout. It only sets its title, and going back calls
 * goToRelogin.
 */
package com.norvotro.vpn.ui.activities;

import com.norvotro.pptp.R;
import com.norvotro.vpn.ui.base.BaseGenericActivity;

/**
 * 注册页面
 */
public class UserRegisterActivity extends BaseGenericActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_generic;
    }

    @Override
    protected void initViews() {
        setTitleText("注册");
    }

    @Override
    protected void goBack() {
        goToRelogin();
    }
}
