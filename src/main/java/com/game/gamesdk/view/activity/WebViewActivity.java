/*
 * Full-screen in-app browser. openUrl starts it with the URL as an extra. onCreate inflates the
 * view binding, hides the system bars and then sets up the WebView, the toolbar actions and the
 * page load. The chrome client feeds the toolbar title and progress bar, and the view client
 * switches the StateView overlay between loading and content. The toolbar button and the back key
 * share goBackOrFinish.
 */
package com.game.gamesdk.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.game.gamesdk.R;
import com.game.gamesdk.databinding.ActivityWebViewBinding;
import com.game.gamesdk.utils.SKLog;
import com.github.nukc.stateview.StateView;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

/**
 * In-app web page: shows the URL given to openUrl in a WebView, with the page title and a
 * progress bar in the toolbar, pull-to-refresh, and back walking the page history before closing.
 */
public class WebViewActivity extends AppCompatActivity {
    private static final String TAG = "WebViewActivity";
    /**
     * The key that openUrl writes the URL under and that loadPage reads it back from.
     */
    private static final String EXTRA_URL = "url";

    //viewbinding
    private ActivityWebViewBinding binding;

    /**
     * Created by StateView.inject in initWebView and used from the view client's callbacks. It
     * stays null until initWebView has run.
     */
    public StateView mStateView;

    /**
     * 在应用内打开网页
     */
    public static void openUrl(Context context, String url) {
        SKLog.d(TAG, "openUrl url:" + url);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // FLAG_HIDE_BAR hides both the status bar and the navigation bar, so the page fills the
        // screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();

        initView();
    }

    private void initView() {
        // Must run before loadPage, because the clients it sets use mStateView.
        initWebView();
        bindEvent();
        loadPage();
    }

    private void bindEvent() {
        binding.navBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // reload fetches the current page again. The refresh spinner is cleared at once
                // instead of waiting for the page, because loading is already shown by the
                // progress bar and the StateView.
                binding.webView.reload();
                binding.swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here in every case, so the system's default back handling never
        // runs. Closing happens only through finish in goBackOrFinish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBackOrFinish() {
        // canGoBack is false on the first page, so pressing back there closes the activity.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();//返回上个页面
        } else {
            finish();
        }
    }

    private void loadPage() {
        // The extra is null when the activity was started without openUrl's key.
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A null or empty URL shows a toast and closes.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, getString(R.string.message_open_url_failed), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        SKLog.d(TAG, "open url:" + url);
        binding.webView.loadUrl(url);
    }

    private void initWebView() {
        SKLog.d(TAG, "initWebView");

        // 标题和加载进度
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                binding.navTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                binding.progressBar.setProgress(newProgress);
                // For example, progress 40 shows the bar filled to 40 and 100 hides it. A later
                // load that reports lower progress shows it again.
                binding.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // onPageStarted fires for every main-frame navigation, including reloads and link
                // taps. The loading overlay therefore covers each new page until onPageFinished
                // switches back to content.
                mStateView.showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mStateView.showContent();
            }
        });

        // 获取并配置 WebView 设置
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 启用 JavaScript
        webSettings.setDomStorageEnabled(true); // 启用 DOM 存储
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // A fixed 100% text zoom keeps page text at its designed size whatever the system
        // font-size setting is.
        webSettings.setTextZoom(100);
        // LOAD_DEFAULT uses a cached response only when its HTTP cache headers allow it and goes
        // to the network otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // inject attaches the StateView to the activity's content, which setContentView in
        // onCreate has already filled.
        mStateView = StateView.inject(this);
    }
}
