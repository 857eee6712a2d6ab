/*
 * Copies shared page objects out of a source into a ViewPosSelfAdaptionPresenter, looking each up
 * through Annotations by name or by class. The three named objects are optional; the
 * VideoImageModel is required and is checked last. accept clears all four fields.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.feed.VideoImageModel;

import java.util.HashSet;
import java.util.Set;

/* Injects the shared detail-page objects into a ViewPosSelfAdaptionPresenter. */
public final class ViewPosSelfAdaptionBinder implements Receiver {
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classKeys = new HashSet();

    @Override
    public final void acceptWith(Object object, Object source) {
        ViewPosSelfAdaptionPresenter target = (ViewPosSelfAdaptionPresenter) object;
        // Optional: when absent, adjustEvent keeps its previous value.
        Object o = Annotations.getByName(source, "DETAIL_ADJUST_EVENT");
        if (o != null) {
            target.adjustEvent = (io.reactivex.subjects.Subject) o;
        }
        // The named holder is stored as the Holder itself in inappropriateFlag, not its current
        // value.
        if (Annotations.hasName(source, "DETAIL_ENABLE_SLIDE_PLAY")) {
            target.inappropriateFlag = Annotations.getNamed(source, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
        }
        // This set is the one LayoutReadyConsumer walks after a layout pass; if it is never
        // injected, that loop has no set to walk.
        o = Annotations.getByName(source, "DETAIL_SCROLL_LISTENERS");
        if (o != null) {
            target.scrollListeners = (Set) o;
        }
        // Because the model is checked last, the optional fields are already assigned when a
        // missing model throws.
        o = Annotations.get(source, VideoImageModel.class);
        if (o != null) {
            target.videoModel = (VideoImageModel) o;
        } else {
            throw new IllegalArgumentException("mVIModel 不能为空");
        }
    }

    /* Clears the injected references. */
    @Override
    public final void accept(Object object) {
        ViewPosSelfAdaptionPresenter target = (ViewPosSelfAdaptionPresenter) object;
        // Every injected field is reset to null so the presenter keeps no page objects after
        // release.
        target.inappropriateFlag = null;
        target.scrollListeners = null;
        target.adjustEvent = null;
        target.videoModel = null;
    }

    public ViewPosSelfAdaptionBinder() {
        this.stringKeys.add("DETAIL_ENABLE_SLIDE_PLAY");
        this.stringKeys.add("DETAIL_SCROLL_LISTENERS");
        this.stringKeys.add("DETAIL_ADJUST_EVENT");
        this.classKeys.add(VideoImageModel.class);
    }
}
