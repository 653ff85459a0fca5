/*
 * Compound input view. init inflates the inner field tf_main and the end button btn_end into this
 * FrameLayout, copies the custom end drawable plus android:hint and android:inputType from the XML
 * onto them, and then wires the button to the listener. The public methods forward text, hint and
 * watcher calls to tf_main, so screens can treat the whole view as one text field.
 */
package com.game.gamesdk.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.game.gamesdk.R;
import com.game.gamesdk.databinding.LayoutActionsEdittextBinding;

/**
 * Text field with an action button at its end, inflated from layout_actions_edittext. The button's
 * image comes from ae_drawable_end; what a tap does is set by setActionClickListener.
 */
public class ActionsEditText extends FrameLayout {
    private static final String TAG = "ActionsEditText";

    // android:hint and android:inputType, in ascending id order as obtainStyledAttributes needs
    private static final int[] ANDROID_ATTRS = {android.R.attr.hint, android.R.attr.inputType};

    //viewbinding
    private LayoutActionsEdittextBinding binding;
    /**
     * Null until setActionClickListener is called; until then a tap does nothing.
     */
    private OnActionClickListener actionClickListener;

    /**
     * 点击结尾按钮
     */
    public interface OnActionClickListener {
        void onActionClick();
    }

    /**
     * Instances created in code have no attributes, so init skips the XML reading and keeps the
     * layout's defaults.
     */
    public ActionsEditText(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Used by layout inflation. attrs carries the XML values that init copies onto the inner
     * views.
     */
    public ActionsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ActionsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // With attachToRoot true, the inflated layout becomes a child of this view.
        binding = LayoutActionsEdittextBinding.inflate(LayoutInflater.from(context), this, true);
        // Every field on a screen holds a tf_main, so the platform's per-id state would restore
        // one field's text into all of them; the screens fill their fields themselves.
        binding.tfMain.setSaveEnabled(false);

        if (attrs != null) {
            // The custom attributes are read through the theme, so ?attr references written in the
            // XML resolve.
            TypedArray attr = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.ActionsEditText,
                    0, 0);
            try {
                // Without ae_drawable_end the button keeps the image from the inflated layout.
                Drawable endDrawable = attr.getDrawable(R.styleable.ActionsEditText_ae_drawable_end);
                if (endDrawable != null) {
                    binding.btnEnd.setImageDrawable(endDrawable);
                }
            } finally {
                // recycle runs in finally, so the TypedArray goes back to the shared pool even if
                // reading throws. The array must not be used after this.
                attr.recycle();
            }

            // The hint and input type written on this view apply to the inner field, e.g.
            // textPassword masks it.
            TypedArray androidAttr = context.obtainStyledAttributes(attrs, ANDROID_ATTRS);
            try {
                // getText keeps styled text from a string resource. Without a hint in the XML, the
                // layout's own hint stays.
                CharSequence hint = androidAttr.getText(0);
                if (hint != null) {
                    binding.tfMain.setHint(hint);
                }
                // hasValue is checked first, so a tag without android:inputType keeps the inner
                // field's own type instead of getting a default.
                if (androidAttr.hasValue(1)) {
                    binding.tfMain.setInputType(androidAttr.getInt(1, binding.tfMain.getInputType()));
                }
            } finally {
                androidAttr.recycle();
            }
        }
        // bindEvent runs on every construction path, with or without attrs, so the button always
        // forwards taps.
        bindEvent();
    }

    private void bindEvent() {
        binding.btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setting or replacing it after inflation
                // takes effect on the next tap.
                if (actionClickListener != null) {
                    actionClickListener.onActionClick();
                }
            }
        });
    }

    public void setActionClickListener(OnActionClickListener listener) {
        this.actionClickListener = listener;
    }

    /**
     * Returns tf_main's live Editable, so edits to it change the field directly.
     */
    public Editable getText() {
        return binding.tfMain.getText();
    }

    public void setText(CharSequence text) {
        binding.tfMain.setText(text);
    }

    /**
     * Sets the same hint that android:hint sets in XML, replacing it.
     */
    public void setPlaceholder(String placeholder) {
        binding.tfMain.setHint(placeholder);
    }

    /**
     * Watchers attach to tf_main, so they see both typing and setText calls.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        binding.tfMain.addTextChangedListener(watcher);
    }
}
