/*
 * A draggable round floating button that snaps to the nearest screen edge when released close to
 * it, dims itself after a short idle delay, and stores its position as ratios of the free screen
 * area so the position survives restarts. All gestures arrive through the inner content view's
 * touch listener. ACTION_DOWN cancels pending work and posts undimRunnable, ACTION_MOVE drags the
 * outer frame, and ACTION_UP either calls the tap listener or runs snapToEdgeIfNeed. Snapping sets
 * locationType, targetEdge and the badge corner, animates into place, saves the ratios and
 * schedules dimRunnable through the shared animationHandler. On an orientation change,
 * resetPosition maps the stored ratios onto the new screen size.
 */
package com.game.gamesdk.view.layout;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.game.gamesdk.MainApplication;
import com.game.gamesdk.R;
import com.game.gamesdk.utils.UiUtils;

public class FloatingButton extends FrameLayout {

    /**
     * Badge diameter in dp; FloatingButtonContent.onDraw converts it to pixels and draws the badge
     * with half of it as radius.
     */
    public static final int BADGE_SIZE_DP = 10;

    private static final String TAG = "FloatingButton";
    private static final String SHARED_PREFERENCE_NAME = "FAB_POS";
    /**
     * Alpha given to both the frame and the content while dimmed; undimming sets both back to 1.
     */
    private static final float DIM_ALPHA = 0.5F;

    /**
     * Both keys must be present for hasSavedPosition to report a stored position.
     */
    private static final String KEY_AXIS_X_RATIO = "x_ratio";
    private static final String KEY_AXIS_Y_RATIO = "y_ratio";

    /**
     * Largest gap in dp between the button and its closest edge at which a release still snaps;
     * past it the button stays where it was dropped.
     */
    private static final int SNAP_EDGE_THRESHOLD_DP = 32;

    /**
     * UNDEFINE holds until the first snap or reset. EDGE means docked, so dimming slides the
     * button halfway past targetEdge. ARBITRARY means free-floating, so dimming only fades it.
     */
    private static final int LOCATION_TYPE_UNDEFINE = 0;
    private static final int LOCATION_TYPE_EDGE = 1;
    private static final int LOCATION_TYPE_ARBITRARY = 2;

    /**
     * DIM is set when a dim animation ends and ANIMATING while a dim or snap animation runs; UNDIM
     * otherwise. ACTION_UP treats ANIMATING like a drag and snaps instead of tapping.
     */
    private static final int STATE_DIM = 1;
    private static final int STATE_ANIMATING = 2;
    private static final int STATE_UNDIM = 3;

    public enum Edge {
        TOP,
        LEFT,
        BOTTOM,
        RIGHT
    }

    public enum Corner {
        TOP_RIGHT,
        TOP_LEFT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    public enum Orientation {
        PORTRAIT,
        PORTRAIT_UPSIDE_DOWN,
        LANDSCAPE_LEFT,
        LANDSCAPE_RIGHT,
        UNDEFINED
    }

    /**
     * Edge the button is docked to; dimRunnable reads it only when locationType is EDGE.
     */
    private Edge targetEdge = Edge.LEFT;
    private int viewState;

    /**
     * Position as a fraction of (screen size minus button size) on each axis, loaded in init,
     * written by saveFloatingPosition and applied by resetPosition. Example: x 460 on a 1080 px
     * screen with a 160 px button gives 460 / 920 = 0.5.
     */
    private float axisXRatio;
    private float axisYRatio;

    // 坐标
    private float dX;
    /**
     * With dX, the offset between the view's position and the raw finger position at ACTION_DOWN,
     * so dragging keeps the grabbed point under the finger.
     */
    private float dY;
    /**
     * Raw finger position at ACTION_DOWN, compared at ACTION_UP to tell a tap from a drag.
     */
    private float initialTouchX;
    private float initialTouchY;
    /**
     * Touch point in content-local coordinates, used as the pivot so the undim scale-up grows
     * around the finger.
     */
    private float contentTouchX;
    private float contentTouchY;

    private int locationType = LOCATION_TYPE_UNDEFINE;
    /**
     * Last orientation applied by resetPosition; onOrientationChange does nothing while the
     * orientation matches it.
     */
    private Orientation previousOrientation = Orientation.UNDEFINED;

