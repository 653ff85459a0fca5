/*
 * Keeps one process-wide OverlayView and shows it as a full-screen window over whichever Activity
 * was last passed to attachOverlayToActivity. The isOverlayVisible flag decides whether attach
 * actually adds the view; showOverlay and hideOverlay flip it and then attach or detach on the
 * recorded Activity. All window changes are posted to the main looper, so they happen after the
 * calling method returns. attachOverlayToActivity must be called at least once before showOverlay
 * does anything.
 */
package com.game.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.game.gamesdk.view.layout.OverlayView;

/**
 * 管理悬浮窗口的单例工具类，确保全局唯一。
 */
public class OverlayManager {
    private static OverlayManager instance;
    private final OverlayView overlayView; // 持有唯一的View实例
    private final Handler mainHandler;
    private Activity currentActivity; // 记录当前Activity，便于操作WindowManager

    // 添加一个标志来跟踪覆盖层的可见性状态
    private boolean isOverlayVisible = false;

    /**
     * Using the application context keeps the long-lived singleton view from holding on to an
     * Activity.
     */
    private OverlayManager(Context context) {
        // 确保View的Context始终是ApplicationContext
        this.overlayView = new OverlayView(context.getApplicationContext());
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取唯一的OverlayManager实例。
     */
    public static synchronized OverlayManager getInstance(Context context) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new OverlayManager(context);
        }
        return instance;
    }

    /**
     * 将唯一的覆盖层View附加到指定的Activity上。
     *
     * @param activity 需要显示悬浮窗的Activity。
     */
    public void attachOverlayToActivity(Activity activity) {
        // The Activity is recorded even while the overlay is hidden, so a later showOverlay knows
        // where to attach.
        this.currentActivity = activity;

        if (isOverlayVisible) {
            mainHandler.post(() -> {
                // A hide that came before this ran has the last word.
                if (!isOverlayVisible) {
                    return;
                }
                // 先从原父布局中移除
                if (overlayView.getParent() != null && overlayView.getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) overlayView.getParent();
                    parent.removeView(overlayView);
                }

                // Full-screen translucent application window that never takes focus, so key input
                // stays with the Activity.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT);
                WindowManager wm = activity.getWindowManager();

                // Removing first avoids adding a view that is already in a window, e.g. on a
                // repeated attach to the same Activity; an IllegalArgumentException just means the
                // view was not attached there.
                try {
                    wm.removeViewImmediate(overlayView);
                } catch (IllegalArgumentException ignored) {
                }

                wm.addView(overlayView, params);
            });
        }
    }

    /**
     * 将覆盖层从Activity的WindowManager中分离。
     *
     * @param activity 之前附加悬浮窗的Activity。
     */
    public void detachOverlayFromActivity(Activity activity) {
        // The parent is checked now, not when the posted task runs; an overlay that was never
        // added posts nothing.
        if (overlayView.getParent() != null) {
            mainHandler.post(() -> {
                try {
                    WindowManager wm = activity.getWindowManager();
                    wm.removeViewImmediate(overlayView);
                } catch (IllegalArgumentException ignored) {
                }
            });
        }
    }

    /**
     * 显示悬浮窗。这会将isOverlayVisible更新为显示状态，并尝试立即显示。
     */
    public void showOverlay() {
        // With no recorded Activity the call does nothing, and the flag is not updated either.
        if (currentActivity != null) {
            isOverlayVisible = true;
            attachOverlayToActivity(currentActivity);
        }
    }

    /**
     * 隐藏悬浮窗。这会将isOverlayVisible更新为隐藏状态，并从Activity中分离。
     */
    public void hideOverlay() {
        if (currentActivity != null) {
            isOverlayVisible = false;
            detachOverlayFromActivity(currentActivity);
        }
    }

    /**
     * 实时更新UI的通用方法。
     */
    public void updateOverlay(String title, String message) {
        // Forwards straight to the view on the calling thread, whether or not the overlay is
        // shown.
        overlayView.update(title, message);
    }
}
