/*
 * Keeps a single draggable floating button attached to the decor view of whichever resumed
 * activity is current. After initialize registers it for activity lifecycle callbacks, an
 * orientation listener and RxBus, onActivityResumed records the top activity, and
 * addFloatingButton builds a fresh button once setupWithPosition has supplied a position.
 * onActivityPaused clears the current activity so the next resumed one can take the button. The
 * hidden or shown state is persisted in SharedPreferences and reapplied to every new button. Badge
 * events from RxBus set a red-dot flag that is also carried over to later buttons.
 */
package com.game.gamesdk;

import static android.view.Surface.ROTATION_0;
import static android.view.Surface.ROTATION_90;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.game.gamesdk.model.BadgeItem;
import com.game.gamesdk.model.EventDetail;
import com.game.gamesdk.utils.BadgeRepository;
import com.game.gamesdk.utils.EventReporterImpl;
import com.game.gamesdk.utils.SKLog;
import com.game.gamesdk.utils.UiUtils;
import com.game.gamesdk.view.activity.MineActivity;
import com.game.gamesdk.view.layout.FloatingButton;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Lifecycle callbacks locate the activity that hosts the button; numActivityStarted counts started
 * minus stopped activities to detect a return to the foreground.
 */
public class FloatingButtonManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "FloatingButtonManager";
    /// 浮球显示(悬浮)窗口预设大小
    private static final float FAB_SIZE_DP = 80;
    /**
     * Eager singleton; all state lives in this instance and is touched from lifecycle callbacks,
     * the orientation listener and main-thread RxBus delivery.
     */
    private static final FloatingButtonManager instance = new FloatingButtonManager();
    /**
     * The view currently attached to an activity's decor view; each add builds a new one instead
     * of moving the old one.
     */
    private FloatingButton fab;
    /**
     * Weak, so a finished activity is not kept alive; cleared on pause, which lets the next
     * resumed activity take the button.
     */
    private WeakReference<Activity> currentActivity;
    private WeakReference<Application> mApp;
    /**
     * True until the first add, which places the button from the saved position or the initial
     * centre; later adds skip that placement.
     */
    private boolean firstTimeAdd = true;
    private boolean hasInitialized = false;
    private boolean showBadge = false;
    private int numActivityStarted = 0;
    /// 初始化浮球位置
    private int initialCenterX;
    /**
     * Each of these is either a pixel centre or an ExportFunc sentinel, and they are used only
     * once hasSetupPosition is true.
     */
    private int initialCenterY;
    private boolean hasSetupPosition = false;
    /// 浮球显示隐藏状态
    private int fabVisibility = View.VISIBLE;
    /**
     * The visibility is stored under this file and key so a hide or show survives restarts; it is
     * read back once in initialize.
     */
    private static final String SHARED_PREFERENCE_NAME = "FAB_VISIBILITY";
    private static final String KEY_VISIBILITY = "visibility";

    private FloatingButtonManager() {
    }

    /**
     * 获取浮球管理器
     */
    public static FloatingButtonManager getInstance() {
        return instance;
    }

    /**
     * 获取悬浮窗口大小
     */
    public int getFabSize() {
        // Without mApp there is no context for conversion, so 0 is returned; 80 dp at density 2
        // gives 160 px.
        if (mApp != null) {
            return UiUtils.dpToPx(mApp.get(), FAB_SIZE_DP);
        }
        return 0;
    }

    /**
     * 初始化浮球管理器
     */
    public void initialize(Application app) {
        // Repeat calls are ignored, so callbacks, the orientation listener and the RxBus
        // subscription are registered only once.
        if (hasInitialized) {
            return;
        }
        SKLog.d(TAG, "initialize with " + app);
        mApp = new WeakReference(app);
        app.registerActivityLifecycleCallbacks(this);

        OrientationEventListener orientationListener =
                new OrientationEventListener(app, SensorManager.SENSOR_DELAY_NORMAL) {
                    @Override
                    public void onOrientationChanged(int i) {
                        // Events are ignored unless a button is attached to a parent and an
                        // activity is current; otherwise the button is re-oriented and raised
                        // above sibling views.
                        if (fab == null
                                || !fab.isAttachedToWindow()
                                || fab.getParent() == null
                                || currentActivity == null) {
                            return;
                        }

                        FloatingButton.Orientation orientation = getDetailedOrientation(currentActivity.get());
                        fab.onOrientationChange(orientation);
                        fab.bringToFront();
                    }
                };

        // The listener runs only on devices that can detect orientation.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
        // A stored visibility overrides the VISIBLE default before any button is created.
        SharedPreferences sp = getVisibilityConfigPref();
        if (sp.contains(KEY_VISIBILITY)) {
            fabVisibility = sp.getInt(KEY_VISIBILITY, View.VISIBLE);
        }

        // Registration makes updateBadge receive NOTIFY_BADGE_UPDATE events on the main thread.
        RxBus.get().register(this);
        hasInitialized = true;
    }


    /**
     * 设置浮球位置
     */
    public void setupWithPosition(int centerX, int centerY) {
        SKLog.d(TAG, "initial position, centerX = " + centerX + ", centerY = " + centerY);
        // The position is kept even when no activity is current, so a later resume can add the
        // button; with a current activity the button is rebuilt at once.
        initialCenterX = centerX;
        initialCenterY = centerY;
        hasSetupPosition = true;

        if (currentActivity == null) {
            return;
        }

        Activity activity = currentActivity.get();

        if (activity != null) {
            addFloatingButton(activity);
        }
    }

    /**
     * 隐藏浮球
     */
    public void hideFloatingButton() {
        // The hidden state is saved before touching the view, so buttons created later start
        // hidden too.
        fabVisibility = View.INVISIBLE;
        saveVisibilityChange(fabVisibility);
        if (fab != null) {
            fab.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示浮球
     */
    public void showFloatingButton() {
        // The shown state is saved even without a button or activity; the view itself becomes
        // visible only if the current activity allows it.
        fabVisibility = View.VISIBLE;
        saveVisibilityChange(fabVisibility);
        if (fab == null) {
            return;
        }

        if (currentActivity == null || currentActivity.get() == null) {
            return;
        }

        Activity activity = currentActivity.get();

        if (canShowFloatingButton(activity)) {
            fab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取浮球显示状态的Pref存储
     */
    private SharedPreferences getVisibilityConfigPref() {
        return MainApplication.getAppContext().getSharedPreferences(SHARED_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * 存储隐藏状态
     */
    private void saveVisibilityChange(int visibility) {
        // apply writes in the background, so the in-memory fabVisibility field is what the rest of
        // this process uses.
        SharedPreferences prefs = getVisibilityConfigPref();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(KEY_VISIBILITY, visibility);
        editor.apply();
    }

    /**
     * 判断activity是否源自SDK
     */
    private static boolean isActivityFromSdk(Activity activity) {
        if (activity == null) {
            return false;
        }

        // A prefix match on package names, so activities in subpackages such as view.activity
        // count as SDK activities; a null package on either side counts as not from the SDK.
        Package sdkPackage = FloatingButtonManager.class.getPackage();

        if (sdkPackage == null) {
            return false;
        }

        String sdkPackageName = sdkPackage.getName();
        Package activityPackage = activity.getClass().getPackage();

        if (activityPackage == null) {
            return false;
        }

        String activityPackageName = activityPackage.getName();

        return activityPackageName.startsWith(sdkPackageName);
    }

    private boolean canShowFloatingButton(Activity activity) {
        // An IFabPresenter activity decides for itself, even if it is an SDK activity; otherwise
        // SDK activities never show the button. A refusal also hides any existing button.
        if (activity instanceof IFabPresenter) {
            if (!((IFabPresenter) activity).shouldShowFloatingButton()) {
                if (fab != null) {
                    fab.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        }
        else if (isActivityFromSdk(activity)) {
            if (fab != null) {
                fab.setVisibility(View.INVISIBLE);
            }

            return false;
        }

        return true;
    }

    /**
     * 添加浮球
     */
    private void addFloatingButton(Activity activity) {
        // The activity is recorded before the checks, so if no position is set yet, a later
        // setupWithPosition still finds it and adds the button.
        currentActivity = new WeakReference(activity);

        if (!hasSetupPosition) {
            return;
        }

        if (!canShowFloatingButton(activity)) {
            return;
        }

        // The previous button is detached from its old parent before a new one is built, so at
        // most one button is attached at a time.
        if (fab != null) {
            if (fab.getParent() != null && fab.getParent() instanceof ViewGroup) {
                ((ViewGroup) fab.getParent()).removeView(fab);
            }

            fab = null;
        }

        // Setup fab UI - layout param/click listener/position
        fab = new FloatingButton(activity);
        // 浮球红点及显示隐藏状态设置
        fab.setShowBadge(showBadge);
        // Visibility is applied before the view is added, so a hidden state carries over between
        // activities.
        fab.setVisibility(fabVisibility);
        setupFloatingActionButton();

        // Only the first add uses the saved or initial position; later adds use default layout
        // params and rely on resetPosition after the first layout.
        if (firstTimeAdd) {
            setupFABWithLastPositionIfNeed(activity);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    UiUtils.dpToPx(activity, FAB_SIZE_DP),
                    UiUtils.dpToPx(activity, FAB_SIZE_DP));
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // 添加浮球到布局中
            decorView.addView(fab, params);
            ViewGroup parentView = (ViewGroup) fab.getParent();
            // The listener removes itself after one callback, so positioning runs once per add,
            // after the decor view has laid out the button.
            parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fab.resetPosition(getDetailedOrientation(activity));

                    // Remove the listener before proceeding
                    parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    fab.bringToFront();
                }
            });
        }

        firstTimeAdd = false;
        fab.dimAnimation();
        SKLog.d(TAG, "on add to activity");
    }

    private void setupFloatingActionButton() {
        // A tap opens MineActivity on the current activity and reports the click; taps while no
        // activity is current do nothing.
        fab.setOnTapListener(view -> {
            if (currentActivity != null) {
                // 打开我的界面
                MineActivity.showMine(currentActivity.get());
                // 点击统计
                EventReporterImpl.traceFABClick();
            }
        });
    }

    private void setupFABWithLastPositionIfNeed(Activity activity) {
        // A saved position takes precedence over the centre passed to setupWithPosition.
        if (FloatingButton.hasSavedPosition()) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    UiUtils.dpToPx(activity, FAB_SIZE_DP),
                    UiUtils.dpToPx(activity, FAB_SIZE_DP));
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // 添加浮球到布局中
            decorView.addView(fab, params);
            ViewGroup parentView = (ViewGroup) fab.getParent();
            parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fab.resetPosition(getDetailedOrientation(activity));

                    // Remove the listener before proceeding
                    parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    fab.bringToFront();
                }
            });
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    UiUtils.dpToPx(activity, FAB_SIZE_DP),
                    UiUtils.dpToPx(activity, FAB_SIZE_DP));
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            int gravity = Gravity.NO_GRAVITY;

            // FAB_X_RIGHT is tested before FAB_X_LEFT; any other value is a centre x turned into a
            // left edge by subtracting half the size, e.g. centre 300 with a 160 px button gives x
            // = 220.
            if (initialCenterX == ExportFunc.FAB_X_RIGHT) {
                gravity = Gravity.END;
            } else if (initialCenterX == ExportFunc.FAB_X_LEFT) {
                gravity = Gravity.START;
            } else {
                fab.setX(initialCenterX - 0.5f * UiUtils.dpToPx(activity, FAB_SIZE_DP));
            }
            // FAB_Y_CENTER has the same value as FAB_X_LEFT; other values become a top edge the
            // same way, e.g. centre 50 with a 160 px button gives y = -30.
            if (initialCenterY == ExportFunc.FAB_Y_CENTER) {
                gravity |= Gravity.CENTER_VERTICAL;
            } else {
                int diameter = UiUtils.dpToPx(activity, FAB_SIZE_DP);
                fab.setY(initialCenterY - 0.5f * diameter);
            }
            params.gravity = gravity;
            // 添加浮球到布局中
            decorView.addView(fab, params);
            ViewGroup parentView = (ViewGroup) fab.getParent();
            parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // After layout, y is clamped into [0, parentHeight - buttonHeight]: the -30
                    // above becomes 0, and with a 1000 px parent and a 160 px button a y of 900
                    // becomes 840. The clamped position is saved before resetPosition runs.
                    float oldY = fab.getY();
                    // 悬浮窗口所在的父窗口的高度
                    int parentHeight = ((View) fab.getParent()).getHeight();
                    // 悬浮窗口y最大值,父窗口高度 - 窗口高度
                    float maxY = parentHeight - fab.getHeight();
                    float newY = Math.min(Math.max(oldY, 0), maxY);
                    fab.setY(newY);
                    // save floating position
                    fab.saveFloatingPosition();
                    fab.resetPosition(getDetailedOrientation(activity));

                    // Remove the listener before proceeding
                    parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    fab.bringToFront();
                }
            });
        }
    }

    /**
     * 更新浮球红点显示状态
     *
     * @param details 红点相关联的详情数据
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("NOTIFY_BADGE_UPDATE")
    })
    public void updateBadge(EventDetail<List<BadgeItem>> details) {
        // showBadge becomes true if at least one item asks for a red dot, and a null or empty list
        // clears it. The flag is kept even while the button is hidden, and addFloatingButton
        // applies it to the next button it builds.
        showBadge = false;
        List<BadgeItem> data = details.getData();

        if (data == null || data.isEmpty()) {
            showBadge = false;
        } else {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).shouldShowRedDotBadge()) {
                    showBadge = true;
                    break;
                }
            }
        }
        // 浮球状态为显示状态，才更新浮球红点
        if (fab != null && fab.isAttachedToWindow() && fab.getVisibility() == View.VISIBLE) {
            fab.setShowBadge(showBadge);
        }

    }


    private FloatingButton.Orientation getDetailedOrientation(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        // Combines configuration orientation with display rotation: in portrait, rotation 0 or 90
        // gives PORTRAIT and 180 or 270 gives PORTRAIT_UPSIDE_DOWN; landscape splits the same way
        // into LANDSCAPE_LEFT and LANDSCAPE_RIGHT; anything else is UNDEFINED.
        int rotation = defaultDisplay.getRotation();
        Configuration configuration = activity.getResources().getConfiguration();
        int orientation = configuration.orientation;

        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (rotation == ROTATION_0 || rotation == ROTATION_90) {
                    return FloatingButton.Orientation.PORTRAIT;
                } else {
                    return FloatingButton.Orientation.PORTRAIT_UPSIDE_DOWN;
                }
            case Configuration.ORIENTATION_LANDSCAPE:
                if (rotation == ROTATION_0 || rotation == ROTATION_90) {
                    return FloatingButton.Orientation.LANDSCAPE_LEFT;
                } else {
                    return FloatingButton.Orientation.LANDSCAPE_RIGHT;
                }
            default:
                return FloatingButton.Orientation.UNDEFINED;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * Badge data is fetched only on the step from zero started activities to one, when the app
     * returns to the foreground, not on every switch between activities.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // 只在没有已启动的activity时拉取红点数据
        if (numActivityStarted == 0) {
            // 获取红点数据
            BadgeRepository.fetchBadgeDetails();
        }

        numActivityStarted = numActivityStarted + 1;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A resumed activity takes the button only after onActivityPaused has cleared the current
        // one, and only if it is the top activity of the top task.
        if (currentActivity != null) {
            return;
        }

        if (isTopMostActivity(activity)) {
            addFloatingButton(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clearing the reference on pause lets the next resumed activity take over; the view stays
        // in the paused activity until that activity is destroyed or a new button replaces it.
        if (currentActivity != null && activity == currentActivity.get()) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        numActivityStarted = numActivityStarted - 1;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The button is removed only when the destroyed activity is still the current one.
        if (currentActivity != null && activity == currentActivity.get()) {
            ViewGroup parent = (ViewGroup) fab.getParent();
            if (fab != null && parent != null) {
                parent.removeView(fab);
                fab = null;
            }
        }
    }

    private boolean isTopMostActivity(Activity activity) {
        if (mApp != null) {
            ActivityManager am =
                    (ActivityManager) mApp.get().getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                // Asks for the single top task and compares its top activity's class name with
                // this activity's class; with no ActivityManager or no mApp the result is false.
                ComponentName topActivity =
                        am.getRunningTasks(1).get(0).topActivity;

                return topActivity.getClassName().equals(activity.getClass().getName());
            }
        }

        return false;
    }

    /**
     * Implemented by activities that decide whether the button appears over them;
     * canShowFloatingButton consults it before the SDK-package check.
     */
    public interface IFabPresenter {
        boolean shouldShowFloatingButton();
    }
}
