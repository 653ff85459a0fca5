/*
 * Shows a full-screen in-app mall page in a WebView, loading the address held in the SDK's global
 * config and exposing a JsInterface to page scripts. onCreate hides the system bars, wires the
 * views, sets up the WebView, binds pull-to-refresh and loads the page, then registers with RxBus.
 * The WebViewClient switches the shared StateView between loading and content as pages start and
 * finish. The activity closes when the back key runs out of page history or when a CLOSE_MALL
 * event arrives on the bus.
 */
package com.game.gamesdk.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.game.gamesdk.MainApplication;
import com.game.gamesdk.R;
import com.game.gamesdk.model.JsInterface;
import com.game.gamesdk.utils.SKLog;
import com.github.nukc.stateview.StateView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

public class MallActivity extends AppCompatActivity {
    private static final String TAG = "MallActivity";

    WebView web_view;

    public StateView mStateView;

    public SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);

        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();

        // RxBus registration comes after the views are ready, so a CLOSE_MALL event is only
        // handled once setup has run.
        initView();

        RxBus.get().register(this);
    }

    private void initView() {
        web_view = findViewById(R.id.web_view);
        mSwipeRefreshLayout = this.findViewById(R.id.swipeRefreshLayout);

        // initWebView must run before loadMainPage, because it assigns mStateView, which the
        // page-start and page-finish callbacks use.
        initWebView();

        bindEvent();

        loadMainPage();

    }

    private void bindEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                web_view.reload();
                // The spinner is cleared at once rather than when the reload ends; the StateView
                // loading view covers the wait instead.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through the WebView's page history first and closes the activity only on
            // its first page; returning true stops the default back handling.
            if (web_view.canGoBack()) {
                web_view.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 在WebView中加载商城页面
     */
    private void loadMainPage() {
        try {
            // open url
            if (!TextUtils.isEmpty(MainApplication.g_sdkConfig.mall_url)) {
                SKLog.d(TAG, "open url:" + MainApplication.g_sdkConfig.mall_url);
                web_view.loadUrl(MainApplication.g_sdkConfig.mall_url);
                SKLog.d(TAG, "open url with WebView...");
            } else {
                Toast.makeText(this, getString(R.string.message_open_url_failed), Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            SKLog.e(TAG, "error:" + e.getMessage());
        }
    }



    private void initWebView() {
        SKLog.d(TAG, "initWebView");
        // 处理JavaScript对话框、网站图标、网站标题以及网页加载进度等
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                SKLog.d(TAG, "alert:" + message);
                // Returning false leaves the alert to WebView's default handling after it is
                // logged.
                return false;
            }
        });

        // 处理各种通知
        web_view.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                mStateView.showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mStateView.showContent();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Returning null lets every request load from the network as usual.
                return null;
            }

        });

        WebSettings webSettings = web_view.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持Javascript
        webSettings.setDomStorageEnabled(true);  // 支持DOM Storage
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true); // 支持数据库
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);


        // A fixed 100 percent text zoom keeps the page layout from following the system font size.
        webSettings.setTextZoom(100); // 防止字体变大
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //交互js
        web_view.addJavascriptInterface(new JsInterface(this),"gameBridge");

        // Passing true also clears the disk cache, so each opening fetches fresh content.
        web_view.clearCache(true);
        mStateView = StateView.inject(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        SKLog.d(TAG, "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SKLog.d(TAG, "onDestroy");
        // Paired with the registration in onCreate, so a destroyed activity gets no more bus
        // events.
        RxBus.get().unregister(this);
    }

    /**
     * Runs on the main thread when a String event tagged CLOSE_MALL is posted; the message text is
     * not read.
     */
    @Subscribe(tags = {
            @Tag("CLOSE_MALL")
    }, thread = EventThread.MAIN_THREAD)
    public void closeSelf(String message) {
        try {
            finish();
        } catch (Exception e) {
            SKLog.e(TAG, "closeSelf error:" + e.getMessage());
        }
    }

    private void openWithBrowser(String url) {
        // Hands the URL to the system as an ACTION_VIEW intent, so another app such as a browser
        // opens it outside this WebView.
        Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
