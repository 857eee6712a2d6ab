/*
 * Fills the comment presenter's sixteen injected fields from a context object through the
 * annotation registry, and accept clears all of them. acceptWith reads most optional entries by
 * name with getByName; the three Holder suppliers use hasName and getNamed instead. An absent
 * optional entry leaves its field unchanged, while the five entries looked up by class are
 * required and throw IllegalArgumentException when missing. The constructor records every key in
 * two sets.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.widget.CheckBox;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.DetailLogProvider;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SlidePlayCommentPresenterInjector implements Receiver {
    /**
     * Name keys, one per string lookup in acceptWith; because this is a set, a repeated name is
     * stored only once.
     */
    private final Set<String> stringKeys = new HashSet();
    /**
     * Class keys for the five required lookups.
     */
    private final Set<Class> classKeys = new HashSet();

    @Override
    public final void accept(Object obj) {
        // Clears every field acceptWith can set, required ones included, so the presenter keeps no
        // injected references afterwards.
        SlidePlayCommentPresenter slidePlayCommentPresenter = (SlidePlayCommentPresenter) obj;
        slidePlayCommentPresenter.editorSubject = null;
        slidePlayCommentPresenter.commentTextSubject = null;
        slidePlayCommentPresenter.slidePlayListeners = null;
        slidePlayCommentPresenter.checkBox = null;
        slidePlayCommentPresenter.screenVisibleSubject = null;
        slidePlayCommentPresenter.commentFragment = null;
        slidePlayCommentPresenter.editorEnabledSupplier = null;
        slidePlayCommentPresenter.lifecycleFragment = null;
        slidePlayCommentPresenter.clickLoggerSupplier = null;
        slidePlayCommentPresenter.detailLoggerSupplier = null;
        slidePlayCommentPresenter.photo = null;
        slidePlayCommentPresenter.detailParam = null;
        slidePlayCommentPresenter.fragmentManagerHolder = null;
        slidePlayCommentPresenter.commentVisibleSubject = null;
        slidePlayCommentPresenter.stayParams = null;
        slidePlayCommentPresenter.viewPager = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        // Worked example: a context with every named entry absent but all five class entries
        // present injects without error, and the eleven optional fields keep whatever they held
        // before.
        SlidePlayCommentPresenter slidePlayCommentPresenter = (SlidePlayCommentPresenter) obj;
        // For optional named entries, a missing one leaves its field as it was, so a value from an
        // earlier injection is kept.
        Object byName = Annotations.getByName(obj2, "DETAIL_ADD_COMMENT_FRAGMENT");
        if (byName != null) {
            slidePlayCommentPresenter.editorSubject = (PublishSubject) byName;
        }
        byName = Annotations.getByName(obj2, "DETAIL_COMMENT_ADD");
        if (byName != null) {
            slidePlayCommentPresenter.commentTextSubject = (PublishSubject) byName;
        }
        byName = Annotations.getByName(obj2, "DETAIL_ATTACH_LISTENERS");
        if (byName != null) {
            slidePlayCommentPresenter.slidePlayListeners = (List) byName;
        }
        byName = Annotations.getByName(obj2, "DETAIL_BARRAGE_BUTTON");
        if (byName != null) {
            slidePlayCommentPresenter.checkBox = (CheckBox) byName;
        }
        byName = Annotations.getByName(obj2, "DETAIL_SLIDE_CHANGE_SCREEN_VISIBLE");
        if (byName != null) {
            slidePlayCommentPresenter.screenVisibleSubject = (PublishSubject) byName;
        }
        // This is the first required entry. If it throws, the optional fields above are already
        // written and every field after it stays as before.
        byName = Annotations.get(obj2, CommentFragment.class);
        if (byName == null) {
            throw new IllegalArgumentException("mCommentsFragment 不能为空");
        }
        slidePlayCommentPresenter.commentFragment = (CommentFragment) byName;
        // Holder entries are written only when the name is registered, checked with hasName rather
        // than a null test, and getNamed is passed Holder.class.
        if (Annotations.hasName(obj2, "DETAIL_ENABLE_SLIDE_PLAY")) {
            slidePlayCommentPresenter.editorEnabledSupplier = Annotations.getNamed(obj2, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
        }
        byName = Annotations.getByName(obj2, "FRAGMENT");
        if (byName != null) {
            slidePlayCommentPresenter.lifecycleFragment = (BaseRecyclerFragment) byName;
        }
        // Both logger suppliers follow the same hasName-then-getNamed pattern.
        if (Annotations.hasName(obj2, "LOG_LISTENER")) {
            slidePlayCommentPresenter.clickLoggerSupplier = Annotations.getNamed(obj2, "LOG_LISTENER", Holder.class);
        }
        if (Annotations.hasName(obj2, "DETAIL_LOGGER")) {
            slidePlayCommentPresenter.detailLoggerSupplier = Annotations.getNamed(obj2, "DETAIL_LOGGER", Holder.class);
        }
        // Photo and detail param are both required; if either is missing, the call throws with
        // that entry's message and the later fields are never reached.
        byName = Annotations.get(obj2, QPhoto.class);
        if (byName == null) {
            throw new IllegalArgumentException("mPhoto 不能为空");
        }
        slidePlayCommentPresenter.photo = (QPhoto) byName;
        byName = Annotations.get(obj2, PhotoDetailActivity.PhotoDetailParam.class);
        if (byName == null) {
            throw new IllegalArgumentException("mPhotoDetailParam 不能为空");
        }
        slidePlayCommentPresenter.detailParam = (PhotoDetailActivity.PhotoDetailParam) byName;
        // FRAGMENT is read a second time, so lifecycleFragment and fragmentManagerHolder receive the
        // same object.
        byName = Annotations.getByName(obj2, "FRAGMENT");
        if (byName != null) {
            slidePlayCommentPresenter.fragmentManagerHolder = (BaseRecyclerFragment) byName;
        }
        byName = Annotations.getByName(obj2, "DETAIL_COMMENT_FRAGMENT_OPERATION");
        if (byName != null) {
            slidePlayCommentPresenter.commentVisibleSubject = (PublishSubject) byName;
        }
        // The last two class entries are also required, so all five must be present for acceptWith
        // to finish.
        byName = Annotations.get(obj2, DetailLogProvider.class);
        if (byName == null) {
            throw new IllegalArgumentException("mStateLogger 不能为空");
        }
        slidePlayCommentPresenter.stayParams = (DetailLogProvider) byName;
        byName = Annotations.get(obj2, SlidePlayViewPager.class);
        if (byName == null) {
            throw new IllegalArgumentException("mViewPager 不能为空");
        }
        slidePlayCommentPresenter.viewPager = (SlidePlayViewPager) byName;
    }

    /**
     * Keys are added in the same order as the lookups in acceptWith.
     */
    public SlidePlayCommentPresenterInjector() {
        this.stringKeys.add("DETAIL_ADD_COMMENT_FRAGMENT");
        this.stringKeys.add("DETAIL_COMMENT_ADD");
        this.stringKeys.add("DETAIL_ATTACH_LISTENERS");
        this.stringKeys.add("DETAIL_BARRAGE_BUTTON");
        this.stringKeys.add("DETAIL_SLIDE_CHANGE_SCREEN_VISIBLE");
        this.classKeys.add(CommentFragment.class);
        this.stringKeys.add("DETAIL_ENABLE_SLIDE_PLAY");
        this.stringKeys.add("FRAGMENT");
        this.stringKeys.add("LOG_LISTENER");
        this.stringKeys.add("DETAIL_LOGGER");
        this.classKeys.add(QPhoto.class);
        this.classKeys.add(PhotoDetailActivity.PhotoDetailParam.class);
        // FRAGMENT was already added above, so this add leaves the HashSet unchanged.
        this.stringKeys.add("FRAGMENT");
        this.stringKeys.add("DETAIL_COMMENT_FRAGMENT_OPERATION");
        this.classKeys.add(DetailLogProvider.class);
        this.classKeys.add(SlidePlayViewPager.class);
    }
}
