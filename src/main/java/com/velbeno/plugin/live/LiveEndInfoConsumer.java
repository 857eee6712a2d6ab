package com.velbeno.plugin.live;

import android.view.View;
import android.widget.TextView;

import com.velbeno.gifshow.entity.QLivePushEndInfo;
import com.velbeno.utility.AnimUtils;

import io.reactivex.functions.Consumer;

/**
 * Fills the live-ended page with the live's summary: the likes and audience count up from 0 and
 * the duration runs up to its length. A count the server sends as text that is no plain number
 * is shown as it is.
 */
final class LiveEndInfoConsumer implements Consumer<QLivePushEndInfo> {
    private final LivePlayClosedFragment fragment;

    LiveEndInfoConsumer(LivePlayClosedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(QLivePushEndInfo endInfo) {
        if (fragment.getActivity() == null || endInfo == null) {
            return;
        }
        fragment.mLiveInfoPanel.setVisibility(View.VISIBLE);
        animateCount(fragment.mLikeCountView, endInfo.mLikeUserCount);
        animateCount(fragment.mAudienceCountView, endInfo.mWatchingUserCount);
        AnimUtils.animateNumberWithFormatter(fragment.mLiveDurationView, 0, endInfo.mLiveDuration,
                new LivePlayClosedFragment.LongSpannableFactory());
    }

    private static void animateCount(TextView view, String count) {
        long value;
        try {
            value = Long.parseLong(count);
        } catch (NumberFormatException e) {
            view.setText(count);
            return;
        }
        AnimUtils.animateNumberWithFormatter(view, 0, value, new LivePlayClosedFragment.IntSpannableFactory());
    }
}
