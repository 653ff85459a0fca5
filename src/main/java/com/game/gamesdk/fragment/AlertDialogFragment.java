/*
 * Shows a confirmation-style dialog whose title, message, up to two buttons and an optional bottom
 * tip are chosen through the nested Builder. build() puts the texts in the arguments and hands
 * over the listeners and a content builder as fields. onCreate reads the texts back, onViewCreated
 * creates the buttons and fills the views, and onStart makes the dialog non-cancelable. A button
 * only appears when its title is non-empty, and each click goes to its listener or, if none is
 * set, dismisses the dialog.
 */
package com.game.gamesdk.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.game.gamesdk.R;
import com.game.gamesdk.impl.IAlertDialogInterface;
import com.game.gamesdk.utils.UiUtils;

/**
 * Texts travel in the arguments Bundle, while listeners and the content builder are only fields
 * set by Builder.build(). An instance re-created by the framework gets the texts back but has null
 * listeners, so its buttons only close it.
 */
public class AlertDialogFragment extends DialogFragment implements IAlertDialogInterface {
    /**
     * Argument keys. build() writes them and onCreate reads them, so both must use the same
     * constant.
     */
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TITLE = "title";
    private static final String ARG_POSITIVE_TITLE = "title_positive";
    private static final String ARG_NEGATIVE_TITLE = "title_negative";
    private static final String ARG_BOTTOM_TIPS = "bottom_tips";

    private CharSequence mMessage;
    private String mTitle;
    private CharSequence mPositiveTitle;
    private CharSequence mNegativeTitle;
    private CharSequence mBottomTips;

    private OnClickListener mNegativeButtonListener;
    private OnClickListener mPositiveButtonListener;
    private ContentBuilder mContentBuilder;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Drops the window title and clears the window background, so only the inflated layout's
        // own drawing shows.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_alert_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView tvTitle = view.findViewById(R.id.tv_title);
        final TextView tvContent = view.findViewById(R.id.tv_content);
        final LinearLayout actionGroup = view.findViewById(R.id.action_group);
        final TextView tvBottom = view.findViewById(R.id.tv_bottom);
        // mTitle and mMessage come from onCreate, which runs before this method.
        tvTitle.setText(mTitle);
        tvContent.setText(mMessage);
        final Context context = view.getContext();

