/*
 * Click target for the "fold" label in an expanded ExpandEmojiTextView. A tap restores the
 * collapsed SpannableString, whose ExpandClickSpan leads back.
 */
package com.velbeno.plugin.live.widget;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kwai.android.gzone.R;

final class FoldClickSpan extends ClickableSpan {
    final SpannableString collapsed;
    final ExpandEmojiTextView view;

    FoldClickSpan(ExpandEmojiTextView expandEmojiTextView, SpannableString spannableString) {
        this.view = expandEmojiTextView;
        this.collapsed = spannableString;
    }

    @Override
    public final void onClick(View view) {
        this.view.setText(this.collapsed);
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        // The span drops the underline and takes its colour from the same resource as
        // ExpandClickSpan.
        textPaint.setColor(this.view.getResources().getColor(R.color.live_game_expand_more_less_color));
    }
}
