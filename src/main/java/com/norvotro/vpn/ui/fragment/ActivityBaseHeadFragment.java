/*
 * Adds a bound header layout whose background is painted in initView from the color resource
 * returned by getHeadBgColor, which subclasses can override.
 */
package com.norvotro.vpn.ui.fragment;

import android.widget.RelativeLayout;

import butterknife.Bind;

import com.norvotro.pptp.R;

public abstract class ActivityBaseHeadFragment extends ActivityBaseFragment {

    @Bind(R.id.rl_generic_head)
    RelativeLayout rl_generic_head;

    protected int getHeadBgColor() {
        return R.color.color_top_top_bg;
    }

    @Override
    protected void initView() {
        super.initView();
        rl_generic_head.setBackgroundColor(getResources().getColor(getHeadBgColor()));
    }
}
