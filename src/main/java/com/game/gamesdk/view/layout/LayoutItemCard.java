/*
 * A reusable card widget with an icon, a title and a badge, built on a generated view binding.
 * Callers fill it through one of two updateView overloads: one takes a local drawable resource and
 * the other loads an image URL with Glide. The badge is shown or hidden separately.
 */
package com.game.gamesdk.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.game.gamesdk.databinding.LayoutItemCardBinding;

public class LayoutItemCard extends LinearLayout {
    private static final String TAG = "LayoutItemCard";

    Context mContext;

    //viewbinding
    private LayoutItemCardBinding binding;

    public LayoutItemCard(Context context) {
        super(context);
        init(context);
    }

    public LayoutItemCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LayoutItemCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LayoutItemCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflating with attachToRoot true makes the card the parent of the binding's views. That
        // lets the binding fields be used right away in every constructor path.
        binding = LayoutItemCardBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * The icon must be a drawable resource id, which is set straight on the image view.
     */
    public void updateView(int icon, String title) {
        binding.title.setText(title);
        binding.icon.setImageResource(icon);
    }

    /**
     * Glide loads the URL off the main thread and puts the image into the icon view. The request
     * is bound to this view's context.
     */
    public void updateView(String url, String title) {
        binding.title.setText(title);
        Glide.with(this.getContext())
                .load(url)
                .into(binding.icon);
    }

    /**
     * Takes one of the View visibility constants, such as View.VISIBLE or View.GONE.
     */
    public void setBadgeViewVisibility(int visibility) {
        binding.badgeView.setVisibility(visibility);
    }
}
