/*
 * An overlay panel with a title, content text and a dismiss button, inflated through view binding.
 * The dismiss button asks the OverlayManager obtained for the view's context to hide the overlay,
 * and update fills in the two texts.
 */
package com.game.gamesdk.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.game.gamesdk.databinding.LayoutOverlayViewBinding;
import com.game.gamesdk.utils.OverlayManager;

public class OverlayView extends FrameLayout {
    private LayoutOverlayViewBinding binding;

    public OverlayView(Context context) {
        super(context);
        init(context);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this frame during inflation makes the binding's views children of the
        // overlay.
        binding = LayoutOverlayViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button does not remove this view itself. It hands the hide request to
                // OverlayManager.getInstance for the construction context.
                OverlayManager.getInstance(context).hideOverlay();
            }
        });
    }

    /**
     * Sets both texts on every call, so a null argument replaces the previous value.
     */
    public void update(String title, String content) {
        binding.title.setText(title);
        binding.content.setText(content);
    }
}
