/*
 * Fills a RecommendLiveItemWidthPresenter from a source object via Annotations lookups, and resets
 * it in accept. FeedCommonModel and QPhoto are required, checked in that order, with an
 * IllegalArgumentException at the first one missing. ITEM_WIDTH is optional.
 */
package com.velbeno.gifshow.gamelive.presenter;

import static com.smile.gifshow.annotation.registry.Annotations.get;
import static com.smile.gifshow.annotation.registry.Annotations.getByName;

import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;

import java.util.HashSet;
import java.util.Set;

public final class RecommendLiveItemBinder implements Receiver {

    private final Set<String> keys = new HashSet<>();
    private final Set<Class> classes = new HashSet<>();

    @Override
    public final void accept(Object target) {
        RecommendLiveItemWidthPresenter p = (RecommendLiveItemWidthPresenter) target;
        p.feedModel = null;
        // itemWidth is a primitive, so the reset uses 0 rather than null.
        p.itemWidth = 0;
        p.photo = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        Object temp;
        RecommendLiveItemWidthPresenter p = (RecommendLiveItemWidthPresenter) target;
        if ((temp = get(source, FeedCommonModel.class)) != null) {
            p.feedModel = (FeedCommonModel) temp;
            // A missing ITEM_WIDTH leaves itemWidth as it was, for example 0 after accept. A found
            // value that is not an Integer fails the cast with ClassCastException.
            if ((temp = getByName(source, "ITEM_WIDTH")) != null) {
                p.itemWidth = (Integer) temp;
            }
            // feedModel is already written when this check throws, so it stays set on failure.
            if ((temp = get(source, QPhoto.class)) != null) {
                p.photo = (QPhoto) temp;
            } else {
                throw new IllegalArgumentException("mModel 不能为空");
            }
        } else {
            throw new IllegalArgumentException("mCommonModel 不能为空");
        }
    }

    /**
     * Records the two required types and the ITEM_WIDTH key.
     */
    public RecommendLiveItemBinder() {
        classes.add(FeedCommonModel.class);
        keys.add("ITEM_WIDTH");
        classes.add(QPhoto.class);
    }
}
