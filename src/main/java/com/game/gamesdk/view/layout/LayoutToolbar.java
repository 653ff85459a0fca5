/*
 * A toolbar with a centered title and optional start and end icons, all configured from layout
 * attributes when it is inflated.
 */
package com.game.gamesdk.view.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.gamesdk.R;

/**
 * Toolbar with a centered title and start/end icons; both icons finish the activity set by
 * setActivity.
 */
public class LayoutToolbar extends RelativeLayout {

    private static final String TAG = "LayoutToolbar";
    /**
     * Stays null until setActivity is called, and both icon clicks finish it.
     */
    Activity activity;
    Context mContext;
    TextView tv_title;
    ImageView iv_start;
    ImageView iv_end;
    View view;


    public LayoutToolbar(Context context) {
        super(context);
        init(context, null);
    }

    public LayoutToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LayoutToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LayoutToolbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.layout_toolbar, this);
        // inflate attached the layout to this view, so searching this view or the returned view
        // gives the same children.
        iv_start = findViewById(R.id.iv_back);
        iv_end = findViewById(R.id.iv_close);
        tv_title = view.findViewById(R.id.tv_title);
        tv_title.setGravity(Gravity.CENTER);

        if (attrs != null) {
            TypedArray attr = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.LayoutToolbar,
                    0, 0);
            // A missing title attribute yields null, which leaves the title empty.
            String title = attr.getString(R.styleable.LayoutToolbar_tb_title);
            tv_title.setText(title);
            Drawable startDrawable = attr.getDrawable(R.styleable.LayoutToolbar_tb_drawable_start);
            Drawable endDrawable = attr.getDrawable(R.styleable.LayoutToolbar_tb_drawable_end);
            // If neither drawable is given, the icons keep whatever the layout file sets. If at
            // least one is given, both icons are replaced, and the missing one is hidden.
            if (startDrawable != null || endDrawable != null) {
                iv_start.setImageDrawable(startDrawable);
                iv_end.setImageDrawable(endDrawable);
                if (startDrawable == null) {
                    // INVISIBLE, unlike GONE, keeps the icon's space, so the neighboring views do
                    // not shift.
                    iv_start.setVisibility(View.INVISIBLE);
                }
                if (endDrawable == null) {
                    iv_end.setVisibility(View.INVISIBLE);
                }
            }
            // Releases the TypedArray once all attributes have been read.
            attr.recycle();
        }
        bindEvent();
    }

    private void bindEvent() {
        iv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setActivity must be called before either icon is tapped.
                activity.finish();
            }
        });
        // Start and end icons behave the same way: each closes the activity.
        iv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the title read from attributes at inflation.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

}
