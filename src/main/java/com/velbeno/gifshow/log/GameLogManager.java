/*
 * Builds JSON strings of game and photo fields and sends each as a custom event through
 * ClientLogger.logCustomEvent under a fixed key. A game click goes out as game_click with its id,
 * name and category. Entering or playing a photo goes out as photo_enter_detail or photo_play,
 * with the photo's ids and expTag plus the expTag, user and photo of the previous page. Every
 * value passes through one helper that skips nulls and swallows JSON errors.
 */
package com.velbeno.gifshow.log;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the game opened from a card and the photos entered or played, with the photo the user came
 * from (expTag, user and photo of the previous page).
 */
public final class GameLogManager {
    /**
     * Created eagerly when the class loads; it holds no state.
     */
    private static final GameLogManager sInstance = new GameLogManager();

    public static GameLogManager getInstance() {
        return sInstance;
    }

    public void logGame(QGameInfo gameInfo) {
        JSONObject value = new JSONObject();
        put(value, "game_id", gameInfo.mGameId);
        put(value, "game_name", gameInfo.mGameName);
        put(value, "category_id", gameInfo.mCategoryId);
        ClientLogger.logCustomEvent("game_click", value.toString());
    }

    public void logEnterDetail(QPhoto photo, String preExpTag, String preUserId, String prePhotoId) {
        ClientLogger.logCustomEvent("photo_enter_detail", photoValue(photo, preExpTag, preUserId, prePhotoId));
    }

    public void logPhotoPlay(QPhoto photo, String preExpTag, String preUserId, String prePhotoId) {
        ClientLogger.logCustomEvent("photo_play", photoValue(photo, preExpTag, preUserId, prePhotoId));
    }

    private static String photoValue(QPhoto photo, String preExpTag, String preUserId, String prePhotoId) {
        JSONObject value = new JSONObject();
        put(value, "photo_id", photo.getPhotoId());
        put(value, "user_id", photo.getUserId());
        put(value, "exp_tag", photo.getExpTag());
        put(value, "pre_exp_tag", preExpTag);
        put(value, "pre_user_id", preUserId);
        put(value, "pre_photo_id", prePhotoId);
        return value.toString();
    }

    private static void put(JSONObject json, String key, String value) {
        // A null value leaves its key out rather than writing null, so a photo without an expTag
        // gives JSON with no exp_tag key.
        if (value == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
