/*
 * Binds the live-play fragment's view fields to views in its inflated layout and clears them
 * again. The constructor looks up each view by resource id with Butterknife's required-view
 * helpers; these throw when a view is missing or, for the typed lookups, of the wrong class, and
 * name the field in the message. unbind() may run at most once after construction. It drops the
 * target reference first and then nulls every field the constructor set, so the fragment no longer
 * holds views of the old layout.
 */
package com.velbeno.plugin.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.LoopBackgroundView;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantContainer;
import com.velbeno.plugin.gift.BroadcastGiftBannerContainerView;
import com.velbeno.plugin.gift.DrawingGiftDisplayView;
import com.velbeno.plugin.live.widget.LivePendantView;
import com.velbeno.plugin.live.widget.LivePlayGLSurfaceView;

public class LivePlayFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); its null state is how a second unbind() is
     * detected.
     */
    private LivePlayFragment target;

    /**
     * source is the root view searched. All lookups happen eagerly here, so a layout missing any
     * of these ids fails when the binding is created rather than at first use.
     */
    public LivePlayFragment_ViewBinding(LivePlayFragment target, View source) {
        this.target = target;
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'mCoverView'", KwaiImageView.class);
        target.mBgBlurView = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'mBgBlurView'", KwaiImageView.class);
        target.mLiveTalkSurfaceView = Utils.findRequiredViewAsType(source, R.id.livetalk_surfaceview, "field 'mLiveTalkSurfaceView'", LivePlayGLSurfaceView.class);
        target.mViewerCount = Utils.findRequiredViewAsType(source, R.id.viewer_count, "field 'mViewerCount'", TextView.class);
        target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", TextView.class);
        target.mLiveShop = Utils.findRequiredViewAsType(source, R.id.live_shop, "field 'mLiveShop'", ImageView.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.live_close, "field 'mClose'", ImageView.class);
        target.mLiveLoadingView = Utils.findRequiredViewAsType(source, R.id.live_loading_view, "field 'mLiveLoadingView'", LoopBackgroundView.class);
        target.mDrawingGiftDisplayView = Utils.findRequiredViewAsType(source, R.id.drawing_display_view, "field 'mDrawingGiftDisplayView'", DrawingGiftDisplayView.class);
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", RelativeLayout.class);
        target.mLiveWatermarkWithIdView = Utils.findRequiredViewAsType(source, R.id.live_watermark_with_id_text_view, "field 'mLiveWatermarkWithIdView'", TextView.class);
        target.mLiveWatermarkWithoutIdView = Utils.findRequiredViewAsType(source, R.id.live_watermark_without_id_text_view, "field 'mLiveWatermarkWithoutIdView'", ImageView.class);
        target.mLivePendantView = Utils.findRequiredViewAsType(source, R.id.live_pendant, "field 'mLivePendantView'", LivePendantView.class);
        target.mComboCommentContainer = Utils.findRequiredViewAsType(source, R.id.combo_comment_container, "field 'mComboCommentContainer'", LinearLayout.class);
        // The untyped lookup used here, and for the play view, distance layout and pusher info,
        // checks only that the view exists, not its class.
        target.mTapEffectView = Utils.findRequiredView(source, R.id.tap_effect, "field 'mTapEffectView'");
        target.mPendantContainer = Utils.findRequiredViewAsType(source, R.id.pendant_contanier, "field 'mPendantContainer'", PendantContainer.class);
        target.mBroadcastGiftBannerContainerView = Utils.findRequiredViewAsType(source, R.id.broadcast_gift_banner_container_view, "field 'mBroadcastGiftBannerContainerView'", BroadcastGiftBannerContainerView.class);
        target.mLeftBar = Utils.findRequiredViewAsType(source, R.id.left_bar, "field 'mLeftBar'", LinearLayout.class);
        target.mPlayView = Utils.findRequiredView(source, R.id.play_view, "field 'mPlayView'");
        target.mDistanceView = Utils.findRequiredViewAsType(source, R.id.distance_view, "field 'mDistanceView'", TextView.class);
        target.mDistanceLayout = Utils.findRequiredView(source, R.id.distance_layout, "field 'mDistanceLayout'");
        target.mPusherInfoView = Utils.findRequiredView(source, R.id.pusher_info, "field 'mPusherInfoView'");
        target.mRightPendantView = Utils.findRequiredViewAsType(source, R.id.live_right_pendant_view, "field 'mRightPendantView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the fields can still be cleared after this.target is set to null.
        LivePlayFragment target = this.target;
        // A null target means unbind() already ran, so a second call fails fast with
        // IllegalStateException instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulls exactly the fields the constructor assigned. A view field added to the constructor
        // needs a matching line here, or the fragment keeps a reference to the old view.
        target.mCoverView = null;
        target.mBgBlurView = null;
        target.mLiveTalkSurfaceView = null;
        target.mViewerCount = null;
        target.mComment = null;
        target.mLiveShop = null;
        target.mClose = null;
        target.mLiveLoadingView = null;
        target.mDrawingGiftDisplayView = null;
        target.mBottomBar = null;
        target.mLiveWatermarkWithIdView = null;
        target.mLiveWatermarkWithoutIdView = null;
        target.mLivePendantView = null;
        target.mComboCommentContainer = null;
        target.mTapEffectView = null;
        target.mPendantContainer = null;
        target.mBroadcastGiftBannerContainerView = null;
        target.mLeftBar = null;
        target.mPlayView = null;
        target.mDistanceView = null;
        target.mDistanceLayout = null;
        target.mPusherInfoView = null;
        target.mRightPendantView = null;
    }
}
