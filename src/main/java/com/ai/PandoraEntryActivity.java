/*
 * Shows a full-window splash image from activity creation until the framework reports its app
 * stream splash closed. onCreate layers a center-cropped ImageView over the decor view;
 * closeAppStreamSplash runs the superclass step, then detaches that view. The splashCover field
 * links both calls.
 */
package com.ai;

import ai.veldatro.chat.R;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

public class PandoraEntryActivity extends io.dcloud.PandoraEntryActivity {
    private final static String TAG = "SplashActivity";
    /**
     * Held so removeSplashCover detaches the exact view that onCreate added.
     */
    private ImageView splashCover;

    // Cover the window with the splash image until the app stream splash closes
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        splashCover = new ImageView(this);
        Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.splash);
        splashCover.setImageDrawable(drawable);
        // CENTER_CROP fills the window by cropping image edges instead of leaving uncovered bands.
        splashCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        splashCover.setLayoutParams(layoutParams);

        Window window = getWindow();
        // Fully transparent, so the splash image shows through the navigation bar.
        window.setNavigationBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        // Only a ViewGroup decor view can take a child; otherwise no cover is shown.
        if (decorView instanceof ViewGroup) {
            ViewGroup decorViewGroup = (ViewGroup) decorView;
            decorViewGroup.addView(splashCover);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void removeSplashCover() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        ViewParent splashCoverParent = splashCover.getParent();
        // The parent check turns removal into a no-op if the cover was never added or is already
        // gone, so repeated close calls do nothing.
        if (decorView instanceof ViewGroup && splashCoverParent == decorView) {
            ViewGroup decorViewGroup = (ViewGroup) decorView;
            decorViewGroup.removeView(splashCover);
            Log.i(TAG, "Success remove splash screen");
        }
    }

    @Override
    public void closeAppStreamSplash(String appid) {
        super.closeAppStreamSplash(appid);
        removeSplashCover();
    }
}
