/*
 * Supplies SlidePlayTwoLineCommentMarqueePresenter with its listener list, both comment fragments,
 * the photo and the screen visibility subject from a registry; accept clears all five. Two classes
 * named CommentFragment from different packages are looked up separately, one stored as the page
 * list and one as the comments fragment. The three class lookups are required and run in order, so
 * a missing page list throws before the other two are read.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.fragment.CommentFragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SlidePlayTwoLinePresenterInjector implements Receiver {
    private final Set<String> keys = new HashSet();
    private final Set<Class> types = new HashSet();

    @Override
    public final void accept(Object target) {
        SlidePlayTwoLineCommentMarqueePresenter targetCasted = (SlidePlayTwoLineCommentMarqueePresenter) target;
        targetCasted.slidePlayListeners = null;
        targetCasted.commentPageList = null;
        targetCasted.commentsFragment = null;
        targetCasted.photo = null;
        targetCasted.screenVisibilityEvents = null;
    }

    @Override
    public final void acceptWith(Object target, Object registry) {
        SlidePlayTwoLineCommentMarqueePresenter targetCasted = (SlidePlayTwoLineCommentMarqueePresenter) target;
        // Optional here; onBind adds the presenter's slide play listener to this list.
        Object byName = Annotations.getByName(registry, "DETAIL_ATTACH_LISTENERS");
        if (byName != null) {
            targetCasted.slidePlayListeners = (List) byName;
        }
        // This CommentFragment is the page source: onBind adds a page listener to it and reads its
        // current page of comments.
        byName = Annotations.get(registry, CommentFragment.class);
        if (byName != null) {
            targetCasted.commentPageList = (CommentFragment) byName;
        } else {
            throw new IllegalArgumentException("mCommentPageList 不能为空");
        }
        // The comments fragment from the comment2 package, which CommentClickListener checks for
        // visibility and scrolls to a comment.
        byName = Annotations.get(registry, com.velbeno.gifshow.detail.comment2.CommentFragment.class);
        if (byName != null) {
            targetCasted.commentsFragment = (com.velbeno.gifshow.detail.comment2.CommentFragment) byName;
        } else {
            throw new IllegalArgumentException("mCommentsFragment 不能为空");
        }
        // The photo onBind builds the CommentLogger for.
        byName = Annotations.get(registry, QPhoto.class);
        if (byName != null) {
            targetCasted.photo = (QPhoto) byName;
        } else {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        // Optional; left unassigned when no subject is registered under this name.
        byName = Annotations.getByName(registry, "DETAIL_SLIDE_SCREEN_VISIBILITY_EVENT");
        if (byName != null) {
            targetCasted.screenVisibilityEvents = (PublishSubject) byName;
        }
    }

    /**
     * Two names and three classes, matching the lookups in acceptWith.
     */
    public SlidePlayTwoLinePresenterInjector() {
        this.keys.add("DETAIL_ATTACH_LISTENERS");
        this.types.add(CommentFragment.class);
        this.types.add(com.velbeno.gifshow.detail.comment2.CommentFragment.class);
        this.types.add(QPhoto.class);
        this.keys.add("DETAIL_SLIDE_SCREEN_VISIBILITY_EVENT");
    }
}
