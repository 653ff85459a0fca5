/*
 * Shows a web page in a full-screen WebView, using the URL held in
 * MainApplication.g_sdkConfig.kefu_url, or closes at once with a toast when that URL is empty. A
 * StateView overlay shows loading from each page start to its finish, and pull-to-refresh reloads
 * the page. The back key steps back through web history before it closes the screen. The page gets
 * a JsInterface bridge named "gameBridge". The activity registers with RxBus in onCreate and
 * unregisters in onDestroy, and closes itself when a "CLOSE_MALL" event arrives.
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

public class KeFuActivity extends AppCompatActivity {
    private static final String TAG = "MallActivity";
    WebView web_view;
    public StateView mStateView;
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        // Hides both the status and navigation bars so the page fills the screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        initView();
        // Registration is needed for closeSelf to receive "CLOSE_MALL" events; onDestroy
        // unregisters it.
        RxBus.get().register(this);

    }

    private void initView() {
        web_view = findViewById(R.id.web_view);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // initWebView must run before loadMainPage so the clients and mStateView exist when the
        // first page starts.
        initWebView();
        bindEvent();
        loadMainPage();

    }


    private void bindEvent() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                web_view.reload();
                // The swipe spinner is stopped at once; loading progress is shown by the StateView
                // overlay through onPageStarted.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back here and returns true, so the key never reaches the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (web_view.canGoBack()) {
                web_view.goBack();//返回上个页面
            } else {
                finish(); //退出WebView
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * A null or empty URL shows a toast and finishes. Exceptions, for example from a missing
     * g_sdkConfig, are only logged and leave the screen open.
     */
    private void loadMainPage() {
        try {
            if (!TextUtils.isEmpty(MainApplication.g_sdkConfig.kefu_url)) {
                SKLog.d(TAG, "open url:" + MainApplication.g_sdkConfig.kefu_url);
                web_view.loadUrl(MainApplication.g_sdkConfig.kefu_url);
                SKLog.d(TAG, "open url with WebView...");
            } else {
                Toast.makeText(KeFuActivity.this, getString(R.string.message_open_url_failed), Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            SKLog.e(TAG, "error:" + e.getMessage());
        }
    }

    private void initWebView() {
        SKLog.d(TAG, "initWebView");

        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                SKLog.d(TAG, "alert:" + message);
                // Returning false lets the WebView handle the alert in its default way after
                // logging it.
                return false;
            }
        });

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
                // Returning null means no request is replaced; the WebView loads everything
                // itself.
                return null;
            }
        });


        // 获取并配置 WebView 设置
        WebSettings webSettings = web_view.getSettings();

        // 基本设置
        webSettings.setJavaScriptEnabled(true); // 启用 JavaScript
        webSettings.setDomStorageEnabled(true); // 启用 DOM 存储
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);

        // 不允许 file:// 页面跨域访问
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // 缩放相关设置
        webSettings.setTextZoom(100); // 设置文本缩放比例为100%

        // 允许自动开窗操作
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 默认缓存策略

        // 配置 JavaScript 桥接
        web_view.addJavascriptInterface(new JsInterface(this), "gameBridge");


        // 清除缓存
        web_view.clearCache(true);


        // Injected after the clients are set but before loadMainPage, because onPageStarted and
        // onPageFinished call mStateView.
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
        // 反注册
        RxBus.get().unregister(this);

    }


    /**
     * Runs on the main thread for any "CLOSE_MALL" event; the string payload is ignored.
     */
    @Subscribe(tags = {@Tag(value = "CLOSE_MALL")}, thread = EventThread.MAIN_THREAD)
    public void closeSelf(String param) {
        try {
            finish();
        } catch (Exception e) {
            SKLog.e(TAG, "closeSelf error:" + e.getMessage());
        }
    }

    private void openWithBrowser(String url) {
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
