/*
 * Records what the audience does and sees in a live room as client-log custom events. Each public
 * static handler picks an action name and pairs of keys and values, then passes them to log(),
 * which joins them into one "action key=value ..." string and sends it under CATEGORY. streamId()
 * and element() turn a null photo or view into a null value instead of throwing. The class keeps
 * no state between calls, so handlers can be called in any order from any caller.
 */
package com.velbeno.plugin.live.log;

import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.livestream.longconnection.ConnectionConfig;
import com.velbeno.livestream.longconnection.LongConnection;
import com.velbeno.plugin.live.shop.model.Commodity;

import org.json.JSONObject;

import java.util.List;

/**
 * Logs what the audience does and sees in a live room. Each event goes to the client log as a
 * custom event of category "live_play" whose value names the action and its parameters
 * ("action key=value ..."). The room's fragment, panels and presenters share one instance; the
 * calls that need no room state are static.
 */
public class LivePlayLogger {
    /**
     * The category every event of this class is sent under; package-private so code in the same
     * package can use it.
     */
    static final String CATEGORY = "live_play";

    /**
     * Builds "action k1=v1 k2=v2" from alternating keys and values; each is appended with
     * StringBuilder.append(Object), so null becomes "null".
     */
    static void log(String action, Object... keyValues) {
        StringBuilder builder = new StringBuilder(action);
        // Stops at the last complete pair, so an odd trailing key is dropped: log("x", "a", 1,
        // "b") gives "x a=1".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            builder.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        ClientLogger.logCustomEvent(CATEGORY, builder.toString());
    }

    /**
     * Null-safe stream id; a null photo logs as "live_stream_id=null" rather than throwing.
     */
    static String streamId(QPhoto photo) {
        return photo == null ? null : photo.getLiveStreamId();
    }

    /**
     * Name of the view as ClientLogger knows it, or null when the view is absent.
     */
    static String element(View view) {
        return view == null ? null : ClientLogger.getElementName(view);
    }

    // Room: player, connection, comments.
    public static void onLivePlayerError(int code, int msg) {
        // Both code and msg are ints and log as plain numbers.
        log("player_error", "code", code, "msg", msg);
    }

    public static void onFeedReceived(View rootView, ConnectionConfig.ServerAddress address, com.velbeno.plugin.live.LongConnectionClient connection) {
        // The server address is appended through its toString().
        log("first_feed", "server", address, "view", element(rootView));
    }

    public static void onConnectionStop(View rootView, ConnectionConfig.ServerAddress address, com.velbeno.plugin.live.LongConnectionClient connection, long connectStartTime) {
        // connectStartTime is logged raw, as the long the caller passed, with no conversion into a
        // duration.
        log("connection_stop", "server", address, "connect_start", connectStartTime, "view", element(rootView));
    }

    public static void onCommentRequestSuccess(View rootView, QPhoto photo) {
        // Only the stream id is logged for a successful comment request.
        log("comment_request_success", "live_stream_id", streamId(photo));
    }

    public static void onCommentRequestFail(View rootView, Throwable e, String description, QPhoto photo) {
        // The readable description is logged, not the Throwable itself.
        log("comment_request_fail", "live_stream_id", streamId(photo), "error", description);
    }

    public static void onPostLiveComment(QPhoto photo) {
        log("post_comment", "live_stream_id", streamId(photo));
    }

    public static void onClickLiveComment(View view, QPhoto photo) {
        log("click_comment", "live_stream_id", streamId(photo));
    }

    public static void onTryReconnectStart(String liveStreamId, String reconnectId) {
        // The reconnect id is logged with the stream id so start, success and failure events of
        // one attempt can be matched.
        log("reconnect_start", "live_stream_id", liveStreamId, "reconnect_id", reconnectId);
    }

    public static void onTryReconnectSuccess(String liveStreamId, String reconnectId) {
        log("reconnect_success", "live_stream_id", liveStreamId, "reconnect_id", reconnectId);
    }

