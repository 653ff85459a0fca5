/*
 * A menu row that shows a text label and an end icon, inflated from a layout resource. In XML its
 * text color, text size and end drawable can be set through styleable attributes. Code can change
 * the label afterwards with setText.
 */
package com.game.gamesdk.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.game.gamesdk.R;

public class LayoutMenuSelection extends LinearLayout {
    private TextView tv_label;

    public LayoutMenuSelection(Context context) {
        super(context);
        init(context, null);
    }

    public LayoutMenuSelection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LayoutMenuSelection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LayoutMenuSelection(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // inflate with a root attaches the layout to this view and returns this view. The
        // findViewById calls below therefore search the row's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_menu_selection, this);

        tv_label = view.findViewById(R.id.tv_label);
        ImageView iv_end = view.findViewById(R.id.iv_end);

        // A row built in code has no attributes, so the label and icon keep what the layout file
        // sets.
        if (attrs != null) {
            TypedArray attr = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.LayoutMenuSelection,
                    0, 0);

            try {
                // If no color is given, the label uses the fixed ARGB fallback shown here.
                int textColor = attr.getColor(R.styleable.LayoutMenuSelection_android_textColor, 0xfffcfcfd);
                tv_label.setTextColor(textColor);
                // getDimension already converts to pixels, but the fallback of 16 is used as raw
                // pixels, not sp.
                float textSize = attr.getDimension(R.styleable.LayoutMenuSelection_android_textSize, 16);
                // The unit is pixels because the value read above is already in pixels. Setting sp
                // here would scale it a second time.
                tv_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                Drawable endDrawable = attr.getDrawable(R.styleable.LayoutMenuSelection_ae_drawable_end);
                // Without the attribute, the icon from the layout file stays.
                if (endDrawable != null) {
                    iv_end.setImageDrawable(endDrawable);
                }
            } finally {
                // Recycling in finally gives the TypedArray back to the system even if a read
                // throws.
                attr.recycle();
            }
        }

    }

    public void setText(CharSequence text) {
        tv_label.setText(text);
    }

}
