/*
 * Turns a game-interest tag response into the tag list that drives the live tab's pages. Server
 * custom tags win outright; otherwise the list holds recommended tags once after the guide was
 * skipped, or locally stored tags for logged-out users. The chosen list is always written back to
 * preferences before the fragment builds tab items from it. The tab layout and pages are only
 * replaced when at least one item results.
 */
package com.velbeno.gifshow.gamelive.fragment.tab;

import com.google.gson.reflect.TypeToken;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.FragmentTabDelegate;
import com.velbeno.gifshow.gamelive.api.response.GameInterestTagResponse;
import com.velbeno.gifshow.gamelive.fragment.RecommendGameTagHelper;
import com.velbeno.gifshow.gamelive.model.RecommendGameTag;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

final class GameTagConsumer implements Consumer<GameInterestTagResponse> {

    private final HomeLiveTabFragment fragment;

    GameTagConsumer(HomeLiveTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(GameInterestTagResponse gameInterestTagResponse) {
        List<RecommendGameTag> tagList;
        HomeLiveTabFragment fragment = this.fragment;

        // Without server-side custom tags, fall back to recommended or locally stored tags
        if (CollectionUtils.isEmpty(gameInterestTagResponse.mCustomGameTagList)) {
            tagList = new ArrayList<>();
            List<RecommendGameTag> gameCustomTags = AppPreferences.getGameCustomTags(
                    new TypeToken<List<RecommendGameTag>>() {}.getType());
            // When the guide was not skipped, a logged-in user gets an empty list here, and that
            // empty list is then stored over the saved tags.
            if (!AppPreferences.isHomeGameGuideClickSkip()) {
                if (!GifshowApplication.currentUser.isLogined()) {
                    tagList.addAll(gameCustomTags);
                }
            } else {
                // The skip flag is cleared first, so recommended tags are used for this one
                // response only and later responses fall back to stored tags.
                AppPreferences.setHomeGameGuideClickSkip(false);
                tagList.addAll(gameInterestTagResponse.mRecommendTagList);
                if (GifshowApplication.currentUser.isLogined()) {
                    RecommendGameTagHelper.reportGameTags(gameInterestTagResponse.mRecommendTagList, false);
                }
            }
        } else {
            tagList = gameInterestTagResponse.mCustomGameTagList;
        }
        AppPreferences.setGameCustomTags(tagList);
        List<FragmentTabDelegate> items = fragment.buildTabItems(tagList);
        if (!CollectionUtils.isEmpty(items)) {
            fragment.applyTabLayout(items);
            fragment.setPages(items);
        }
    }
}
