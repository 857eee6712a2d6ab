package com.velbeno.gifshow.util;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in an agreement text: drawn in the given colour, a tap opens the given page.
 */
public final class ProtocolSpan extends ClickableSpan {
    private final Intent mIntent;
    private final int mColor;

    public ProtocolSpan(Intent intent, int color) {
        mIntent = intent;
        mColor = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(mColor);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        widget.getContext().startActivity(mIntent);
    }
}
