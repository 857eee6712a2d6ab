/*
 * Stateless Guava function that reads a VideoModel's adaptation-set list. RepresentationSource
 * passes its shared INSTANCE to ProviderHelper to pull those sets out of a photo entity.
 */
package com.velbeno.gifshow.detail.player;

import com.google.common.base.Function;
import com.velbeno.gifshow.entity.feed.VideoModel;

final class AdaptationSetFunction implements Function {
    static final Function INSTANCE = new AdaptationSetFunction();

    private AdaptationSetFunction() {
    }

    @Override
    public final Object apply(Object input) {
        return ((VideoModel) input).mAdaptationSet;
    }
}
