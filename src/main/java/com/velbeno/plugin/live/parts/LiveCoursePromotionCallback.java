/*
 * Handles course-promotion messages from the long connection. Each message is logged and marks the
 * promotion part as having a promotion. Then, while the host activity is still alive, the
 * promotion icon is hidden and made unclickable.
 */
package com.velbeno.plugin.live.parts;

import android.view.View;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.livestream.longconnection.MessageListener;
import com.velbeno.utility.StringUtils;
import com.smile.gifshow.annotation.supplier.Supplier;

public final class LiveCoursePromotionCallback implements MessageListener {
    private final LiveCourseAudiencePromotionPart promotionPart;
    private final Supplier flagSupplier;

    public LiveCoursePromotionCallback(LiveCourseAudiencePromotionPart part, Supplier flagSupplier) {
        this.promotionPart = part;
        this.flagSupplier = flagSupplier;
    }

    @Override
    public final void onMessage(MessageNano payload) {
        LiveCourseAudiencePromotionPart part = this.promotionPart;
        Supplier flagSupplier = this.flagSupplier;
        // Any payload that is not an SCCoursePromote makes this cast throw ClassCastException
        // before anything is logged or changed.
        LiveStreamMessages.SCCoursePromote scCoursePromote = (LiveStreamMessages.SCCoursePromote) payload;
        DebugLog.debug("live_course", "course", scCoursePromote);
        // This is set before the lifecycle check, so the promotion is recorded even when the host
        // fragment or activity is gone.
        part.hasPromotion = true;
        // The checks run left to right, so getActivity() is called only once the fragment is known
        // to be non-null.
        if (part.hostFragment == null || part.hostFragment.getActivity() == null || part.hostFragment.getActivity().isFinishing()) {
            return;
        }
        // The supplier's result is unboxed, so a null value would throw NullPointerException here.
        if (!(Boolean) flagSupplier.get()) {
            StringUtils.isEmpty((CharSequence) scCoursePromote.redirectPath);
        }
        // Clearing the listener also drops the icon's click handling.
        part.mLiveCoursePromotionIcon.setVisibility(View.GONE);
        part.mLiveCoursePromotionIcon.setOnClickListener(null);
    }
}