    private FloatingButtonContent content;

    private View.OnClickListener tapListener;

    /**
     * Every delayed dim or undim goes through this one handler, and each new post clears all
     * pending callbacks first, so only the latest scheduled animation runs.
     */
    private final Handler animationHandler = new Handler();

    public FloatingButton(Context context) {
        super(context);
        init(context);
    }

    public FloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Fades content and frame to DIM_ALPHA, drops the shadow background and resets the scale to 1.
     * The early return stops a second post from sliding an already dimmed, docked button again.
     */
    private final Runnable dimRunnable = () -> {
        if (viewState == STATE_DIM) {
            return;
        }

        // Set before the animation starts so a finger lifted during it counts as a drag.
        viewState = STATE_ANIMATING;
        content.animate().alpha(DIM_ALPHA).start();

        removeShadow();
        ViewPropertyAnimator animator =
                animate()
                        .alpha(DIM_ALPHA)
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(250)
                        .withEndAction(() -> {
                            viewState = STATE_DIM;
                            bringToFront();
                        });

        // Slides by half the content size toward the docked edge, e.g. docked LEFT with 100 px
        // content moves by -50 px on x, leaving half the button on screen.
        if (locationType == LOCATION_TYPE_EDGE) {
            if (targetEdge == Edge.TOP) {
                animator.translationYBy(content.getHeight() * -0.5f);
            } else if (targetEdge == Edge.LEFT) {
                animator.translationXBy(content.getWidth() * -0.5f);
            } else if (targetEdge == Edge.BOTTOM) {
                animator.translationYBy(content.getHeight() * 0.5f);
            } else {
                animator.translationXBy(content.getWidth() * 0.5f);
            }
        }
        animator.start();
    };

    /**
     * Restores full alpha and the shadow, then scales the frame to 2x around the touch point with
     * a large translationZ so it shows above siblings.
     */
    private final Runnable undimRunnable = () -> {
        // A dimmed button is dim no longer, so a later dimRunnable dims it again.
        if (viewState == STATE_DIM) {
            viewState = STATE_UNDIM;
        }
        content.animate().alpha(1F).start();

        setupShadow(getContext());
        // The previous pivot is kept so the end action can put it back once the scale-up finishes.
        float oldPivotX = getPivotX();
        float oldPivotY = getPivotY();
        setPivotX(contentTouchX);
        setPivotY(contentTouchY);

        if (locationType == LOCATION_TYPE_EDGE) {
            animate()
                    .alpha(1F)
                    .scaleX(2F)
                    .scaleY(2F)
                    .translationZ(1000F)
                    .withEndAction(() -> {
                        setPivotX(oldPivotX);
                        setPivotY(oldPivotY);
                        bringToFront();
                    })
                    .setDuration(100)
                    .start();

        } else {
            animate()
                    .alpha(1F)
                    .scaleX(2F)
                    .scaleY(2F)
                    .translationZ(1000F)
                    .setDuration(100)
                    .withEndAction(() -> {
                        setPivotX(oldPivotX);
                        setPivotY(oldPivotY);
                        bringToFront();
                    })
                    .start();
        }
    };

    /**
     * Cancels anything pending and dims one second later; calling it again restarts that
     * one-second wait.
     */
    public void dimAnimation() {
        animationHandler.removeCallbacksAndMessages(null);
        animationHandler.postDelayed(dimRunnable, 1000);
    }

    /**
     * Forcing UNDIM keeps dimRunnable's early return from skipping the dim after the button is
     * repositioned.
     */
    public void onOrientationChange(Orientation orientation) {
        if (orientation != previousOrientation) {
            viewState = STATE_UNDIM;
            resetPosition(orientation);
            dimAnimation();
        }
    }

    public void updateBadgeCorner(Corner corner) {
        content.setBadgeAlignCorner(corner);
    }

    /**
     * Static and read through the application context, so it works before any button exists.
     */
    public static boolean hasSavedPosition() {
        SharedPreferences preferences = getPositionConfigPref();
        return preferences.contains(KEY_AXIS_X_RATIO) && preferences.contains(KEY_AXIS_Y_RATIO);
    }

    /**
     * Shares the field with setOnClickListener; the listener is called from the content's own tap
     * detection, not from View click handling.
     */
    public void setOnTapListener(OnClickListener clickListener) {
        this.tapListener = clickListener;
    }

