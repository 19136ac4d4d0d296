/*
 * Version update screen on the shared generic layout. It only sets its title, and its back action
 * calls goToRelogin.
 */
package com.norvotro.vpn.ui.activities;

import com.norvotro.pptp.R;
import com.norvotro.vpn.ui.base.BaseGenericActivity;

/**
 * 版本更新页面
 */
public class UpdateVersionActivity extends BaseGenericActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_generic;
    }

    @Override
    protected void initViews() {
        setTitleText("版本更新");
    }

    @Override
    protected void goBack() {
        goToRelogin();
    }
}
