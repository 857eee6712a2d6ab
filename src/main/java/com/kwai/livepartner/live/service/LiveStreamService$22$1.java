/*
 * Formats the animated like counter. Each frame becomes a like icon followed by the formatted
 * count, and the value shown is recorded on the parent. formatDecimal reuses formatNumber but then
 * stores the bundle's like count instead.
 */
package com.kwai.livepartner.live.service;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.model.LiveParnerQLiveDataBundle;
import com.velbeno.gifshow.util.DrawableSpanBuilder;
import com.velbeno.utility.AnimUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import java.text.DecimalFormat;

final class LiveStreamService$22$1 implements AnimUtils.SpannableFormatter {
    final LiveStreamService$22 parent;
    final LiveParnerQLiveDataBundle bundle;
    final DecimalFormat decimalFormat;

    LiveStreamService$22$1(LiveStreamService$22 this$1, LiveParnerQLiveDataBundle bundle) {
        parent = this$1;
        this.bundle = bundle;
        decimalFormat = new DecimalFormat("0");
    }

    @Override
    public final Spannable formatNumber(float value) {
        // The stored count is truncated while the text below is rounded, so 12.6 stores 12 but
        // shows 13.
        parent.displayedLikeCount = (long) value;
        DrawableSpanBuilder spanBuilder = new DrawableSpanBuilder(parent.service.mLiveLikeCount.getContext(), R.drawable.live_icon_like_normal);
        // Five dp of padding separate the icon from the number.
        spanBuilder.padding = UiUtils.dpToPx(parent.service.appContext, 5.0F);
        SpannableString likeIcon = spanBuilder.build();
        // DecimalFormat("0") rounds half-even, so 12.5 becomes 12 and 13.5 becomes 14 before
        // StringUtils.formatCount receives the value as a double.
        return (new SpannableStringBuilder(likeIcon)).append(StringUtils.formatCount(Double.valueOf(decimalFormat.format(value)).doubleValue()));
    }

    @Override
    public final Spannable formatDecimal(float value) {
        Spannable result = formatNumber(value);
        // This overwrites the truncated value set by formatNumber, so the stored count matches the
        // bundle rather than the float passed in.
        parent.displayedLikeCount = bundle.getLikeCount();
        return result;
    }
}