    public void setShowBadge(boolean isShow) {
        content.setShowBadge(isShow);
    }

    /**
     * Overridden so a normal click listener also goes to tapListener and fires from the custom tap
     * detection.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.tapListener = listener;
    }

    private void init(Context context) {
        // The padding must be set before setupShadow, which derives the shadow radius and
        // background inset from it.
        int padding = UiUtils.dpToPx(context, 14);
        setPadding(padding, padding, padding, padding);

        setupShadow(context);
        content = new FloatingButtonContent(context);
        addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Returning true consumes every event, so the whole gesture stream from down to up or
        // cancel reaches this listener.
        content.setOnTouchListener((view, event) -> {
            int action = event.getActionMasked();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Example: view x 100 and raw x 130 give dX -30, so a move to raw x 200 places
                    // the view at x 170.
                    dX = getX() - event.getRawX();
                    dY = getY() - event.getRawY();

                    initialTouchX = event.getRawX();
                    initialTouchY = event.getRawY();

                    contentTouchX = event.getX();
                    contentTouchY = event.getY();

                    // Pending dims are dropped first so a delayed dim can't fade the button while
                    // it is held.
                    animationHandler.removeCallbacksAndMessages(null);
                    animationHandler.post(undimRunnable);
                    break;

                case MotionEvent.ACTION_UP:
                    float dUpX = event.getRawX() - initialTouchX;
                    float dUpY = event.getRawY() - initialTouchY;
                    // A move of 10 px or more on either raw axis counts as a drag.
                    if (viewState == STATE_ANIMATING
                            || Math.abs(dUpX) >= 10
                            || Math.abs(dUpY) >= 10) {
                        /**
                         * position of view has changed or view state is animating
                         * then we snap to edge depending on the current position
                         */
                        snapToEdgeIfNeed();

                    } else {
                        /**
                         * if position of view hasn't changed
                         * we perform a click action
                         */
                        if (tapListener != null) {
                            bringToFront();
                            tapListener.onClick(this);
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The view follows the finger in parent coordinates; bringToFront keeps it
                    // drawn above siblings while dragged.
                    setY(event.getRawY() + dY);
                    setX(event.getRawX() + dX);
                    bringToFront();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture still snaps, which also resets the scale left by the
                    // undim animation.
                    snapToEdgeIfNeed();
                    break;
                default:
                    break;
            }
            return true;
        });

        // restore position if possible
        if (hasSavedPosition()) {
            SharedPreferences positionConfigSetting = getPositionConfigPref();
            axisXRatio = positionConfigSetting.getFloat(KEY_AXIS_X_RATIO, 0f);
            axisYRatio = positionConfigSetting.getFloat(KEY_AXIS_Y_RATIO, 0f);
        }

        // setup shadow
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Support customizing shadow color
            setOutlineAmbientShadowColor(Color.TRANSPARENT);
            setOutlineSpotShadowColor(Color.TRANSPARENT);

        } else {
            // Support translucent shadow and rounded corners
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRect(0, 0, view.getWidth(), view.getHeight());
                }
            });
            setClipToOutline(true);
        }
    }

    /**
     * Builds the background as a rounded rectangle tinted with R.color.background and inset by the
     * padding. Its blurred shadow layer uses the same color at 80% alpha and spreads into the
     * padding. With 14 dp padding the shadow radius is 14 - 4 = 10 dp. The 80 dp corner radius
     * makes a button-sized shape fully round at its ends. Called from init and undimRunnable;
     * removeShadow undoes it.
     */
    private void setupShadow(Context context) {
        int background = ContextCompat.getColor(context, R.color.background);

        ShapeDrawable backgroundShape = new ShapeDrawable();
        backgroundShape.setTint(background);
        // Draw shadow
        int shadowRadius = getPaddingBottom() - UiUtils.dpToPx(context, 4);
        backgroundShape.getPaint()
                .setShadowLayer(shadowRadius, 0, 0, getColorWithAlpha(background, 0.8f));
        // Shadow has no effect in hardware mode
        setLayerType(View.LAYER_TYPE_SOFTWARE, backgroundShape.getPaint());
        // Use rounded corners for the shadow as well
        float radius = UiUtils.dpToPx(context, 80);
        backgroundShape.setShape(
                new RoundRectShape(
                        new float[] {
                                radius, radius, radius, radius, radius, radius, radius, radius
                        },
                        null,
                        null));
        Drawable[] drawables = new Drawable[] {backgroundShape};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        int padding = getPaddingBottom();
        // The inset keeps the shape under the content and leaves the padding free for the blur.
        layerDrawable.setLayerInset(0, padding, padding, padding, padding);
        setBackground(layerDrawable);
    }

    /**
     * Clearing the background removes the shadow while dimmed; undimRunnable rebuilds it with
     * setupShadow.
     */
    private void removeShadow() {
        setBackground(null);
    }

    /**
     * Returns early when the view is detached. If the closest edge is beyond
     * SNAP_EDGE_THRESHOLD_DP, it leaves the button in place and dims it at once. Otherwise it
     * animates the button onto that edge and dims it one second later. Both paths save the
     * position when their animation ends.
     */
    private void snapToEdgeIfNeed() {
        if (!isAttachedToWindow()) {
            return;
        }
        Context context = getContext();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // When the Activity lays out full screen with hidden bars, the decor view size is used as
        // the screen size in place of the display metrics.
        if (isFullScreenLayout() && context instanceof Activity) {
            screenWidth = ((Activity) context).getWindow().getDecorView().getWidth();
            screenHeight = ((Activity) context).getWindow().getDecorView().getHeight();
        }

        EdgeDistance edgeDistance = findClosestEdge(screenWidth, screenHeight);
        // Example: at density 3 the threshold is 96 px, so a button 150 px from its closest edge
        // stays free.
        if (edgeDistance.distance > UiUtils.dpToPx(context, SNAP_EDGE_THRESHOLD_DP)) {
            locationType = LOCATION_TYPE_ARBITRARY;
            viewState = STATE_ANIMATING;
            updateBadgeCorner(Corner.TOP_RIGHT);

            // Pending dims are dropped because this branch dims directly in its end action.
            animationHandler.removeCallbacksAndMessages(null);

            animate()
                    .alpha(DIM_ALPHA)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(250)
                    .withEndAction(
                            () -> {
                                viewState = STATE_DIM;
                                bringToFront();
                                saveFloatingPosition();
                                removeShadow();
                                content.animate().alpha(DIM_ALPHA).start();
                            })
                    .setUpdateListener(animation -> bringToFront())
                    .start();

            return;
        }

        float[] targetPosition;
        targetEdge = edgeDistance.edge;
        locationType = LOCATION_TYPE_EDGE;
        // The badge goes to a corner on the half that stays visible once dimRunnable slides the
        // button halfway past the edge: bottom for TOP, left for RIGHT, otherwise top right.
        if (edgeDistance.edge == Edge.TOP) {
            updateBadgeCorner(Corner.BOTTOM_RIGHT);
        } else if (edgeDistance.edge == Edge.BOTTOM) {
            updateBadgeCorner(Corner.TOP_RIGHT);
        } else if (edgeDistance.edge == Edge.RIGHT) {
            updateBadgeCorner(Corner.TOP_LEFT);
        } else {
            updateBadgeCorner(Corner.TOP_RIGHT);
        }

        targetPosition =
                getTargetPosition(
                        screenWidth, screenHeight,
                        getX(), getY(), edgeDistance);

        viewState = STATE_ANIMATING;

        // Translating by target minus current position lands the view exactly on the absolute
        // target.
        animate()
                .translationXBy(targetPosition[0] - getX())
                .translationYBy(targetPosition[1] - getY())
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(250)
                .withEndAction(
                        () -> {
                            bringToFront();
                            saveFloatingPosition();

                            // Reset to UNDIM so the dim scheduled next is not skipped by
                            // dimRunnable's early return.
                            viewState = STATE_UNDIM;
                            animationHandler.removeCallbacksAndMessages(null);
                            animationHandler.postDelayed(dimRunnable, 1000);
                        }
                )
                .setUpdateListener(animation -> bringToFront())
                .start();
    }

    /**
     * Measures from the content's on-screen location to each edge and keeps the smallest; ties go
     * to the earlier of TOP, LEFT, BOTTOM, RIGHT. A part that is off screen gives a negative
     * distance, which wins. Example: location (20, 600) on 1080x1920 with a 160 px view gives 600,
     * 20, 1160 and 900, so LEFT at 20.
     */
    private EdgeDistance findClosestEdge(int screenWidth, int screenHeight) {
        final int[] distances = new int[4];
        final int[] location = new int[2];
        content.getLocationOnScreen(location);
        distances[0] = location[1]; // top
        distances[1] = location[0]; // left
        distances[2] = screenHeight - location[1] - getHeight(); // bottom
        distances[3] = screenWidth - location[0] - getWidth(); // right

        final Edge[] edges = new Edge[4];
        edges[0] = Edge.TOP;
        edges[1] = Edge.LEFT;
        edges[2] = Edge.BOTTOM;
        edges[3] = Edge.RIGHT;

        int leastDistance = distances[0];
        Edge closestEdge = edges[0];

        for (int i = 1; i < 4; i++) {
            int distance = distances[i];
            if (distance < leastDistance) {
                leastDistance = distance;
                closestEdge = edges[i];
            }
        }

        return new EdgeDistance(closestEdge, leastDistance);
    }

    /**
     * Same rule, but it uses a given x and y in place of the live screen location, so
     * resetPosition can test a position before moving the view there.
     */
    private EdgeDistance findClosestEdge(int screenWidth, int screenHeight, int x, int y) {
        final int[] distances = new int[4];
        distances[0] = y; // top
        distances[1] = x; // left
        distances[2] = screenHeight - y - getHeight(); // bottom
        distances[3] = screenWidth - x - getWidth(); // right

        final Edge[] edges = new Edge[4];
        edges[0] = Edge.TOP;
        edges[1] = Edge.LEFT;
        edges[2] = Edge.BOTTOM;
        edges[3] = Edge.RIGHT;

        int leastDistance = distances[0];
        Edge closestEdge = edges[0];

        for (int i = 1; i < 4; i++) {
            int distance = distances[i];
            if (distance < leastDistance) {
                leastDistance = distance;
                closestEdge = edges[i];
            }
        }

        return new EdgeDistance(closestEdge, leastDistance);
    }

    /**
     * Pins the chosen edge's axis so the padding, which holds the shadow, hangs past the screen
     * edge and the content touches it; the other axis stays at the current value within the
     * screen. The final clamp keeps both values within [-padding, screen - size + padding].
     * Example: RIGHT on a 1080 px screen with a 160 px view and 42 px padding gives x = 962.
     */
    private float[] getTargetPosition(
            int screenWidth, int screenHeight,
            float rawX, float rawY,
            EdgeDistance edgeDistance) {
        float targetX;
        float targetY;
        if (edgeDistance.edge == Edge.TOP) {
            targetX = Math.min(Math.max(-getPaddingLeft(), rawX), screenWidth - getWidth() + getPaddingRight());
            targetY = -getPaddingTop();
        } else if (edgeDistance.edge == Edge.LEFT) {
            targetX = -getPaddingLeft();
            targetY = Math.min(Math.max(0.0F, rawY), screenHeight - getHeight() + getPaddingBottom());
        } else if (edgeDistance.edge == Edge.BOTTOM) {
            targetX = Math.min(Math.max(-getPaddingLeft(), rawX), screenWidth - getWidth() + getPaddingRight());
            targetY = screenHeight - getHeight() + getPaddingBottom();
        } else {
            targetX = screenWidth - getWidth() + getPaddingRight();
            targetY = Math.min(Math.max(0.0F, rawY), screenHeight - getHeight() + getPaddingBottom());
        }

        targetX = Math.max(-getPaddingLeft(),
                Math.min(targetX, screenWidth - getWidth() + getPaddingRight()));
        targetY = Math.max(-getPaddingTop(),
                Math.min(targetY, screenHeight - getHeight() + getPaddingBottom()));
        return new float[]{targetX, targetY};
    }

    /**
     * Turns the stored ratios into a screen position using the real screen size, or the display
     * size when getScreenSize returns null. It moves the view by the difference from its current
     * on-screen location, which keeps parent and screen coordinates consistent. It then snaps or
     * places the button freely, without animation, measuring edges against the display size.
     */
    public void resetPosition(Orientation newOrientation) {
        int[] location = new int[2];
        getLocationOnScreen(location);

        int screenWidth;
        int screenHeight;
        Point point = getScreenSize();
        DisplayMetrics metrics;
        Context context = getContext();
        metrics = context.getResources().getDisplayMetrics();
        int displayWidth = metrics.widthPixels;
        int displayHeight = metrics.heightPixels;
        if (isFullScreenLayout() && context instanceof Activity) {
            displayWidth = ((Activity) context).getWindow().getDecorView().getWidth();
            displayHeight = ((Activity) context).getWindow().getDecorView().getHeight();
        }
        if (point == null) {
            screenWidth = displayWidth;
            screenHeight = displayHeight;
        } else {
            screenWidth = point.x;
            screenHeight = point.y;
        }

        float deltaY;
        float deltaX;

        // Example: ratio 0.5, screen height 1920 and view height 160 give 880; if the view sits at
        // 300 on screen, deltaY is 580.
        deltaY = (screenHeight - getHeight()) * axisYRatio - location[1];
        deltaX = (screenWidth - getWidth()) * axisXRatio - location[0];

        float newY = getY() + deltaY;
        float newX = getX() + deltaX;
        EdgeDistance edgeDistance = findClosestEdge(displayWidth, displayHeight, (int) newX, (int) newY);
        if (edgeDistance.distance > UiUtils.dpToPx(context, SNAP_EDGE_THRESHOLD_DP)) {
            setX(newX);
            setY(newY);
            updateBadgeCorner(Corner.TOP_RIGHT);
            locationType = LOCATION_TYPE_ARBITRARY;
        } else {
            float[] targetPosition;
            targetPosition = getTargetPosition(displayWidth, displayHeight, newX, newY, edgeDistance);
            if (edgeDistance.edge == Edge.TOP) {
                updateBadgeCorner(Corner.BOTTOM_RIGHT);
            } else if (edgeDistance.edge == Edge.BOTTOM) {
                updateBadgeCorner(Corner.TOP_RIGHT);
            } else if (edgeDistance.edge == Edge.RIGHT) {
                updateBadgeCorner(Corner.TOP_LEFT);
            } else {
                updateBadgeCorner(Corner.TOP_RIGHT);
            }
            setX(targetPosition[0]);
            setY(targetPosition[1]);
            targetEdge = edgeDistance.edge;
            locationType = LOCATION_TYPE_EDGE;
        }
        previousOrientation = newOrientation;
    }

    /**
     * Adds (1 - scale) * pivot to each on-screen coordinate, which adds nothing at scale 1, then
     * divides by the screen size minus the view size. The ratios are kept in the fields and also
     * written asynchronously through apply().
     */
    public void saveFloatingPosition() {
        int[] location = new int[2];
        getLocationOnScreen(location);

        int screenWidth;
        int screenHeight;
        Point point = getScreenSize();
        if (point == null) {
            DisplayMetrics metrics;
            metrics = getContext().getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        } else {
            screenWidth = point.x;
            screenHeight = point.y;
        }

        float offsetX = getX() + (1F - getScaleX()) * getPivotX();
        float offsetY = getY() + (1F - getScaleY()) * getPivotY();
        float transitionX = offsetX - getX();
        float transitionY = offsetY - getY();
        float x = location[0] + transitionX;
        float y = location[1] + transitionY;
        axisXRatio = x / ((float) screenWidth - getWidth());
        axisYRatio = y / ((float) screenHeight - getHeight());
        SharedPreferences.Editor editor = getContext()
                .getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putFloat(KEY_AXIS_X_RATIO, axisXRatio);
        editor.putFloat(KEY_AXIS_Y_RATIO, axisYRatio);
        editor.apply();
    }

    /**
     * Uses the application context, so the static hasSavedPosition needs no view.
     */
    private static SharedPreferences getPositionConfigPref() {
        return MainApplication.getAppContext()
                .getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True only for an Activity context with all four layout and hide flags set; if any flag is
     * missing, the result is false.
     */
    private boolean isFullScreenLayout() {
        Context context = getContext();
        if (context instanceof Activity) {
            int mask = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            int visibility = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
            return (visibility & mask) == mask;
        } else {
            return false;
        }
    }

    /**
     * Draws a black filled circle, the logo inset by the border width plus 10 px, a white ring
     * and, when enabled, a red badge circle 8 px in from the chosen corner.
     */
    private static class FloatingButtonContent extends View {

        private final int borderWidthDp = 3;

        private Paint borderPaint;
        private Paint backgroundPaint;
        private Drawable image;

        private Corner badgeAlignCorner = Corner.TOP_RIGHT;
        private boolean showBadge = false;
        private Paint badgePaint;

        public FloatingButtonContent(Context context) {
            super(context);
            init(context);
        }

        public FloatingButtonContent(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public FloatingButtonContent(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context);
        }

        private void init(Context context) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(UiUtils.dpToPx(context, borderWidthDp));

            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setColor(Color.BLACK);
            backgroundPaint.setStyle(Paint.Style.FILL);

            image = ContextCompat.getDrawable(context, R.mipmap.logo);

            badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            badgePaint.setColor(Color.RED);
        }

        public void setBadgeAlignCorner(Corner corner) {
            this.badgeAlignCorner = corner;
            invalidate();
        }

        public void setShowBadge(boolean show) {
            this.showBadge = show;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Half the smaller side, so the circle fits a view that is not square.
            int radius = Math.min(getWidth(), getHeight()) / 2;

            float cX = getWidth() * .5f;
            float cY = getHeight() * .5f;

            // draw background
            canvas.drawCircle(cX, cY, radius, backgroundPaint);

            // draw image
            int borderWidth = UiUtils.dpToPx(getContext(), borderWidthDp);
            if (image != null) {
                image.setBounds(
                        borderWidth + 10, borderWidth + 10,
                        getWidth() - borderWidth - 10, getHeight() - borderWidth - 10);
                image.draw(canvas);
            }

            // draw border
            cX = getWidth() * .5f;
            cY = getHeight() * .5f;
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the whole ring inside the circle; at density 3 the 9 px stroke sits at radius - 4.5.
            canvas.drawCircle(cX, cY, radius - borderWidth * .5f, borderPaint);

            // draw badge
            if (showBadge) {
                // Example: 10 dp at density 3 is 30 px, so the top-right badge centre is at (width
                // - 23, 23) with radius 15.
                int badgeSize = UiUtils.dpToPx(getContext(), BADGE_SIZE_DP);
                if (badgeAlignCorner == Corner.BOTTOM_LEFT) {
                    canvas.drawCircle(
                            badgeSize * .5F + 8,
                            getHeight() - badgeSize * .5F - 8,
                            badgeSize * .5F, badgePaint);
                } else if (badgeAlignCorner == Corner.TOP_LEFT) {
                    canvas.drawCircle(
                            badgeSize * .5F + 8,
                            badgeSize * .5F + 8,
                            badgeSize * .5F, badgePaint);

                } else if (badgeAlignCorner == Corner.BOTTOM_RIGHT) {
                    canvas.drawCircle(
                            getWidth() - badgeSize * .5F - 8,
                            getHeight() - badgeSize * .5F - 8,
                            badgeSize * .5F, badgePaint);
                } else {
                    canvas.drawCircle(
                            getWidth() - badgeSize * .5F - 8,
                            badgeSize * .5F + 8,
                            badgeSize * .5F, badgePaint);
                }
            }
        }
    }

    /**
     * Closest edge and its signed pixel distance as returned by findClosestEdge.
     */
    private static class EdgeDistance {
        public Edge edge;
        public int distance;

        public EdgeDistance(Edge edge, int distance) {
            this.edge = edge;
            this.distance = distance;
        }
    }

    /**
     * Scales only the alpha channel; e.g. opaque 255 at ratio 0.8 becomes 204, and RGB stays as it
     * is.
     */
    private static int getColorWithAlpha(int color, float ratio) {
        int alpha = Math.round(Color.alpha(color) * ratio);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return Color.argb(alpha, r, g, b);
    }

    /**
     * Full display size from getRealSize, including system bars; null only when the window service
     * is unavailable, in which case callers fall back to display metrics.
     */
    private static Point getScreenSize() {
        Point point = null;
        WindowManager wm = null;

        wm = (WindowManager) MainApplication.getAppContext()
                .getSystemService(Context.WINDOW_SERVICE);

        if (wm != null) {
            point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
        }

        return point;
    }
}
