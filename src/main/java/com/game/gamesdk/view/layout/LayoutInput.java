/*
 * A compound input row: it inflates R.layout.layout_input into itself, which gives an image and an
 * EditText, and exposes the text and hint through small wrappers. Every constructor goes through
 * init, which inflates and finds both children before any wrapper is used. Each wrapper catches
 * any exception and logs it with SKLog instead of throwing.
 */
package com.game.gamesdk.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.gamesdk.R;
import com.game.gamesdk.utils.SKLog;

public class LayoutInput extends LinearLayout {
    private static final String TAG = "LayoutInput";
    ImageView iv_name;
    EditText et_content;

    View view;
    Context mContext;

    public LayoutInput(Context context) {
        super(context);
        init(context);
    }

    public LayoutInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LayoutInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LayoutInput(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this as the root attaches the children directly, so view refers to this
        // layout itself.
        view = LayoutInflater.from(context).inflate(R.layout.layout_input, this);
        iv_name = view.findViewById(R.id.iv_name);
        et_content = view.findViewById(R.id.et_content);
        bindEvent();
    }

    private void bindEvent() {

    }

    /**
     * Sets the icon from a resource id and the EditText hint; a failure is only logged.
     */
    public void updateView(int imgResId, String hint) {
        try {
            iv_name.setImageResource(imgResId);
            et_content.setHint(hint);
        } catch (Exception e) {
            SKLog.e(TAG, "updateView error:" + e.getMessage());
        }

    }

    /**
     * Returns the typed text, or an empty string when reading it throws.
     */
    public String getContent() {
        try {
            return et_content.getText().toString();
        } catch (Exception e) {
            SKLog.e(TAG, "getContent error:" + e.getMessage());
        }
        return "";
    }

    /**
     * Replaces the field's text; a failure is only logged.
     */
    public void setContent(String content){
        try {
            et_content.setText(content);
        } catch (Exception e) {
            SKLog.e(TAG, "setContent error:" + e.getMessage());
        }
    }

}
