/*
 * Fragment base that inflates a layout once, binds views with ButterKnife, runs subclass init
 * hooks and defers loadData until the fragment is both attached to a created activity and marked
 * visible to the user. onCreateView keeps the first inflated root view and, while needsLoad is
 * true, calls initView, initData, initListener and afterInit in that order. onActivityCreated and
 * setUserVisibleHint each record their half of the condition and call lazyLoad, so whichever of
 * the two arrives last triggers the load.
 */
package com.norvotro.vpn.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class LazyLoadBaseFragment extends Fragment {

    protected View rootView;
    protected Context context;

    private boolean created;//创建标识
    protected boolean visibleToUser;//可显示标识
    protected boolean needsLoad = true;//是否需要重新加载数据

    protected void initArgs(Bundle bundle) {
    }

    protected void initView() {
    }

    public abstract void loadData();

    public abstract int getLayoutId();

    protected void initListener() {
    }

    protected void initData() {
    }

    protected void afterInit() {
    }

    protected boolean shouldReloadOnVisible() {
        return false;
    }

    // Loads data only once the activity is created and the fragment is visible
    protected void lazyLoad() {
        if (created && visibleToUser) {
            if (needsLoad) {
                loadData();
                // After the first load needsLoad takes the value of shouldReloadOnVisible; with
                // the default false, loadData runs once and later onCreateView calls skip the init
                // hooks.
                needsLoad = shouldReloadOnVisible();
            }
        }
    }

    protected void onInvisible() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        created = true;
        lazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is reused, so a recreated view hierarchy keeps its old widgets; binding
        // still runs on every call because onDestroyView unbinds.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(getLayoutId(), container, false);
        }
        ButterKnife.bind(this, this.rootView);

        this.context = getActivity();
        initArgs(savedInstanceState);

        if (needsLoad) {
            initView();
            initData();
            initListener();
            afterInit();
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
            lazyLoad();
        } else {
            visibleToUser = false;
            onInvisible();
        }
    }

}