    public static void onTryReconnectFail(Throwable e, String liveStreamId, String reconnectId) {
        // Unlike the request failures, this logs the Throwable through its toString(), which is
        // its class name plus its message when there is one.
        log("reconnect_fail", "live_stream_id", liveStreamId, "reconnect_id", reconnectId, "error", e);
    }

    public static void onSwitchLivePlayUrl(long time, String url, int reason) {
        // Logs the time, the new url and the reason code exactly as passed.
        log("switch_play_url", "time", time, "url", url, "reason", reason);
    }

    public static void onPeriodicalQosStat(JSONObject qos, LivePlaybackStat stat, int retryCount, int dropCount, int stallCount, String tag) {
        // The QoS JSON goes last as its own toString() text, after the three counters.
        log("qos", "tag", tag, "retry", retryCount, "drop", dropCount, "stall", stallCount, "stat", qos);
    }

    public static void onAdaptivePeriodicalQosStat(String stat, String config) {
        log("adaptive_qos", "config", config, "stat", stat);
    }

    public static void onLiveChatEndBeforeSession(String sessionId, int reason) {
        log("live_chat_end_before_session", "session_id", sessionId, "reason", reason);
    }

    // Room: controls.
    public static void onSwitchOrientation(View view, QPhoto photo, boolean landscape) {
        // landscape logs as "true" or "false".
        log("switch_orientation", "live_stream_id", streamId(photo), "landscape", landscape);
    }

    public static void onResidentFullScreenBtnCLick(View view, QPhoto photo) {
        log("click_full_screen", "live_stream_id", streamId(photo));
    }

    public static void onFloatFullScreenShow(QPhoto photo) {
        log("show_float_full_screen", "live_stream_id", streamId(photo));
    }

    public static void onResolutionSelectorCLick(View view, QPhoto photo) {
        log("click_resolution", "live_stream_id", streamId(photo));
    }

    public static void onResolutionToastShow(QPhoto photo) {
        log("show_resolution_toast", "live_stream_id", streamId(photo));
    }

    public static void onShareLive(View view, QPhoto photo) {
        log("share", "live_stream_id", streamId(photo));
    }

    public static void onLikeLiveRequestSuccess(View view, QPhoto photo) {
        log("like_success", "live_stream_id", streamId(photo));
    }

    public static void onLiveLikeRequestFail(View view, Throwable e, String description, QPhoto photo) {
        log("like_fail", "live_stream_id", streamId(photo), "error", description);
    }

    public static void onShieldButtonShow(boolean floating) {
        // The flag is logged under the key "float".
        log("show_shield_button", "float", floating);
    }

    public static void onShieldButtonClick(boolean shown) {
        log("click_shield_button", "shown", shown);
    }

    public static void onShieldGiftSwitchClick(boolean checked, boolean floating) {
        log("click_shield_gift", "checked", checked, "float", floating);
    }

    public static void onShieldMessageSwitchClick(boolean checked, boolean floating) {
        log("click_shield_message", "checked", checked, "float", floating);
    }

    // Gifts and recharge.
    public static void onGifBoxShow(String source, GifshowActivity activity) {
        log("show_gift_box", "source", source);
    }

    public static void onGifBoxHide(GifshowActivity activity) {
        log("hide_gift_box");
    }

    public static void onExpandGiftDialog(View view, QPhoto photo) {
        log("expand_gift_dialog", "live_stream_id", streamId(photo));
    }

    public static void onMultisendGift() {
        log("multi_send_gift");
    }

    public static void onPayDeposit(QPhoto photo, int source, String liveStreamId) {
        // Uses the liveStreamId argument, not one taken from the photo.
        log("pay_deposit", "live_stream_id", liveStreamId, "source", source);
    }

    // Shop.
    public static void onClickLiveShop(QPhoto photo) {
        log("click_shop", "live_stream_id", streamId(photo));
    }

    public static void onShowShopEntrance(QPhoto photo) {
        log("show_shop_entrance", "live_stream_id", streamId(photo));
    }

    public static void onShowCommodityList(QPhoto photo, List<Commodity> commodities) {
        // A null list logs as count=0, the same as an empty one.
        log("show_commodity_list", "live_stream_id", streamId(photo), "count", commodities == null ? 0 : commodities.size());
    }

