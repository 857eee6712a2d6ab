/*
 * Fills a DetailPlayLiveTipPresenter's fragment, comment listener holder and photo from a registry
 * object, and accept later sets all three back to null. The photo is the only required input, and
 * the live info consumer writes live data into that same photo object.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class DetailPlayLiveTipPresenterInjector implements Receiver {
    private final Set<String> injectionKeys = new HashSet<>();
    private final Set<Class> injectionTypes = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        // Reset counterpart of acceptWith: it clears every field that acceptWith can set, whether
        // or not each one was injected.
        DetailPlayLiveTipPresenter detailPlayLiveTipPresenter = (DetailPlayLiveTipPresenter) obj;
        detailPlayLiveTipPresenter.fragment = null;
        detailPlayLiveTipPresenter.commentActionHolder = null;
        detailPlayLiveTipPresenter.photo = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        DetailPlayLiveTipPresenter detailPlayLiveTipPresenter = (DetailPlayLiveTipPresenter) obj;
        // FRAGMENT and LOG_LISTENER are optional and leave their fields unchanged when absent.
        // LiveInfoConsumer calls commentActionHolder.get(), so live responses depend on LOG_LISTENER.
        Object byName = Annotations.getByName(obj2, "FRAGMENT");
        if (byName != null) {
            detailPlayLiveTipPresenter.fragment = (BaseRecyclerFragment) byName;
        }
        if (Annotations.hasName(obj2, "LOG_LISTENER")) {
            detailPlayLiveTipPresenter.commentActionHolder = Annotations.getNamed(obj2, "LOG_LISTENER", Holder.class);
        }
        // The photo is looked up by type, not by name, and is checked last. A missing photo
        // therefore throws after the fragment and holder have already been assigned, leaving the
        // presenter partly filled.
        byName = Annotations.get(obj2, QPhoto.class);
        if (byName == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        detailPlayLiveTipPresenter.photo = (QPhoto) byName;
    }

    public DetailPlayLiveTipPresenterInjector() {
        this.injectionKeys.add("FRAGMENT");
        this.injectionKeys.add("LOG_LISTENER");
        this.injectionTypes.add(QPhoto.class);
    }
}
