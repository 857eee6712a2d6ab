/*
 * Static helpers that turn game-zone models into client log packages and send them through
 * ClientLogger. Each log method fills an ElementPackage (type, index, name, action code) and a
 * ContentPackage. The build* methods do the field mapping and turn null strings into empty ones.
 * Most events go through logClickEvent with a first argument of 1, 3 or 4; showBannerCard alone
 * builds a ShowEvent and calls logShowEvent. The class holds no state, so calls can come in any
 * order.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.support.annotation.NonNull;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.content.packages.nano.ClientContent.BannerPackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.ContentPackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.GameZoneCommentPackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.GameZoneGamePackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.GameZoneGameReviewPackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.LiveStreamPackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.UserPackage;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.gamelive.model.DownloadAppStoreInfo;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.gamelive.model.QGameUrl;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

public final class GameZoneLogger {
    /**
     * Logs nothing for a null photo or one that is not a live stream. An empty element name falls
     * back to "liveStream", and the event goes out as action 40003 with first argument 3.
     */
    public static void logLiveStreamShow(QPhoto photo, String elementName) {
        if (photo == null || !photo.isLiveStream()) {
            return;
        }
        ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
        localElementPackage.type = 11;
        localElementPackage.index = photo.getPosition();
        localElementPackage.name = StringUtils.defaultIfEmpty(elementName, "liveStream");
        localElementPackage.action = 40003;
        ClientLogger.logClickEvent(3, localElementPackage, buildLiveContentPackage(photo));
    }

    @NonNull
    private static ContentPackage buildLiveContentPackage(QPhoto photo) {
        ContentPackage localContentPackage = new ContentPackage();
        QGameInfo gameInfo = null;
        // Game info is used only if the play config, its wrapper and the wrapped QGameInfo are all
        // non-null; otherwise gameInfo stays null.
        if (photo.getLivePlayConfig() != null && photo.getLivePlayConfig().mGameInfoWrapper != null && photo.getLivePlayConfig().mGameInfoWrapper != null && photo.getLivePlayConfig().mGameInfoWrapper.mQGameInfo != null) {
            gameInfo = photo.getLivePlayConfig().mGameInfoWrapper.mQGameInfo;
        }
        localContentPackage.liveStreamPackage = new LiveStreamPackage();
        localContentPackage.liveStreamPackage.anchorUserId = StringUtils.emptyIfNull(photo.getUserId());
        // Both identity and liveStreamId receive the live stream id.
        localContentPackage.liveStreamPackage.identity = StringUtils.emptyIfNull(photo.getLiveStreamId());
        localContentPackage.liveStreamPackage.liveStreamId = StringUtils.emptyIfNull(photo.getLiveStreamId());
        // isAnchor is true when the photo's author is the logged-in user, meaning the viewer is
        // watching their own stream.
        localContentPackage.liveStreamPackage.isAnchor = StringUtils.equals(photo.getUserId(), GifshowApplication.currentUser.getId());
        // audienceNumber is set only when the watching-count text is non-empty; otherwise it keeps
        // the package default.
        if ((photo.getLivePlayConfig() != null) && (!StringUtils.isEmpty(photo.getLivePlayConfig().mWatchingCount))) {
            localContentPackage.liveStreamPackage.audienceNumber = DimenUtils.parseCountText(photo.getLivePlayConfig().mWatchingCount);
        }
        if (gameInfo != null) {
            localContentPackage.liveStreamPackage.gameId = StringUtils.emptyIfNull(gameInfo.mGameId);
            localContentPackage.liveStreamPackage.gameName = StringUtils.emptyIfNull(gameInfo.mGameName);
            localContentPackage.gameZoneGamePackage = buildGameZoneGamePackage(gameInfo);
        }
        localContentPackage.userPackage = new UserPackage();
        localContentPackage.userPackage.identity = StringUtils.emptyIfNull(GifshowApplication.currentUser.getId());
        return localContentPackage;
    }

    /**
     * The photo must be non-null, and there is no live-stream check here. Game lives log type 4
     * with action 30429; other lives log type 2 with action 30431.
     */
    public static void logLiveStreamEntrance(QPhoto photo, String elementName, boolean isGameLive) {
        ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
        localElementPackage.type = (isGameLive ? 4 : 2);
        localElementPackage.index = photo.getPosition();
        localElementPackage.name = StringUtils.defaultIfEmpty(elementName, "liveStream");
        localElementPackage.action = (isGameLive ? 30429 : 30431);
        ClientLogger.logClickEvent(4, localElementPackage, buildLiveContentPackage(photo));
    }

    /**
     * Same pattern as logLiveStreamEntrance, but the default name is "icon", the actions are 30430
     * or 30432, and the first argument is 1.
     */
    public static void logLiveStreamIconClick(QPhoto photo, String elementName, boolean isGameLive) {
        ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
        localElementPackage.type = (isGameLive ? 4 : 2);
        localElementPackage.index = photo.getPosition();
        localElementPackage.name = StringUtils.defaultIfEmpty(elementName, "icon");
        localElementPackage.action = (isGameLive ? 30430 : 30432);
        ClientLogger.logClickEvent(1, localElementPackage, buildLiveContentPackage(photo));
    }

    /**
     * Same guard and default name as logLiveStreamShow, but logged as action 40041 with first
     * argument 1.
     */
    public static void logLiveStreamClick(QPhoto photo, String elementName) {
        if (photo == null || !photo.isLiveStream()) {
            return;
        }
        ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
        localElementPackage.type = 11;
        localElementPackage.index = photo.getPosition();
        localElementPackage.name = StringUtils.defaultIfEmpty(elementName, "liveStream");
        localElementPackage.action = 40041;
        ClientLogger.logClickEvent(1, localElementPackage, buildLiveContentPackage(photo));
    }

    /**
     * gameInfo must be non-null because its position is read directly. A null element name becomes
     * "" with no default name.
     */
    public static void logGameCardClick(QGameInfo gameInfo, String elementName) {
        ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
        localElementPackage.type = 11;
        localElementPackage.index = gameInfo.getPosition();
        localElementPackage.name = StringUtils.emptyIfNull(elementName);
        localElementPackage.action = 40006;
        ContentPackage localContentPackage = new ContentPackage();
        localContentPackage.gameZoneGamePackage = buildGameZoneGamePackage(gameInfo);
        ClientLogger.logClickEvent(1, localElementPackage, localContentPackage);
    }

    /**
     * gameId and elementName are stored as given, with no empty-string mapping. The index is left
     * at its default.
     */
    public static void logGameEntryClick(String gameId, String elementName) {
        GameZoneGamePackage localGameZoneGamePackage = new GameZoneGamePackage();
        localGameZoneGamePackage.gameId = gameId;
        ContentPackage localContentPackage = new ContentPackage();
        localContentPackage.gameZoneGamePackage = localGameZoneGamePackage;
        ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
        localElementPackage.name = elementName;
        localElementPackage.type = 1;
        localElementPackage.action = 30753;
        ClientLogger.logClickEvent(1, localElementPackage, localContentPackage);
    }

    /**
     * A show event with a fixed name, sent through logClickEvent with first argument 3. gameInfo
     * must be non-null.
     */
    public static void showGameCard(QGameInfo gameInfo) {
        ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
        localElementPackage.type = 11;
        localElementPackage.index = gameInfo.getPosition();
        localElementPackage.name = "show_gamezone_game_card_new";
        localElementPackage.action = 40000;
        ContentPackage localContentPackage = new ContentPackage();
        localContentPackage.gameZoneGamePackage = buildGameZoneGamePackage(gameInfo);
        ClientLogger.logClickEvent(3, localElementPackage, localContentPackage);
    }

    /**
     * Same as showGameCard except for the fixed name and action 30351.
     */
    public static void showHotGameCard(QGameInfo gameInfo) {
        ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
        localElementPackage.type = 11;
        localElementPackage.index = gameInfo.getPosition();
        localElementPackage.name = "SHOW_GAMEZONE_HOTGAME_CARD";
        localElementPackage.action = 30351;
        ContentPackage localContentPackage = new ContentPackage();
        localContentPackage.gameZoneGamePackage = buildGameZoneGamePackage(gameInfo);
        ClientLogger.logClickEvent(3, localElementPackage, localContentPackage);
    }

    /**
     * gameReview must be non-null. Its mQGameInfo may be null, in which case an empty game package
     * is logged.
     */
    public static void showExcellentPostCard(QGameReview gameReview) {
        ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
        localElementPackage.type = 11;
        localElementPackage.index = gameReview.getPosition();
        localElementPackage.name = "SHOW_GAMEZONE_EXCELLENTPOST_CARD";
        localElementPackage.action = 30353;
        ContentPackage localContentPackage = new ContentPackage();
        localContentPackage.gameZoneGamePackage = buildGameZoneGamePackage(gameReview.mQGameInfo);
        localContentPackage.gameZoneGameReviewPackage = buildGameReviewPackage(gameReview);
        ClientLogger.logClickEvent(3, localElementPackage, localContentPackage);
    }

    /**
     * The banner id is sent as text, so 42 becomes "42". This is the only method that logs through
     * a ShowEvent.
     */
    public static void showBannerCard(long bannerId, String elementName, int index) {
        BannerPackage localBannerPackage = new BannerPackage();
        localBannerPackage.identity = String.valueOf(bannerId);
        ContentPackage localContentPackage = new ContentPackage();
        localContentPackage.bannerPackage = localBannerPackage;
        ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
        localElementPackage.type = 16;
        localElementPackage.name = elementName;
        localElementPackage.index = index;
        localElementPackage.action = 851;
        ClientEvent.ShowEvent localShowEvent = new ClientEvent.ShowEvent();
        localShowEvent.elementPackage = localElementPackage;
        localShowEvent.contentPackage = localContentPackage;
        ClientLogger.logShowEvent(localShowEvent);
    }

    /**
     * The name is built by concatenation, so tab "hot" gives "GAME_REVIEW_ITEM_hot" and a null tab
     * gives "GAME_REVIEW_ITEM_null". A null review logs an empty review package.
     */
    public static void logGameReviewItemClick(QGameReview gameReview, String tab) {
        ContentPackage localContentPackage = new ContentPackage();
        localContentPackage.gameZoneGameReviewPackage = buildGameReviewPackage(gameReview);
        ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
        localElementPackage.type = 1;
        localElementPackage.name = ("GAME_REVIEW_ITEM_" + tab);
        localElementPackage.action = 40023;
        ClientLogger.logClickEvent(1, localElementPackage, localContentPackage);
    }

    /**
     * gameReview must be non-null. The game package appears both at the top level and again inside
     * the review package.
     */
    public static void logGameReviewActionClick(QGameReview gameReview, String elementName) {
        ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
        localElementPackage.type = 11;
        localElementPackage.index = gameReview.getPosition();
        localElementPackage.name = StringUtils.emptyIfNull(elementName);
        localElementPackage.action = 30428;
        ContentPackage localContentPackage = new ContentPackage();
        localContentPackage.gameZoneGamePackage = buildGameZoneGamePackage(gameReview.mQGameInfo);
        localContentPackage.gameZoneGameReviewPackage = buildGameReviewPackage(gameReview);
        ClientLogger.logClickEvent(1, localElementPackage, localContentPackage);
    }

    /**
     * Builds the review package from raw values instead of a QGameReview. Lengths count the
     * characters of the null-mapped strings, so a null title logs postTitleLength 0. The int
     * source is sent as text; gameId and reviewId are not null-mapped.
     */
    public static void logGameReviewPublish(String tab, String gameId, String title, String text, int picNum, String reviewId, int source, int score) {
        GameZoneGamePackage localGameZoneGamePackage = new GameZoneGamePackage();
        localGameZoneGamePackage.gameId = gameId;
        GameZoneGameReviewPackage localGameZoneGameReviewPackage = new GameZoneGameReviewPackage();
        localGameZoneGameReviewPackage.gamePackage = localGameZoneGamePackage;
        localGameZoneGameReviewPackage.postId = reviewId;
        localGameZoneGameReviewPackage.postTextLength = StringUtils.emptyIfNull(text).length();
        localGameZoneGameReviewPackage.postImageNum = picNum;
        localGameZoneGameReviewPackage.postContent = StringUtils.emptyIfNull(text);
        localGameZoneGameReviewPackage.source = String.valueOf(source);
        localGameZoneGameReviewPackage.postTitle = StringUtils.emptyIfNull(title);
        localGameZoneGameReviewPackage.postTitleLength = StringUtils.emptyIfNull(title).length();
        localGameZoneGameReviewPackage.postScore = score;
        ContentPackage localContentPackage = new ContentPackage();
        localContentPackage.gameZoneGameReviewPackage = localGameZoneGameReviewPackage;
        ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
        localElementPackage.name = tab;
        localElementPackage.type = 1;
        localElementPackage.action = 40028;
        ClientLogger.logClickEvent(1, localElementPackage, localContentPackage);
    }

    /**
     * No name or index is set; the two cases differ only in the action code.
     */
    public static void logGameReviewToggle(boolean searchType, QGameReview gameReview) {
        ContentPackage localContentPackage = new ContentPackage();
        localContentPackage.gameZoneGameReviewPackage = buildGameReviewPackage(gameReview);
        ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
        localElementPackage.type = 1;
        // true logs action 40024 and false logs 40025.
        if (searchType) {
            localElementPackage.action = 40024;
        } else {
            localElementPackage.action = 40025;
        }
        ClientLogger.logClickEvent(1, localElementPackage, localContentPackage);
    }

    /**
     * gameReview must be non-null. Its review package carries only the post id, while the game
     * package goes inside the comment package.
     */
    public static void logGameReviewCommentResult(QGameReviewComment gameReviewComment, QGameReview gameReview, String statusReason) {
        GameZoneCommentPackage localGameZoneCommentPackage = new GameZoneCommentPackage();
        // Type 1 for a top-level comment, 2 when the comment replies to another comment.
        localGameZoneCommentPackage.type = (gameReviewComment.mReplyComment == null ? 1 : 2);
        localGameZoneCommentPackage.target = "game_review";
        localGameZoneCommentPackage.gamePackage = buildGameZoneGamePackage(gameReview.mQGameInfo);
        // Only status 0 counts as success, which gives the real comment id, "add_success" and an
        // empty failReason. Any other status gives "-1", "add_fail" and "failed".
        localGameZoneCommentPackage.commentId = (gameReviewComment.getStatus() == 0 ? StringUtils.emptyIfNull(gameReviewComment.mCommentId) : "-1");
        localGameZoneCommentPackage.textLength = StringUtils.emptyIfNull(gameReviewComment.mContent).length();
        localGameZoneCommentPackage.status = (gameReviewComment.getStatus() == 0 ? "add_success" : "add_fail");
        localGameZoneCommentPackage.stausReason = statusReason;
        // toUserId is set only for comments addressed to a user; otherwise it keeps the package
        // default.
        if (gameReviewComment.mReplayToUser != null) {
            localGameZoneCommentPackage.toUserId = StringUtils.emptyIfNull(gameReviewComment.mReplayToUser.getId());
        }
        localGameZoneCommentPackage.failReason = (gameReviewComment.getStatus() == 0 ? "" : "failed");
        ContentPackage localContentPackage = new ContentPackage();
        localContentPackage.gameZoneCommentPackage = localGameZoneCommentPackage;
        GameZoneGameReviewPackage localGameZoneGameReviewPackage = new GameZoneGameReviewPackage();
        localGameZoneGameReviewPackage.postId = StringUtils.emptyIfNull(gameReview.mReviewId);
        localContentPackage.gameZoneGameReviewPackage = localGameZoneGameReviewPackage;
        ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
        localElementPackage.type = 1;
        localElementPackage.action = 40026;
        ClientLogger.logClickEvent(1, localElementPackage, localContentPackage);
    }

    /**
     * Never returns null: a null gameInfo yields an empty package, which lets callers pass
     * review.mQGameInfo unchecked.
     */
    public static GameZoneGamePackage buildGameZoneGamePackage(QGameInfo gameInfo) {
        GameZoneGamePackage localGameZoneGamePackage;
        if (gameInfo == null) {
            localGameZoneGamePackage = new GameZoneGamePackage();
        } else {
            localGameZoneGamePackage = new GameZoneGamePackage();
            // An empty category id falls back to the category abbreviation. For example, id ""
            // with abbreviation "moba" gives "moba".
            localGameZoneGamePackage.categoryId = StringUtils.isEmpty(gameInfo.mCategoryId) ? StringUtils.emptyIfNull(gameInfo.mCategoryAbbr) : gameInfo.mCategoryId;
            localGameZoneGamePackage.categoryName = StringUtils.emptyIfNull(gameInfo.mCategoryName);
            localGameZoneGamePackage.gameId = StringUtils.emptyIfNull(gameInfo.mGameId);
            localGameZoneGamePackage.gameName = StringUtils.emptyIfNull(gameInfo.mGameName);
            // Only the first cover is checked: a VIDEO cover gives coverType 2, any other type
            // gives 1. With no covers, coverType keeps its default.
            if (!CollectionUtils.isEmpty(gameInfo.getCoverDisplayUrls()) && gameInfo.getCoverDisplayUrls().size() > 0) {
                localGameZoneGamePackage.coverType = (gameInfo.getCoverDisplayUrls().get(0).mType == QGameInfo.ResourceType.VIDEO ? 2 : 1);
            }
            localGameZoneGamePackage.liveRoomCountText = StringUtils.emptyIfNull(gameInfo.mRoomCount);
            localGameZoneGamePackage.reviewCountText = StringUtils.emptyIfNull(gameInfo.mReviewCount);
            localGameZoneGamePackage.gameScore = StringUtils.emptyIfNull(gameInfo.mRateText);
            localGameZoneGamePackage.position = gameInfo.getPosition();
            localGameZoneGamePackage.gamePackageName = StringUtils.emptyIfNull(gameInfo.mPackageName);
            localGameZoneGamePackage.gamePackageSize = gameInfo.mPackageSize;
        }
        return localGameZoneGamePackage;
    }

    public static void logGameReviewNameClick(QGameReview gameReview, String tab) {
        ContentPackage localContentPackage = new ContentPackage();
        localContentPackage.gameZoneGameReviewPackage = buildGameReviewPackage(gameReview);
        ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
        localElementPackage.type = 1;
        localElementPackage.name = tab;
        localElementPackage.action = 40022;
        ClientLogger.logClickEvent(1, localElementPackage, localContentPackage);
    }

    /**
     * Never returns null: a null review yields an empty package. Poster id and name are filled
     * only when the publish user is present.
     */
    public static ClientContent.GameZoneGameReviewPackage buildGameReviewPackage(QGameReview gameReview) {
        ClientContent.GameZoneGameReviewPackage localGameZoneGameReviewPackage = new ClientContent.GameZoneGameReviewPackage();
        if (gameReview != null) {
            localGameZoneGameReviewPackage.gamePackage = buildGameZoneGamePackage(gameReview.mQGameInfo);
            localGameZoneGameReviewPackage.postId = StringUtils.emptyIfNull(gameReview.mReviewId);
            if (gameReview.mPublishUser != null) {
                localGameZoneGameReviewPackage.posterUid = StringUtils.emptyIfNull(gameReview.mPublishUser.getId());
                localGameZoneGameReviewPackage.posterUserName = StringUtils.emptyIfNull(gameReview.mPublishUser.getName());
            }
            // Both counts are read as plain integer text, e.g. "1200" gives 1200. Anything else,
            // including a null or empty value, is logged as 0.
            localGameZoneGameReviewPackage.postReadNumber = StringUtils.parseLong(gameReview.mViewCount);
            localGameZoneGameReviewPackage.postHeat = StringUtils.parseLong(gameReview.mDisplayUpCount);
            localGameZoneGameReviewPackage.postTextLength = StringUtils.emptyIfNull(gameReview.mContent).length();
            // A null picture list counts as zero images.
            localGameZoneGameReviewPackage.postImageNum = (gameReview.mPicList == null ? 0 : gameReview.mPicList.size());
            localGameZoneGameReviewPackage.postScore = gameReview.mScore;
            localGameZoneGameReviewPackage.postContent = StringUtils.emptyIfNull(gameReview.mContent);
        }
        return localGameZoneGameReviewPackage;
    }

    @NonNull
    static ContentPackage buildDownloadContentPackage(DownloadAppStoreInfo downloadAppStoreInfo, QGameInfo gameInfo) {
        ContentPackage localContentPackage = new ContentPackage();
        localContentPackage.gameZoneGamePackage = buildGameZoneGamePackage(gameInfo);
        if ((localContentPackage.gameZoneGamePackage != null) && (gameInfo != null)) {
            localContentPackage.gameZoneGamePackage.downloadChannelName = StringUtils.emptyIfNull((downloadAppStoreInfo.label).toString());
            localContentPackage.gameZoneGamePackage.downloadChannelPackage = StringUtils.emptyIfNull(downloadAppStoreInfo.packageName);
            // A Search-type store entry maps to channel type 1, and every other type maps to 2.
            int downloadChannelType = downloadAppStoreInfo.type == DownloadAppStoreInfo.Type.Search ? 1 : 2;
            localContentPackage.gameZoneGamePackage.downloadChannelType = downloadChannelType;
        }
        return localContentPackage;
    }
}
