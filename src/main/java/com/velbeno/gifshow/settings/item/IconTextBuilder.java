/*
 * Builds a label from a string resource with an icon in front: two spaces are prepended and a
 * drawable span covers the first, leaving the second as a gap before the text.
 */
package com.velbeno.gifshow.settings.item;

import android.content.Context;
import android.text.SpannableString;

import com.velbeno.gifshow.widget.TextDrawableSpan;

public final class IconTextBuilder {
    public static SpannableString buildIconText(Context context, int iconRes, int textRes) {
        SpannableString spannableString = new SpannableString(new StringBuilder("  ").append(context.getString(textRes)).toString());
        spannableString.setSpan(new TextDrawableSpan(context.getResources().getDrawable(iconRes), "i"), 0, 1, 33);
        return spannableString;
    }
}
