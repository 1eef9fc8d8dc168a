package com.syrovo.ieltswritingsolution;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a row of tag chips: each text appended as a tag gets a coloured background, while plain
 * text, such as the space between two tags, is left as it is.
 */
public class SpanBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final int tagBackground;
    private final int tagText;

    public SpanBuilder(Context context) {
        tagBackground = ContextCompat.getColor(context, R.color.colorTag);
        tagText = ContextCompat.getColor(context, R.color.colorTagText);
    }

    public SpanBuilder append(String text, boolean plain) {
        int start = builder.length();
        builder.append(text);
        if (!plain) {
            builder.setSpan(new BackgroundColorSpan(tagBackground), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(tagText), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CharSequence build() {
        return builder;
    }
}
