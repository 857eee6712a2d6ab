/*
 * Draws the cover area of a recommended game card from QGameInfo. Each bind first hides all cover
 * views. With three or more display URLs it then shows a three-image strip. With one or two it
 * shows a single image, which for a video is the cover image with a play icon and duration. The
 * card container then gets a rounded background in the game's card colour. The views are bound
 * through RecommendGameCardCoverPresenter_ViewBinding, and gameInfo is set by
 * RecommendGameCardCoverInjector.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.drawable.RoundedColorDrawable;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameUrl;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import java.util.List;

public class RecommendGameCardCoverPresenter extends PresenterV2 {


    /**
     * 游戏资源封面
     */
    @BindView(R.id.game_resource_cover)
    KwaiImageView mGameResourceCover;
    /**
     * 游戏资源icon
     */
    @BindView(R.id.video_play_icon)
    View mVideoPlayIconView;
    /**
     * 游戏资源时长
     */
    @BindView(R.id.video_duration)
    TextView mVideoDuration;

    /**
     * 游戏资源封面:三视图左、中、右
     */
    @BindView(R.id.game_cover_left)
    KwaiImageView mLeftCover;
    @BindView(R.id.game_cover_center)
    KwaiImageView mCenterCover;
    @BindView(R.id.game_cover_right)
    KwaiImageView mRightCover;

    /**
     * 卡片布局容器视图
     */
    @BindView(R.id.card_container)
    View mCardContainer;
    /**
     * 卡片前景mask
     */
    @BindView(R.id.card_foreground_mask)
    View mCardBgForegroundMask;


    /**
     * Set by RecommendGameCardCoverInjector. onBind dereferences it without a null check.
     */
    QGameInfo gameInfo;


    @Override
    protected final void onBind() {
        super.onBind();
        // Every cover view is hidden first so no view keeps a visibility state from an earlier
        // bind.
        mVideoPlayIconView.setVisibility(View.GONE);
        mVideoDuration.setVisibility(View.GONE);

        mLeftCover.setVisibility(View.GONE);
        mCenterCover.setVisibility(View.GONE);
        mRightCover.setVisibility(View.GONE);

        mGameResourceCover.setVisibility(View.GONE);

        List<QGameUrl> displayUrlList = gameInfo.getCoverDisplayUrls();
        // On a null or empty list the method returns here. All covers stay hidden and the card
        // background and mask are left unchanged.
        if (CollectionUtils.isEmpty(displayUrlList)) {
            return;
        }

        // Only indices 0 to 2 are used. For example, five URLs show the first three and ignore the
        // other two.
        if (displayUrlList.size() >= 3) {
            mLeftCover.bindUrls(displayUrlList.get(0).mCDNUrls);
            mCenterCover.bindUrls(displayUrlList.get(1).mCDNUrls);
            mRightCover.bindUrls(displayUrlList.get(2).mCDNUrls);

            mLeftCover.setVisibility(View.VISIBLE);
            mCenterCover.setVisibility(View.VISIBLE);
            mRightCover.setVisibility(View.VISIBLE);
        } else {
            // With one or two URLs only the first is shown, so a second URL is ignored.
            QGameUrl gameUrl = displayUrlList.get(0);

            CDNUrl[] cdnUrl = null;
            // Videos show their cover URLs plus the play icon and formatted duration. Other types
            // bind their resource URLs directly.
            if (gameUrl.mType == QGameInfo.ResourceType.VIDEO) {
                cdnUrl = gameUrl.mCoverUrls;
                mVideoPlayIconView.setVisibility(View.VISIBLE);
                mVideoDuration.setVisibility(View.VISIBLE);
                mVideoDuration.setText(StringUtils.formatDuration(gameUrl.mDuration));
            } else {
                cdnUrl = gameUrl.mCDNUrls;
            }
            mGameResourceCover.bindUrls(cdnUrl);
            mGameResourceCover.setVisibility(View.VISIBLE);
        }


        //设置卡片背景色
        RoundedColorDrawable bgDrawable = new RoundedColorDrawable(gameInfo.getCardColor());
        // The corner radius is fixed at 10dp and converted to pixels for the current density.
        bgDrawable.setRadius(DimenUtils.dpToPx(10.0F));
        mCardContainer.setBackgroundDrawable(bgDrawable);
        // The foreground mask is hidden when the default card colour is used and shown for a
        // game-specific colour.
        mCardBgForegroundMask.setVisibility(gameInfo.hasUseDefaultCardColor() ? View.GONE : View.VISIBLE);

    }
}
