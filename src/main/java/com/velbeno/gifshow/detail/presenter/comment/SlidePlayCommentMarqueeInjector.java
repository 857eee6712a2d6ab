/*
 * Fills the marquee presenter's injected fields from a context object through the annotation
 * registry, and clears them again. acceptWith looks up five entries, two by string name and three
 * by class. A named entry is optional and leaves its field alone when absent, while a missing
 * class entry throws IllegalArgumentException. accept nulls the same five fields, and the
 * constructor records the consumed keys in two sets.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.entity.QPhoto;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SlidePlayCommentMarqueeInjector implements Receiver {
    /**
     * Name keys, kept in step with the getByName calls in acceptWith.
     */
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classKeys = new HashSet();

    @Override
    public final void accept(Object obj) {
        // No lookup happens here; once this runs, the presenter holds no references from the last
        // injection.
        SlidePlayCommentMarqueePresenter slidePlayCommentMarqueePresenter = (SlidePlayCommentMarqueePresenter) obj;
        slidePlayCommentMarqueePresenter.slidePlayListeners = null;
        slidePlayCommentMarqueePresenter.commentFragment = null;
        slidePlayCommentMarqueePresenter.detailParams = null;
        slidePlayCommentMarqueePresenter.photo = null;
        slidePlayCommentMarqueePresenter.detailEvents = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        SlidePlayCommentMarqueePresenter slidePlayCommentMarqueePresenter = (SlidePlayCommentMarqueePresenter) obj;
        // An absent optional name leaves the field unchanged rather than null, so a value from an
        // earlier injection survives.
        Object byName = Annotations.getByName(obj2, "DETAIL_ATTACH_LISTENERS");
        if (byName != null) {
            slidePlayCommentMarqueePresenter.slidePlayListeners = (List) byName;
        }
        // Two different CommentFragment classes are used: this fully qualified one fills
        // commentFragment, and the imported comment2 one fills detailParams.
        byName = Annotations.get(obj2, com.velbeno.gifshow.fragment.CommentFragment.class);
        // A required entry that is missing throws and stops the rest of the injection, while
        // fields assigned before it stay set.
        if (byName == null) {
            throw new IllegalArgumentException("mCommentPageList 不能为空");
        }
        slidePlayCommentMarqueePresenter.commentFragment = (com.velbeno.gifshow.fragment.CommentFragment) byName;
        byName = Annotations.get(obj2, CommentFragment.class);
        if (byName == null) {
            throw new IllegalArgumentException("mCommentsFragment 不能为空");
        }
        slidePlayCommentMarqueePresenter.detailParams = (CommentFragment) byName;
        byName = Annotations.get(obj2, QPhoto.class);
        if (byName == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        slidePlayCommentMarqueePresenter.photo = (QPhoto) byName;
        byName = Annotations.getByName(obj2, "DETAIL_SLIDE_SCREEN_VISIBILITY_EVENT");
        if (byName != null) {
            slidePlayCommentMarqueePresenter.detailEvents = (PublishSubject) byName;
        }
    }

    /**
     * Registers one key per lookup in acceptWith, with string names and classes held in separate
     * sets.
     */
    public SlidePlayCommentMarqueeInjector() {
        this.stringKeys.add("DETAIL_ATTACH_LISTENERS");
        this.classKeys.add(com.velbeno.gifshow.fragment.CommentFragment.class);
        this.classKeys.add(CommentFragment.class);
        this.classKeys.add(QPhoto.class);
        this.stringKeys.add("DETAIL_SLIDE_SCREEN_VISIBILITY_EVENT");
    }
}
