/*
 * Supplies a PhotoDisclaimerPresenter with the scroll listener set, the recycler view holder and
 * the video-image model from a value bag, and accept clears the three fields. Only the
 * VideoImageModel is mandatory; the two named entries are copied only when present.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.feed.VideoImageModel;

import java.util.HashSet;
import java.util.Set;

public final class PhotoDisclaimerPresenterInjector implements Receiver {
    private final Set<String> requiredKeys = new HashSet<>();
    private final Set<Class> requiredTypes = new HashSet<>();

    @Override
    public final void accept(Object target) {
        PhotoDisclaimerPresenter t = (PhotoDisclaimerPresenter)target;
        t.scrollListeners = null;
        t.recyclerViewRef = null;
        t.model = null;
    }

    @Override
    public final void acceptWith(Object target, Object targetBag) {
        PhotoDisclaimerPresenter t = (PhotoDisclaimerPresenter)target;
        // A null result for DETAIL_SCROLL_LISTENERS leaves scrollListeners unchanged.
        Set mScrollListenersSet = (Set)Annotations.getByName(targetBag, "DETAIL_SCROLL_LISTENERS");
        if (mScrollListenersSet != null)
            t.scrollListeners = mScrollListenersSet;
        if (Annotations.hasName(targetBag, "DETAIL_RECYCLER_VIEW"))
            t.recyclerViewRef = Annotations.getNamed(targetBag, "DETAIL_RECYCLER_VIEW", Holder.class);
        // The model is looked up last, so a missing one throws IllegalArgumentException after the
        // optional fields have already been set.
        VideoImageModel mVIModelVideoImageModel = Annotations.get(targetBag, VideoImageModel.class);
        if (mVIModelVideoImageModel ==  null)
            throw new IllegalArgumentException("mVIModel 不能为空");
        else
            t.model = mVIModelVideoImageModel;
    }

    /**
     * Records DETAIL_SCROLL_LISTENERS and DETAIL_RECYCLER_VIEW as keys and VideoImageModel as a
     * type this injector reads.
     */
    public PhotoDisclaimerPresenterInjector() {
        this.requiredKeys.add("DETAIL_SCROLL_LISTENERS");
        this.requiredKeys.add("DETAIL_RECYCLER_VIEW");
        this.requiredTypes.add(VideoImageModel.class);
    }
}
