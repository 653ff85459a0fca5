/*
 * Draws a red, anti-aliased filled circle centred in the view's padded box, with a radius of half
 * the box's smaller side. onMeasure asks for 8dp each way, and resolveSize keeps that only when
 * the parent's spec allows it. onDraw then sizes the circle to whatever box layout actually gave,
 * so an exact width and height override the default.
 */
package com.game.gamesdk.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Red dot badge. It draws a filled circle as large as its box allows; with wrap_content the box
 * is 8dp square. Shown and hidden with setVisibility.
 */
public class BadgeView extends View {
    /**
     * Default edge in dp; onMeasure turns it into pixels for the current density.
     */
    private static final int DEFAULT_SIZE_DP = 8;

    /**
     * Shared by every draw; init sets it to a red fill once per construction, whichever
     * constructor runs.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeView(Context context) {
        super(context);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Converts dp to px, rounding to nearest by adding 0.5 before truncating: at density 1.33,
        // 8 × 1.33 = 10.64, plus 0.5 is 11.14, giving 11.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        // Padding as large as the view leaves a zero or negative side, so nothing is drawn rather
        // than a circle with a non-positive radius.
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, paint);
    }
}
