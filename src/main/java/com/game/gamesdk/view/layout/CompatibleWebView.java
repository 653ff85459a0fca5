/*
 * Every constructor passes its context through getFixedContext before WebView sees it. On API 21
 * and 22 only, that swaps it for a configuration context made from an empty Configuration. On
 * every other API level the caller's context is used unchanged.
 */
package com.game.gamesdk.view.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that can be inflated on Android 5.0/5.1, where a WebView built with an AppCompat
 * context crashes; there it gets a plain configuration context. Other versions use the context
 * as given.
 */
public class CompatibleWebView extends WebView {

    public CompatibleWebView(Context context) {
        super(getFixedContext(context));
    }

    public CompatibleWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public CompatibleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The new context is derived from the caller's, so the WebView still belongs to the
            // same app, but it carries the given Configuration instead of the caller's wrapping.
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
