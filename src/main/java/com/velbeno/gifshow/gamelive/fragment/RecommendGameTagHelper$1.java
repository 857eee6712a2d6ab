/*
 * Guava TypeToken capturing List<RecommendGameTag>, so the full generic type stays available at
 * runtime despite erasure.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.google.common.reflect.TypeToken;
import com.velbeno.gifshow.gamelive.model.RecommendGameTag;

import java.util.List;

public final class RecommendGameTagHelper$1 extends TypeToken<List<RecommendGameTag>> {
    public RecommendGameTagHelper$1() {
        super();
    }
}
