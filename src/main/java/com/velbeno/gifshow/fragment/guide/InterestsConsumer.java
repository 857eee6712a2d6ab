/*
 * Handles a successful remote fetch of game interests. It replaces the fragment's recommended tags
 * with the response's list and adopts the response's limit as the most tags the user may select.
 * It then rebuilds the grid adapter so the new tags appear.
 */
package com.velbeno.gifshow.fragment.guide;

import com.velbeno.gifshow.gamelive.api.response.CustomGameRecommendResponse;

import io.reactivex.functions.Consumer;

final class InterestsConsumer implements Consumer {
    private final UserGameCategoryGuideFragment fragment;

    InterestsConsumer(UserGameCategoryGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        UserGameCategoryGuideFragment fragment = this.fragment;
        CustomGameRecommendResponse response = (CustomGameRecommendResponse) obj;
        fragment.recommendTags.clear();
        fragment.recommendTags.addAll(response.mInterests);
        fragment.maxSelectCount = response.mLimit;
        fragment.bindGridAdapter();
    }
}
