/*
 * Holds the recommended game tags and the selected subset, and reports interest tags to the
 * server. reportGameTags sends the game ids of the given tags as a JSON array, and on success
 * posts a GameHideEvent through GameEventPostConsumer. GameIdMatcher compares by game id against
 * either tag objects or game objects.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.RecommendGameTag;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐游戏存储类
 */
public final class RecommendGameTagHelper {

    public List<RecommendGameTag> tags = new ArrayList<>();

    List<RecommendGameTag> selectedTags = new ArrayList<>();

    @SuppressLint("CheckResult")
    public static void reportGameTags(List<RecommendGameTag> recommendGameTags, boolean cancel) {
        // Nothing is sent while logged out. When logged in, an empty list still sends an empty
        // JSON array.
        if(GifshowApplication.currentUser.isLogined()) {
            List<String> gameIds = new ArrayList<>();
            for(RecommendGameTag tag : recommendGameTags) {
                gameIds.add(tag.mGameId);
            }
            // Errors go to an empty consumer and are dropped, so a failed report has no visible
            // effect.
            GameLiveServices.liveService().updateInterestTags(ApiGsonConfig.typeAdaptedGson.toJson(gameIds), cancel).map(new ResponseMapper<>()).subscribe(GameEventPostConsumer.INSTANCE, Functions.emptyConsumer());
        }
    }

    final class GameIdMatcher {
        public String gameId;

        GameIdMatcher(String gameId) {
            this.gameId = gameId;
        }

        /**
         * ArrayList.indexOf and contains call equals on the argument, so a matcher passed to them
         * finds a RecommendGameTag or QGameInfo with the same id. TextUtils.equals treats two null
         * ids as equal.
         */
        @Override
        public final boolean equals(Object object) {
            if(object instanceof RecommendGameTag)
                return TextUtils.equals(this.gameId, ((RecommendGameTag)object).mGameId);
            else
                return object instanceof QGameInfo?TextUtils.equals(this.gameId, ((QGameInfo)object).mGameId):false;
        }
    }
}
