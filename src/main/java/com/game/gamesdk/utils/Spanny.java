/*
 * A SpannableStringBuilder that can append text together with a span covering only the appended
 * range. It returns itself so calls chain, for example new Spanny("Hi ").append("Tom", boldSpan).
 */
package com.game.gamesdk.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * 可链式拼接带样式文字的 SpannableStringBuilder
 */
public class Spanny extends SpannableStringBuilder {

    public Spanny(CharSequence text) {
        super(text);
    }

    /**
     * Appends text and applies the span to exactly that appended part, so text typed or appended
     * later does not take on the span.
     */
    public Spanny append(CharSequence text, Object span) {
        // start is recorded before appending: on "Hi " (length 3), appending "Tom" spans 3 to 6.
        int start = length();
        append(text);
        setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
