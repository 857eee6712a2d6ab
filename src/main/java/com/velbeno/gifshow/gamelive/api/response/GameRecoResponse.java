/*
 * Turns a deserialized recommendation reply into page models. afterDeserialize rebuilds every
 * derived value in a fixed order. Today's picks and the banners become GameRecoGroup objects that
 * are kept in their own fields and numbered from a shared position counter. Hot-discussion games
 * and reviews become header-plus-row entries in the list that getItems returns. Paging depends
 * only on "pcursor", which is checked through RequestUtils.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.GameBanner;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoGroup;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoItemModel;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.gson.AfterDeserializeCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GameRecoResponse implements PageResult<GameRecoItemModel>, AfterDeserializeCallback {

    @SerializedName("pcursor")
    public String mCursor;

    @SerializedName("bannerList")
    public List<GameBanner> mBannerList;

    @SerializedName("todayRecos")
    public List<QGameInfo> mTodayRecos;

    @SerializedName("hotTalks")
    public List<QGameInfo> mHotTalks;

    @SerializedName("reviewList")
    public List<QGameReview> mReviewList;

    /**
     * Derived rather than read from JSON. It is null when there are no picks.
     */
    public transient GameRecoGroup mTodayRecoModel;

    public transient GameRecoGroup mBannerModel;

    /**
     * Built only by afterDeserialize, so getItems returns null before that runs. The today and
     * banner groups are never added to this list.
     */
    private transient List<GameRecoItemModel> mRecoItems;

    /**
     * Only the two groups take positions from this counter. With both groups present they get 0
     * and 1; with today's list empty, the banner group gets 0.
     */
    private int mPositionCounter;

    @Override
    public final List<GameRecoItemModel> getItems() {
        return mRecoItems;
    }

    @Override
    public final boolean hasMore() {
        return RequestUtils.hasMore(mCursor);
    }

    @Override
    public final void afterDeserialize() {
        mRecoItems = new ArrayList<>();
        mPositionCounter = 0;

        // Today's group runs first so that it takes the lower position.
        appendTodayRecoItems();
        appendBannerItems();
        appendHotDiscussItems();
        appendReviewItems();
    }

    private void appendBannerItems() {
        mBannerModel = null;
        if (!CollectionUtils.isEmpty(mBannerList)) {
            GameRecoGroup<GameBanner> group = new GameRecoGroup<>(GameBanner.class, 4);
            int index = 0;
            // Despite its name, this holds the smallest ratio, and the large start value is
            // replaced by any real ratio below it. For example, ratios 2.5 and 2.0 leave 2.0.
            float bannerMaxRatio = 8888.f;
            for (GameBanner banner : mBannerList) {
                banner.setPosition(index++);
                bannerMaxRatio = Math.min(bannerMaxRatio, banner.aspectRatio);
            }
            // Fall back to a 16:7 banner when no usable ratio was delivered
            if (bannerMaxRatio == 0) {
                bannerMaxRatio = 16f / 7;
            }
            // Every banner is set to that one shared ratio, and a negative minimum also becomes
            // 16/7. For example, a minimum of -1 gives about 2.29 for all banners.
            for (GameBanner banner : mBannerList) {
                banner.aspectRatio = bannerMaxRatio <= 0 ? 16f / 7 : bannerMaxRatio;
            }

            group.items = mBannerList;
            group.setPosition(mPositionCounter++);
            mBannerModel = group;
        }
    }

    private void appendTodayRecoItems() {
        mTodayRecoModel = null;
        if (!CollectionUtils.isEmpty(mTodayRecos)) {
            GameRecoGroup<QGameInfo> group = new GameRecoGroup<>(QGameInfo.class, 1);
            int index = 0;
            // Each game gets its index and the list size, so three picks become positions 0, 1 and
            // 2, each with a total of 3.
            for (QGameInfo game : mTodayRecos) {
                game.setPosition(index++);
                game.mTotalCount = mTodayRecos.size();
            }
            group.items = mTodayRecos;
            group.setPosition(mPositionCounter++);
            mTodayRecoModel = group;
        }
    }

    private void appendHotDiscussItems() {
        if (!CollectionUtils.isEmpty(mHotTalks)) {
            // A data-less header row comes first, then one row per game.
            mRecoItems.add(new GameRecoItemModel(null, GameRecoItemModel.Type.HotDiscussHeader));
            for (QGameInfo game : mHotTalks) {
                GameRecoItemModel<QGameInfo> item = new GameRecoItemModel<>(game, GameRecoItemModel.Type.HotDiscussItem);
                mRecoItems.add(item);
            }
        }
    }

    private void appendReviewItems() {
        if (mReviewList != null) {
            // Filtering works on a copy, so mReviewList keeps every review.
            List<QGameReview> list = new ArrayList<>(mReviewList);
            Iterator<QGameReview> iterator = list.iterator();
            while (iterator.hasNext()) {
                QGameReview review = iterator.next();
                // Drops reviews that lack game info, a game id or a game name.
                if (review.mQGameInfo == null || StringUtils.isEmpty((CharSequence) review.mQGameInfo.mGameId)
                        || StringUtils.isEmpty((CharSequence) review.mQGameInfo.mGameName)) {
                    iterator.remove();
                }
            }

            // The header is added only if some review survives. Three reviews, one missing its
            // game name, give a header plus two rows.
            if (!CollectionUtils.isEmpty(list)) {
                mRecoItems.add(new GameRecoItemModel(null, GameRecoItemModel.Type.HotGameReviewHeader));
                for (QGameReview review : list) {
                    GameRecoItemModel<QGameReview> item = new GameRecoItemModel<>(review, GameRecoItemModel.Type.HotGameReviewItem);
                    mRecoItems.add(item);
                }
            }
        }
    }
}
