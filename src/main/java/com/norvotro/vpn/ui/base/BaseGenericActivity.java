/*
 * Adds a common screen frame to BaseActivity: a colored header with a title, an optional footer
 * and a back area whose clicks go to the subclass's goBack. setupViews colors these from
 * overridable resource ids once BaseActivity.onCreate has bound them. registerReceivers listens
 * for a user-offline broadcast. The activity closes itself when that broadcast reports the user
 * offline, and unregisters the receiver in onDestroy.
 */
package com.norvotro.vpn.ui.base;

import android.content.IntentFilter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norvotro.pptp.R;
import com.norvotro.vpn.ui.broadcast.UserCrowdedOfflineBcReceiver;

public abstract class BaseGenericActivity extends BaseActivity implements UserCrowdedOfflineBcReceiver.OfflineListener{
    @Bind(R.id.rl_generic_head)
    RelativeLayout rl_generic_head;
    @Bind(R.id.tv_generic_title)
    TextView tv_generic_title;
    @Bind(R.id.tv_generic_foot)
    TextView tv_generic_foot;
    @Bind(R.id.rl_generic_back)
    RelativeLayout rl_generic_back;

    private UserCrowdedOfflineBcReceiver offlineReceiver = null;

    protected void setTitleText(String title) {
        tv_generic_title.setText(title);
    }

    protected abstract void goBack();

    /**
     * Must return a color resource id, because setupViews resolves it with
     * getResources().getColor. getFootColor follows the same rule.
     */
    protected int getHeadColor() {
        return R.color.color_top_top_bg;
    }

    protected boolean showFoot() {
        return false;
    }

    protected int getFootColor() {
        return R.color.color_white;
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        rl_generic_head.setBackgroundColor(getResources().getColor(getHeadColor()));
        tv_generic_foot.setBackgroundColor(getResources().getColor(getFootColor()));
        // The footer is hidden unless a subclass overrides showFoot to return true.
        tv_generic_foot.setVisibility(showFoot() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void registerReceivers() {
        // Only the USER_CROWDED_OFFLINE action is registered. The receiver is kept in a field so
        // onDestroy can unregister it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norvotro.pptp.USER_CROWDED_OFFLINE");
        offlineReceiver = new UserCrowdedOfflineBcReceiver();
        registerReceiver(offlineReceiver, filter);
        offlineReceiver.setOfflineListener(this);
    }

    @Override
    public void onUserOffline() {
        finish();
    }

    @Override
    public void onUserCrowdedCleared() {

    }

    @OnClick(R.id.rl_generic_back)
    void onBackClicked() {
            goBack();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where registerReceivers was overridden without calling
        // this version, so no receiver was ever created.
        if (offlineReceiver != null) {
            unregisterReceiver(offlineReceiver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
