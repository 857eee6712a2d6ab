/*
 * Helpers for game-zone screens. They open review and game pages through GameDetailPlugin, show
 * the delete-or-report menu for a review, gate actions on network and login, build and clear
 * per-user review cache keys, and number game lists. ensureLoggedIn is the shared gate, used here
 * and by the follow and like helpers before any login-only action.
 */
package com.velbeno.gifshow.gamelive;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.gamelive.model.GameReview;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.plugin.impl.gamedetail.GameDetailPlugin;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.http.HttpUtil;
import com.velbeno.utility.ByteUtils;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.io.IOException;
import java.util.List;

public final class GameLiveUtils {
    /**
     * Says where a game detail page was opened from; openGameDetail passes it on to
     * startGameDetailActivity.
     */
    public enum Source {
        LIVE,
        RECOMMEND,
        GAME_REVIEW_DETAIL,
        PROFILE,
        GAME_FOLLOW,
        SEARCH,
        RECOMMEND_SUBLIST,
        GAME_REVIEW_NOTICE;
    }

    public static String[] sReviewTexts;

    /**
     * The context is cast to GifshowActivity, so callers must pass one or a ClassCastException
     * follows.
     */
    public static void openReviewDetail(Context context, QGameReview qGameReview) {
        ImplRegistry.getInstance(GameDetailPlugin.class)
                .startGameReviewDetailActivity((GifshowActivity) context, qGameReview, false);
    }

    /**
     * Does nothing when ensureLoggedIn fails, because that method has already shown a toast or a
     * login dialog.
     */
    public static void openReviewDetailAfterLogin(GifshowActivity activity, QGameReview gameReview, boolean hasVote) {
        if (ensureLoggedIn(activity, "reviewComment",
                GifshowApplication.getAppContext().getString(R.string.login_prompt_comment))) {
            ImplRegistry.getInstance(GameDetailPlugin.class)
                    .startGameReviewDetailActivity(activity, gameReview, hasVote);
        }
    }

    public static void showReviewMenu(GifshowActivity activity, QGameReview gameReview) {
        // Returns without a menu when the review, its game info or its game id is missing. This
        // lets ReviewMenuClickListener's report branch read mQGameInfo directly.
        if (gameReview == null) {
            return;
        }
        final QGameInfo gameInfo = gameReview.mQGameInfo;
        if (gameReview.mQGameInfo == null || TextUtils.isEmpty(gameInfo.mGameId)) {
            return;
        }
        ListAlertDialogBuilder builder = new ListAlertDialogBuilder(activity);
        builder.needsWindowLayout = true;
        // The review's author gets a delete item and anyone else gets a report item;
        // ReviewMenuClickListener tells the two apart by these string ids.
        boolean isMe = gameReview.mPublishUser != null
                && GifshowApplication.currentUser.getId().equals(gameReview.mPublishUser.getId());
        if (isMe) {
            builder.addItem(new ListAlertDialogBuilder.Item(R.string.ok_for_delete));
        } else {
            builder.addItem(new ListAlertDialogBuilder.Item(R.string.ok_for_report));
        }
        builder.clickListener = new ReviewMenuClickListener(activity, gameReview);
        builder.show();
    }

    public static void openGameDetail(GifshowActivity activity, QGameInfo gameInfo, Source source, boolean hasVote) {
        // Games flagged mEnterLiveFeedPage open the live list and ignore source and hasVote;
        // otherwise hasVote is passed as 1 or -1.
        if (gameInfo.mEnterLiveFeedPage) {
            ImplRegistry.getInstance(GameDetailPlugin.class)
                    .startGameLivesActivity(activity, gameInfo);
        } else {
            ImplRegistry.getInstance(GameDetailPlugin.class)
                    .startGameDetailActivity(activity, gameInfo, source, hasVote ? 1 : -1);
        }
    }

    /**
     * Network is checked before login, so offline users get only a toast. A false result means a
     * prompt was shown and the caller should stop.
     */
    public static boolean ensureLoggedIn(GifshowActivity activity, String subSource, String action) {
        if (!HttpUtil.isNetworkAvailable()) {
            ToastUtil.alert(R.string.network_unavailable);
            return false;
        }
        if (!GifshowApplication.currentUser.isLogined()) {
            GifshowApplication.currentUser.loginDialog(activity.getPageUrl(), subSource, 0, action, activity, null);
            return false;
        }
        return true;
    }

    /**
     * Gives one key per logged-in user and game: both ids are hex-encoded from their
     * default-charset bytes and joined after the review_ prefix with an underscore.
     */
    public static String buildReviewCacheKey(String gameId) {
        return "review_" + ByteUtils.toHexString(GifshowApplication.currentUser.getId().getBytes()) + "_"
                + ByteUtils.toHexString(gameId.getBytes());
    }

    public static void removeReviewCache(GameReview gameReview) {
        // A failed cache removal is only printed and never thrown to the caller.
        try {
            CacheManager.getInstance().remove(buildReviewCacheKey(gameReview.gameId));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets each game's mTotalCount to the list size and numbers positions upward from startPage +
     * 1. For startPage 10 and three games, the positions are 11, 12 and 13 and mTotalCount is 3.
     * An empty list is left alone.
     */
    public static void assignPositions(int startPage, List<QGameInfo> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        int from = Math.max(0, -1) + list.size();
        for (QGameInfo item : list) {
            item.mTotalCount = from;
            item.setPosition(++startPage);
        }
    }
}
