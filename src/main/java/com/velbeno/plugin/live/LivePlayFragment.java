package com.velbeno.plugin.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.LoopBackgroundView;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantContainer;
import com.velbeno.plugin.gift.BroadcastGiftBannerContainerView;
import com.velbeno.plugin.gift.DrawingGiftDisplayView;
import com.velbeno.plugin.live.widget.LivePendantView;
import com.velbeno.plugin.live.widget.LivePlayGLSurfaceView;

public class LivePlayFragment extends RxFragment {
    KwaiImageView mCoverView;
    KwaiImageView mBgBlurView;
    LivePlayGLSurfaceView mLiveTalkSurfaceView;
    TextView mViewerCount;
    TextView mComment;
    ImageView mLiveShop;
    ImageView mClose;
    LoopBackgroundView mLiveLoadingView;
    DrawingGiftDisplayView mDrawingGiftDisplayView;
    RelativeLayout mBottomBar;
    TextView mLiveWatermarkWithIdView;
    ImageView mLiveWatermarkWithoutIdView;
    LivePendantView mLivePendantView;
    LinearLayout mComboCommentContainer;
    View mTapEffectView;
    PendantContainer mPendantContainer;
    BroadcastGiftBannerContainerView mBroadcastGiftBannerContainerView;
    LinearLayout mLeftBar;
    View mPlayView;
    TextView mDistanceView;
    View mDistanceLayout;
    View mPusherInfoView;
    LinearLayout mRightPendantView;
}
