/*
 * Click target for the "more" label in a collapsed ExpandEmojiTextView. A tap replaces the text
 * with the expanded SpannableString, which carries a FoldClickSpan that leads back.
 */
package com.velbeno.plugin.live.widget;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kwai.android.gzone.R;

final class ExpandClickSpan extends ClickableSpan {
    final SpannableString expanded;
    final ExpandEmojiTextView view;

    ExpandClickSpan(ExpandEmojiTextView expandEmojiTextView, SpannableString spannableString) {
        this.view = expandEmojiTextView;
        this.expanded = spannableString;
    }

    @Override
    public final void onClick(View view) {
        this.view.setText(this.expanded);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        // The span drops the default link underline and takes its colour from a resource shared
        // with FoldClickSpan.
        textPaint.setColor(this.view.getResources().getColor(R.color.live_game_expand_more_less_color));
    }
}
