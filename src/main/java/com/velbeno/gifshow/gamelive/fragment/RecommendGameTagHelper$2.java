/*
 * Guava TypeToken capturing List<RecommendGameTag> for runtime use; it also keeps the
 * RecommendGameTagHelper it was created for.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.google.common.reflect.TypeToken;
import com.velbeno.gifshow.gamelive.model.RecommendGameTag;

import java.util.List;

class RecommendGameTagHelper$2 extends TypeToken<List<RecommendGameTag>> {
    final RecommendGameTagHelper this$0;

    RecommendGameTagHelper$2(RecommendGameTagHelper helper) {
        super();
        this.this$0 = helper;
    }
}
