/*
 * Connects each view field of LivePlayClosedFragment to its view in the inflated layout and routes
 * view_profile clicks to onViewProfileBtnClick. unbind clears every field and the click listener
 * and can run only once.
 */
package com.velbeno.plugin.live;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.plugin.live.widget.LivePendantView;

public class LivePlayClosedFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private LivePlayClosedFragment target;
    /**
     * Kept only so unbind can detach the click listener from it.
     */
    private View profileButtonView;

    public LivePlayClosedFragment_ViewBinding(final LivePlayClosedFragment target, View source) {
        this.target = target;
        // ButterKnife's findRequiredViewAsType throws an IllegalStateException naming the field
        // when the id is absent from the layout, so every listed view must exist in
        // live_play_closed.
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
        target.mFollowButton = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'mFollowButton'", ToggleButton.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        target.mLiveClosedTitle = Utils.findRequiredViewAsType(source, R.id.live_is_closed, "field 'mLiveClosedTitle'", TextView.class);
        // Looked up once and used both for the field and for the click handler; the description
        // names both for the error message.
        View view = Utils.findRequiredView(source, R.id.view_profile, "field 'mViewProfileBtn' and method 'onViewProfileBtnClick'");
        target.mViewProfileBtn = Utils.castView(view, R.id.view_profile, "field 'mViewProfileBtn'", Button.class);
        this.profileButtonView = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one has been released, so a double tap opens the profile once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewProfileBtnClick(clicked);
            }
        });
        // Bound as a plain View because no narrower type is declared for the field.
        target.mLiveInfoPanel = Utils.findRequiredView(source, R.id.live_info_panel, "field 'mLiveInfoPanel'");
        target.mLikeCountView = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCountView'", TextView.class);
        target.mAudienceCountView = Utils.findRequiredViewAsType(source, R.id.audience_count, "field 'mAudienceCountView'", TextView.class);
        target.mAudienceCountTipView = Utils.findRequiredViewAsType(source, R.id.audience_count_tip, "field 'mAudienceCountTipView'", TextView.class);
        target.mLivePendantView = Utils.findRequiredViewAsType(source, R.id.live_pendant, "field 'mLivePendantView'", LivePendantView.class);
        target.mLiveDurationView = Utils.findRequiredViewAsType(source, R.id.live_duration, "field 'mLiveDurationView'", TextView.class);
        target.mCloseIconView = Utils.findRequiredView(source, R.id.close_icon_view, "field 'mCloseIconView'");
        target.mBgBlurView = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'mBgBlurView'", KwaiImageView.class);
    }

    @Override
    public void unbind() {
        LivePlayClosedFragment target = this.target;
        // Calling unbind a second time fails rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mAvatarView = null;
            target.mFollowButton = null;
            target.mUserName = null;
            target.mLiveClosedTitle = null;
            target.mViewProfileBtn = null;
            target.mLiveInfoPanel = null;
            target.mLikeCountView = null;
            target.mAudienceCountView = null;
            target.mAudienceCountTipView = null;
            target.mLivePendantView = null;
            target.mLiveDurationView = null;
            target.mCloseIconView = null;
            target.mBgBlurView = null;
            // The listener is removed too, because it holds a reference to the fragment.
            this.profileButtonView.setOnClickListener(null);
            this.profileButtonView = null;
        }
    }
}
