/*
 * A TypeToken subclass that fixes List<RecommendGameTag> as a generic type readable at runtime;
 * the constructor stores the owning fragment.
 */
package com.velbeno.gifshow.gamelive.fragment.tab;

import com.google.common.reflect.TypeToken;
import com.velbeno.gifshow.gamelive.model.RecommendGameTag;

import java.util.List;

class HomeLiveTabFragment$4 extends TypeToken<List<RecommendGameTag>> {

    final HomeLiveTabFragment fragment;

    HomeLiveTabFragment$4(HomeLiveTabFragment fragment) {
        this.fragment = fragment;
    }
}
