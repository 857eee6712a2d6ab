/*
 * Fills an EditorPanelPresenter's fields from a value bag and clears them again. acceptWith looks
 * up the comment fragment, photo and detail param by type, throwing IllegalArgumentException if
 * any of them is null, and takes the SHOW_EDITOR holder only when the bag has that name. accept
 * sets all four fields back to null. The constructor records which types and names this injector
 * depends on.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

public final class EditorPanelPresenterInjector implements Receiver {
    private final Set<String> requiredKeys = new HashSet<>();
    private final Set<Class> requiredTypes = new HashSet<>();

    @Override
    public final void accept(Object target) {
        EditorPanelPresenter t = (EditorPanelPresenter)target;
        t.commentFragment = null;
        t.photo = null;
        t.photoDetailParam = null;
        t.showEditorHolder = null;
    }

    @Override
    public final void acceptWith(Object target, Object targetBag) {
        EditorPanelPresenter t = (EditorPanelPresenter)target;
        // Required lookups run in this order; if a later one throws, fields assigned before it
        // stay set on the target.
        CommentFragment mCommentsFragmentCommentFragment = Annotations.get(targetBag, CommentFragment.class);
        if (mCommentsFragmentCommentFragment ==  null)
            throw new IllegalArgumentException("mCommentsFragment 不能为空");
        else
            t.commentFragment = mCommentsFragmentCommentFragment;
        QPhoto mPhotoQPhoto = Annotations.get(targetBag, QPhoto.class);
        if (mPhotoQPhoto ==  null)
            throw new IllegalArgumentException("mPhoto 不能为空");
        else
            t.photo = mPhotoQPhoto;
        PhotoDetailActivity.PhotoDetailParam mPhotoDetailParamPhotoDetailParam = Annotations.get(targetBag, PhotoDetailActivity.PhotoDetailParam.class);
        if (mPhotoDetailParamPhotoDetailParam ==  null)
            throw new IllegalArgumentException("mPhotoDetailParam 不能为空");
        else
            t.photoDetailParam = mPhotoDetailParamPhotoDetailParam;
        // Optional: without a SHOW_EDITOR entry, showEditorHolder keeps whatever value it already
        // had, which is null if accept ran before.
        if (Annotations.hasName(targetBag, "SHOW_EDITOR"))
            t.showEditorHolder = Annotations.getNamed(targetBag, "SHOW_EDITOR", Holder.class);
    }

    public EditorPanelPresenterInjector() {
        this.requiredTypes.add(CommentFragment.class);
        this.requiredTypes.add(QPhoto.class);
        this.requiredTypes.add(PhotoDetailActivity.PhotoDetailParam.class);
        this.requiredKeys.add("SHOW_EDITOR");
    }
}
