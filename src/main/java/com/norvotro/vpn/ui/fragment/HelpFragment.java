/*
 * Help page shown in an X5 web view with a JavaScript bridge, a load timeout and an error banner.
 * The base class calls initView, initData and initListener in that order: initView shows a loading
 * dialog and hides the web view, initData requests the home page and sets ready, and initListener
 * installs the web client, the JSHook bridge and both timers. Each page start hides the view and
 * starts a countdown that stops the load if progress is under 100 and marks it cancelled.
 * onPageFinished turns that flag into hasError, which a repeating timer started in onResume polls
 * to show or hide the error banner.
 */
package com.norvotro.vpn.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.norvotro.pptp.R;
import com.norvotro.vpn.common.util.ToastUtil;
import com.norvotro.vpn.common.util.ViewUtil;
import com.norvotro.vpn.common.x5web.JSHook;
import com.norvotro.vpn.common.x5web.X5WebView;
import com.norvotro.vpn.ui.callback.BackHandler;
import com.norvotro.vpn.ui.control.CountdownTimer;
import com.norvotro.vpn.ui.control.RepeatingTimer;

public class HelpFragment extends ActivityBaseFragment implements BackHandler {

    @Bind(R.id.fr_wv)
    X5WebView help_wv;

    private JSHook jsHook;

    @Bind(R.id.fr_tv)
    TextView fr_tv;

    @Bind(R.id.web_error)
    TextView web_error;

    /**
     * Set only after initData's first goHome, so both click handlers do nothing before then.
     */
    private boolean ready = false;

    /**
     * loadCancelled is set by the countdown when it stops a slow load; hasError is derived from it
     * in onPageFinished and read by the banner timer.
     */
    private boolean loadCancelled = false;
    private boolean hasError = false;
    private CountdownTimer progressController = null;
    private RepeatingTimer timer = null;

    private WebViewClient webViewClient = new WebViewClient() {

        // 历史记录更新后，如需要则清除历史
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // goHome sets the flag after requesting the home URL, so the first history update of
            // that load wipes earlier pages and the home page becomes the history root.
            if (clearHistoryPending) {
                clearHistoryPending = false;
                view.clearHistory();
            }
        }

        // 开始载入页面调用的，我们可以设定一个loading的页面，告诉用户程序在等待网络响应。
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Kept hidden until onPageFinished confirms the load was not cancelled.
            view.setVisibility(View.GONE);

            loadCancelled = false;
            hasError = false;
            // Resetting first keeps a countdown left from a previous page from firing against the
            // new load; the listener is rebuilt for the view that is starting.
            progressController.reset();
            progressController.setListener(new StopLoadingListener(view));
            progressController.start(5);
        }//加载页面结束的时候调用。

        @Override
        public void onPageFinished(WebView view, String url) {

            // Only reacts while the fragment is visible to the user; when it is hidden, the
            // loading dialog stays up, the view stays hidden and a pending cancel flag is not
            // consumed.
            if (getUserVisibleHint()) {
                dismissLoading();
                // A load stopped by the countdown also ends here; it becomes hasError and the view
                // stays hidden, so the next banner tick shows the error text.
                if (loadCancelled) {
                    loadCancelled = false;
                    hasError = true;
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }

            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Once a link is followed, later loads prefer cached content over the network.
            view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            // http and https links are loaded in this view (only while visible) and false is
            // returned; any other scheme returns true, so the web view does not load it.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                if (getUserVisibleHint()) {
                    view.loadUrl(url);
                }
                return false;
            }
            return true;
        }

    };

    @OnClick(R.id.web_error)
    void OnRefresh() {
        // The reload goes through the JavaScript bridge; the toast covers the case where the
        // bridge was never created.
        if (ready) {
            if (jsHook != null) {
                showLoading("刷新页面中...");
                jsHook.reload();
            } else {
                ToastUtil.showToast(activity, "刷新失败！请点击顶部重载");
            }
        }
    }

    @OnClick(R.id.fr_tv) //刷新
    void OnRefreshClick() {
        if (ready) {
            goHome();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fr_web;
    }

    @Override
    public void goBack() {
        jsHook.back();
    }

    @Override
    protected void initView() {
        super.initView();

        showLoading("初始化页面");
        help_wv.setContext(context);
        help_wv.setVisibility(View.GONE);

        fr_tv.setText("帮助");
    }

    @Override
    protected void initListener() {
        help_wv.setWebViewClient(webViewClient);

        jsHook = new JSHook(help_wv, context);
        help_wv.addJavascriptInterface(jsHook, "JSHook");

        progressController = new CountdownTimer();
        timer = new RepeatingTimer();
        timer.setListener(new ErrorVisibilityListener());
    }

    @Override
    protected void initData() {
        goHome();
        ready = true;
    }

    @Override
    public void loadData() {

    }

    private boolean clearHistoryPending = false;

    private void goHome() {
        // help_wv is null after onDestroy, so a late click does nothing.
        if (help_wv != null) {
            help_wv.goUrl();
            clearHistoryPending = true;
        }
    }

    @Override
    public void onDestroy() {
        // The cache is cleared and the view destroyed before the base onDestroy; nulling the field
        // turns goHome into a no-op afterwards.
        if (help_wv != null) {
            help_wv.clearCache(true);
            help_wv.destroy();
            help_wv = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HelpFragment");
        // Web view timers are paused while the fragment is paused and resumed in onResume.
        help_wv.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("HelpFragment");

        help_wv.resumeTimers();

        // Starts polling hasError with the argument 500; onStop stops it, so the banner only
        // updates between resume and stop.
        timer.start(500);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (timer != null) {
            timer.stop();
        }
    }

    /**
     * Runs on each timer tick and maps hasError to the error text's visibility; since every page
     * start resets hasError to false, the banner hides on the next tick.
     */
    private class ErrorVisibilityListener implements RepeatingTimer.UpdateListener {

        @Override
        public void onUpdate() {
            if (hasError) {
                ViewUtil.setVisibility(web_error, View.VISIBLE);
            } else {
                ViewUtil.setVisibility(web_error, View.GONE);
            }
        }

    }

    private class StopLoadingListener implements CountdownTimer.CountdownListener {
        public WebView webView;

        public StopLoadingListener(WebView wv) {
            webView = wv;
        }

        @Override
        public void onCountdownTick() {
        }

        @Override
        public void onCountdownFinished() {
            // A page still under 100 percent progress when the countdown ends is treated as timed
            // out: it is flagged cancelled and stopped, so that onPageFinished reports it as an
            // error.
            if (webView.getProgress() < 100) {
                loadCancelled = true;
                webView.stopLoading();
            }
            // Reset after every finish so the same timer can be started again for the next page.
            progressController.reset();
        }
    }

}