    public static void onClickCommodity(String commodityId, int sequence, QPhoto photo) {
        // sequence is logged as given; this method does not check its range.
        log("click_commodity", "live_stream_id", streamId(photo), "commodity_id", commodityId, "sequence", sequence);
    }

    // User card.
    public static void onClickAvatarAtLiveTips(QPhoto photo, String userId) {
        // The user-card events all share the "card_" prefix and log the stream id with the clicked
        // user's id.
        log("card_click_avatar", "live_stream_id", streamId(photo), "user_id", userId);
    }

    public static void onClickMoreAtLiveTips(QPhoto photo, String userId) {
        log("card_click_more", "live_stream_id", streamId(photo), "user_id", userId);
    }

    public static void onClickProfileAtLiveTips(QPhoto photo, String userId) {
        log("card_click_profile", "live_stream_id", streamId(photo), "user_id", userId);
    }

    public static void onFollowAtLiveTips(QPhoto photo, String userId) {
        log("card_follow", "live_stream_id", streamId(photo), "user_id", userId);
    }

    public static void onUnFollowAtLiveTips(QPhoto photo, String userId) {
        log("card_unfollow", "live_stream_id", streamId(photo), "user_id", userId);
    }

    public static void onInformAtMoreDialog(QPhoto photo, String userId) {
        log("card_report", "live_stream_id", streamId(photo), "user_id", userId);
    }

    public static void onPullToBlacklist(QPhoto photo, String userId) {
        log("card_blacklist", "live_stream_id", streamId(photo), "user_id", userId);
    }

    public static void onCancelAtMoreDialog(QPhoto photo, String userId) {
        log("card_more_cancel", "live_stream_id", streamId(photo), "user_id", userId);
    }

    public static void onPlayPhoto(QPhoto photo, String userId, int index, int page) {
        // Logs the photo's own id rather than a stream id; a null photo gives photo_id=null.
        log("card_play_photo", "photo_id", photo == null ? null : photo.getPhotoId(), "user_id", userId, "index", index, "page", page);
    }

    public static void onShowPhotoInPopupWindow(QPhoto photo, String userId, int position, int count, int page) {
        // position is logged under the key "index" to match onPlayPhoto.
        log("card_show_photo", "photo_id", photo == null ? null : photo.getPhotoId(), "user_id", userId, "index", position, "page", page);
    }

    // Live-ended screen.
    public static void onBackButtonClicked(QPhoto photo, String name) {
        log("closed_back", "live_stream_id", streamId(photo), "name", name);
    }

    public static void onClickLiveRoomUserHead(View view, QPhoto photo, String userId, int index, int type, boolean living) {
        // living is logged as "true" or "false" next to the clicked user's id.
        log("closed_click_head", "live_stream_id", streamId(photo), "user_id", userId, "living", living);
    }

    public static void onClickViewProfileButton(View view, QPhoto photo, String userId) {
        log("closed_view_profile", "live_stream_id", streamId(photo), "user_id", userId);
    }

    public static void onShowRecommendPhotoWhenLivePlayClosed(String userId, String liveStreamId, List<QPhoto> photos) {
        // The stream id comes from the argument; a null photo list counts as 0.
        log("closed_show_recommend", "live_stream_id", liveStreamId, "user_id", userId, "count", photos == null ? 0 : photos.size());
    }

    public static void onPlayRecommendPhotoWhenLivePlayClosed(String userId, String liveStreamId, QPhoto photo, int index) {
        // "target" is the stream id of the recommended photo that was tapped, separate from the
        // closed stream's id.
        log("closed_play_recommend", "live_stream_id", liveStreamId, "user_id", userId, "index", index, "target", streamId(photo));
    }

    public static void onFollowClick(View view, String name, QPhoto photo) {
        // Also logs the clicked view's element name, which is null when there is no view.
        log("click_follow", "live_stream_id", streamId(photo), "name", name, "view", element(view));
    }
}
