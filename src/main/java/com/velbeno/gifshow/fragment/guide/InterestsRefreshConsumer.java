/*
 * Handles tags read from the bundled local resource. It replaces the fragment's recommended tags
 * and rebuilds the grid, leaving the selection limit at whatever value the fragment already holds.
 */
package com.velbeno.gifshow.fragment.guide;

import com.velbeno.gifshow.gamelive.api.response.CustomGameRecommendResponse;

import io.reactivex.functions.Consumer;

final class InterestsRefreshConsumer implements Consumer {
    private final UserGameCategoryGuideFragment fragment;

    InterestsRefreshConsumer(UserGameCategoryGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        UserGameCategoryGuideFragment fragment = this.fragment;
        CustomGameRecommendResponse response = (CustomGameRecommendResponse) obj;
        fragment.recommendTags.clear();
        fragment.recommendTags.addAll(response.mInterests);
        fragment.bindGridAdapter();
    }
}