        // The negative button is added before the positive one, so with both present it sits at
        // the start side of the action row.
        if (!TextUtils.isEmpty(mNegativeTitle)) {
            final AppCompatButton btCancel = new AppCompatButton(context);
            btCancel.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_capsule_border));
            btCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            btCancel.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            // Width wraps the text, and height is fixed at 40dp converted to pixels.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    UiUtils.dpToPx(getContext(), 40));
            actionGroup.addView(btCancel, params);
            btCancel.setText(mNegativeTitle);
            // With no listener the click closes the dialog, which is not cancelable otherwise.
            btCancel.setOnClickListener(v -> {
                if (mNegativeButtonListener != null) {
                    mNegativeButtonListener.onClick(AlertDialogFragment.this, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(mPositiveTitle)) {
            final AppCompatButton btConfirm = new AppCompatButton(context);
            btConfirm.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_capsule_button));
            btConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            btConfirm.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    UiUtils.dpToPx(getContext(), 40));
            // Only the confirm button gets explicit 16dp side padding.
            btConfirm.setPadding(UiUtils.dpToPx(getContext(), 16), 0, UiUtils.dpToPx(getContext(), 16), 0);
            actionGroup.addView(btConfirm, params);
            btConfirm.setText(mPositiveTitle);
            // When a listener is set, the click does not dismiss, so the dialog stays open unless
            // the listener closes it through the interface it receives.
            btConfirm.setOnClickListener(v -> {
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(AlertDialogFragment.this, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dismiss();
                }
            });
        }
        // 调整各个按钮的距离
        final int childCount = actionGroup.getChildCount();
        // Starts at 1 so the first button keeps no start margin. With both buttons, the second
        // (confirm) gets 16dp; with one button nothing changes.
        for (int i = 1; i < childCount; i++) {
            final View childAt = actionGroup.getChildAt(i);
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
            layoutParams.setMarginStart(UiUtils.dpToPx(getContext(), 16));
            childAt.setLayoutParams(layoutParams);
        }
        // Runs after the message text is set, so the builder gets the filled TextView and may
        // replace or restyle it.
        if (mContentBuilder != null) {
            mContentBuilder.buildContent(tvContent);
        }
        // The bottom view is only made visible here. With empty or missing tips, its visibility is
        // left as the layout sets it.
        if (!TextUtils.isEmpty(mBottomTips)) {
            tvBottom.setVisibility(View.VISIBLE);
            tvBottom.setText(mBottomTips);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // setStyle must come before the dialog is created, and onCreate runs before
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AlertDialogTheme);
        // Missing keys leave fields null, and a null button title means onViewCreated skips that
        // button.
        if (getArguments() != null) {
            mMessage = getArguments().getCharSequence(ARG_MESSAGE);
            mTitle = getArguments().getString(ARG_TITLE);
            // Read as stored, with getCharSequence, so styled titles and tips are kept.
            mNegativeTitle = getArguments().getCharSequence(ARG_NEGATIVE_TITLE);
            mPositiveTitle = getArguments().getCharSequence(ARG_POSITIVE_TITLE);
            mBottomTips = getArguments().getCharSequence(ARG_BOTTOM_TIPS);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Back press and outside taps no longer dismiss the dialog. A button has to close it.
            getDialog().setCancelable(false);
        }
    }

    private void setPositiveButtonListener(OnClickListener listener) {
        mPositiveButtonListener = listener;
    }

    private void setNegativeButtonListener(OnClickListener listener) {
        mNegativeButtonListener = listener;
    }

    private void setContentBuilder(ContentBuilder builder) {
        this.mContentBuilder = builder;
    }

    /**
     * Receives the content TextView after its message is set, letting a caller change it beyond
     * plain text.
     */
    public interface ContentBuilder {
        void buildContent(TextView tvContent);
    }


    /**
     * Collects dialog settings. Each setter returns the builder for chaining, and a later call to
     * the same setter overwrites the earlier value.
     */
    public static class Builder {

        private CharSequence message;
        private String title;
        private CharSequence positiveButtonTitle;
        private CharSequence negativeButtonTitle;
        private CharSequence bottomTips;
        private ContentBuilder contentBuilder;

        private OnClickListener negativeButtonListener;
        private OnClickListener positiveButtonListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Title and listener are set together. A null or empty title drops the button in build(),
         * even if a listener is given.
         */
        public Builder setPositiveButton(CharSequence title, OnClickListener listener) {
            this.positiveButtonListener = listener;
            this.positiveButtonTitle = title;
            return this;
        }

        public Builder setNegativeButton(CharSequence title, OnClickListener listener) {
            this.negativeButtonListener = listener;
            this.negativeButtonTitle = title;
            return this;
        }

        public Builder setContentBuilder(ContentBuilder builder) {
            this.contentBuilder = builder;
            return this;
        }

        public Builder setBottomTips(CharSequence bottomTips) {
            this.bottomTips = bottomTips;
            return this;
        }

        /**
         * Each call creates a new fragment from the current settings, so one builder can produce
         * several dialogs.
         */
        public AlertDialogFragment build() {
            final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
            Bundle bundle = new Bundle();
            // Message and title are stored even when null, while button titles and tips are stored
            // only when non-empty, so their keys are absent otherwise.
            bundle.putCharSequence(ARG_MESSAGE, message);
            bundle.putString(ARG_TITLE, title);
            if (!TextUtils.isEmpty(negativeButtonTitle)) {
                bundle.putCharSequence(ARG_NEGATIVE_TITLE, negativeButtonTitle);
            }
            if (!TextUtils.isEmpty(positiveButtonTitle)) {
                bundle.putCharSequence(ARG_POSITIVE_TITLE, positiveButtonTitle);
            }
            if (!TextUtils.isEmpty(bottomTips)) {
                bundle.putCharSequence(ARG_BOTTOM_TIPS, bottomTips);
            }
            alertDialogFragment.setArguments(bundle);
            // Listeners and the content builder are set on the fragment before build() returns it,
            // so they are in place by the time onViewCreated reads them.
            alertDialogFragment.setPositiveButtonListener(positiveButtonListener);
            alertDialogFragment.setNegativeButtonListener(negativeButtonListener);
            alertDialogFragment.setContentBuilder(contentBuilder);
            return alertDialogFragment;
        }
    }
}
