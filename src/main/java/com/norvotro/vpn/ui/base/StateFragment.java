/*
 * Fragment base that keeps its hidden or shown state across recreation and reports visibility
 * changes through three hooks. onSaveInstanceState stores isHidden() under HIDDEN_STATE. On
 * restore, onActivityCreated reapplies hide or show in a transaction and then calls
 * onStateCreated. onHiddenChanged calls onStateHidden or onStateShown. By default each hook only
 * logs the fragment's tag.
 */
package com.norvotro.vpn.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.norvotro.vpn.common.utils.LogUtils;

public abstract class StateFragment extends Fragment{
    protected void onStateCreated(){
        LogUtils.log(getTag());
    }
    protected void onStateShown(){
        LogUtils.log(getTag());
    }
    protected void onStateHidden(){
        LogUtils.log(getTag());
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null bundle means a first creation with nothing to restore, so the visibility the
        // fragment was added with is left unchanged.
        if (savedInstanceState!=null){
            boolean isHiddenState = savedInstanceState.getBoolean("HIDDEN_STATE");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isHiddenState){
                ft.hide(this);
            }else {
                ft.show(this);
            }
            ft.commit();
        }
        onStateCreated();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            onStateHidden();
        }else {
            onStateShown();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The saved flag is read back in onActivityCreated. A fragment that was hidden when saved
        // is hidden again after being recreated.
        outState.putBoolean("HIDDEN_STATE",isHidden());
    }
}
