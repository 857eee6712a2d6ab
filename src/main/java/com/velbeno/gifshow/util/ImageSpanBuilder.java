package com.velbeno.gifshow.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Text holding one drawable as an image span, to put an icon inside a label; with padding the
 * icon has a space on each side.
 */
public final class ImageSpanBuilder {
    private final Context context;
    private final int drawableRes;
    public boolean withPadding = true;

    public ImageSpanBuilder(Context context, int drawableRes) {
        this.context = context;
        this.drawableRes = drawableRes;
    }

    public final CharSequence build() {
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString text = new SpannableString(withPadding ? " i " : "i");
        int at = withPadding ? 1 : 0;
        text.setSpan(new ImageSpan(drawable), at, at + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
