/*
 * Injects a FragmentPresenter's dependencies from a context object and clears them again.
 * acceptWith looks up each value through Annotations, by name or by type, and casts it into the
 * matching presenter field. accept resets all of those fields to null. Three values are required
 * in a fixed chain (the CommentFragment, then the PhotoDetailParam, then the QPhoto), and each
 * optional value is read only after the value it is nested under has been found.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ImageModel;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class FragmentPresenterBinder implements Receiver {
    /**
     * Names that acceptWith looks up, registered by the constructor.
     */
    private final Set<String> bundleKeys = new HashSet<>();
    /**
     * Types that acceptWith resolves by class rather than by name.
     */
    private final Set<Class> bundleTypes = new HashSet<>();

    @Override
    public final void accept(Object obj) {
        // Clears all twelve fields that acceptWith can set.
        FragmentPresenter fragmentPresenter = (FragmentPresenter) obj;
        fragmentPresenter.layoutSubject = null;
        fragmentPresenter.listHelper = null;
        fragmentPresenter.detailFragment = null;
        fragmentPresenter.marginFlag = null;
        fragmentPresenter.imageModel = null;
        fragmentPresenter.recyclerViewHolder = null;
        fragmentPresenter.detailParam = null;
        fragmentPresenter.scrollListeners = null;
        fragmentPresenter.sourceHolder = null;
        fragmentPresenter.pageObservable = null;
        fragmentPresenter.photo = null;
        fragmentPresenter.scrollOffset = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void acceptWith(Object obj, Object obj2) {
        FragmentPresenter fragmentPresenter = (FragmentPresenter) obj;
        // These two values are optional and are set before any required check. They therefore stay
        // assigned even when a later check throws.
        Object namedByName = Annotations.getByName(obj2, "DETAIL_ADJUST_EVENT");
        if (namedByName != null) {
            fragmentPresenter.layoutSubject = (PublishSubject) namedByName;
        }

        Object namedByName2 = Annotations.getByName(obj2, "FRAGMENT");
        if (namedByName2 != null) {
            fragmentPresenter.listHelper = (BaseRecyclerFragment) namedByName2;
        }

        // First required value: without a CommentFragment no further field is read, and an
        // IllegalArgumentException is thrown at the end.
        Object refByType = Annotations.get(obj2, CommentFragment.class);
        if (refByType != null) {
            fragmentPresenter.detailFragment = (CommentFragment) refByType;
            // Holder values are fetched only when hasName or hasType confirms they exist. An
            // absent one leaves its field untouched rather than cleared.
            if (Annotations.hasName(obj2, "DETAIL_FULLSCREEN")) {
                fragmentPresenter.marginFlag = Annotations.getNamed(obj2, "DETAIL_FULLSCREEN", Holder.class);
            }

            if (Annotations.hasType(obj2, ImageModel.class)) {
                fragmentPresenter.imageModel = Annotations.get(obj2, ImageModel.class);
            }

            if (Annotations.hasName(obj2, "DETAIL_RECYCLER_VIEW")) {
                fragmentPresenter.recyclerViewHolder = Annotations.getNamed(obj2, "DETAIL_RECYCLER_VIEW", Holder.class);
            }

            // Second required value. The scroll listeners, page list, page observable and photo
            // are looked up only after it is found.
            Object refByType2 = Annotations.get(obj2, PhotoDetailActivity.PhotoDetailParam.class);
            if (refByType2 != null) {
                fragmentPresenter.detailParam = (PhotoDetailActivity.PhotoDetailParam) refByType2;
                Object namedByName3 = Annotations.getByName(obj2, "DETAIL_SCROLL_LISTENERS");
                if (namedByName3 != null) {
                    fragmentPresenter.scrollListeners = (Set) namedByName3;
                }

                if (Annotations.hasName(obj2, "DETAIL_PAGE_LIST")) {
                    fragmentPresenter.sourceHolder = Annotations.getNamed(obj2, "DETAIL_PAGE_LIST", Holder.class);
                }

                Object namedByName4 = Annotations.getByName(obj2, "DETAIL_PAGE");
                if (namedByName4 != null) {
                    fragmentPresenter.pageObservable = (io.reactivex.Observable) namedByName4;
                }

                // Last required value. The scroll distance holder is the only optional lookup that
                // depends on it.
                Object refByType3 = Annotations.get(obj2, QPhoto.class);
                if (refByType3 != null) {
                    fragmentPresenter.photo = (QPhoto) refByType3;
                    if (Annotations.hasName(obj2, "DETAIL_SCROLL_DISTANCE")) {
                        fragmentPresenter.scrollOffset = Annotations.getNamed(obj2, "DETAIL_SCROLL_DISTANCE", Holder.class);
                        return;
                    }
                    return;
                }
                // Each exception message names the missing value, so it tells which link of the
                // chain failed.
                throw new IllegalArgumentException("mPhoto 不能为空");
            }
            throw new IllegalArgumentException("mModel 不能为空");
        }
        throw new IllegalArgumentException("mCommentsFragment 不能为空");
    }

    /**
     * Registers the keys and types in the order acceptWith reads them.
     */
    public FragmentPresenterBinder() {
        this.bundleKeys.add("DETAIL_ADJUST_EVENT");
        this.bundleKeys.add("FRAGMENT");
        this.bundleTypes.add(CommentFragment.class);
        this.bundleKeys.add("DETAIL_FULLSCREEN");
        this.bundleKeys.add("DETAIL_RECYCLER_VIEW");
        this.bundleTypes.add(PhotoDetailActivity.PhotoDetailParam.class);
        this.bundleKeys.add("DETAIL_SCROLL_LISTENERS");
        this.bundleKeys.add("DETAIL_PAGE_LIST");
        this.bundleKeys.add("DETAIL_PAGE");
        this.bundleTypes.add(QPhoto.class);
        this.bundleKeys.add("DETAIL_SCROLL_DISTANCE");
    }
}
