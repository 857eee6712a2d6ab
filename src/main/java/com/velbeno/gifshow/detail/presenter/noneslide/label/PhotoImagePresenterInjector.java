/*
 * Populates a PhotoImagePresenter's seven injected fields from a value bag and nulls them in
 * accept. acceptWith requires ExtParams and QPhoto, throwing IllegalArgumentException when either
 * is null. It fills the fragment, image model, scroll listener set, recycler view holder and
 * scroll distance holder only when the bag provides them. The constructor records the two required
 * types and the four names it reads.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.ImageModel;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class PhotoImagePresenterInjector implements Receiver {
    private final Set<String> requiredKeys = new HashSet<>();
    private final Set<Class> requiredTypes = new HashSet<>();

    @Override
    public final void accept(Object target) {
        PhotoImagePresenter t = (PhotoImagePresenter)target;
        t.extParams = null;
        t.fragment = null;
        t.imageModel = null;
        t.scrollListeners = null;
        t.photo = null;
        t.recyclerViewRef = null;
        t.scrollOffsetRef = null;
    }

    @Override
    public final void acceptWith(Object target, Object targetBag) {
        PhotoImagePresenter t = (PhotoImagePresenter)target;
        // ExtParams is checked first, so a missing one throws before any field is written; a
        // missing photo throws after extParams and the optional fields before it are already set.
        ExtParams mExtParamsExtParams = Annotations.get(targetBag, ExtParams.class);
        if (mExtParamsExtParams ==  null)
            throw new IllegalArgumentException("mExtParams 不能为空");
        else
            t.extParams = mExtParamsExtParams;
        // Cast to BaseRecyclerFragment; a null result skips the assignment.
        BaseRecyclerFragment mFragmentBaseRecyclerFragment = (BaseRecyclerFragment)Annotations.getByName(targetBag, "FRAGMENT");
        if (mFragmentBaseRecyclerFragment != null)
            t.fragment = mFragmentBaseRecyclerFragment;
        // ImageModel is optional by type: hasType guards the lookup, so an absent model leaves
        // imageModel unchanged instead of being null-checked afterwards.
        if (Annotations.hasType(targetBag, ImageModel.class))
            t.imageModel = Annotations.get(targetBag, ImageModel.class);
        Set mScrollListenersSet = (Set)Annotations.getByName(targetBag, "DETAIL_SCROLL_LISTENERS");
        if (mScrollListenersSet != null)
            t.scrollListeners = mScrollListenersSet;
        QPhoto mPhotoQPhoto = Annotations.get(targetBag, QPhoto.class);
        if (mPhotoQPhoto ==  null)
            throw new IllegalArgumentException("mPhoto 不能为空");
        else
            t.photo = mPhotoQPhoto;
        // The two holders are fetched by name only when hasName reports the entry; otherwise the
        // fields keep their prior values.
        if (Annotations.hasName(targetBag, "DETAIL_RECYCLER_VIEW"))
            t.recyclerViewRef = Annotations.getNamed(targetBag, "DETAIL_RECYCLER_VIEW", Holder.class);
        if (Annotations.hasName(targetBag, "DETAIL_SCROLL_DISTANCE"))
            t.scrollOffsetRef = Annotations.getNamed(targetBag, "DETAIL_SCROLL_DISTANCE", Holder.class);
    }

    public PhotoImagePresenterInjector() {
        this.requiredTypes.add(ExtParams.class);
        this.requiredKeys.add("FRAGMENT");
        this.requiredKeys.add("DETAIL_SCROLL_LISTENERS");
        this.requiredTypes.add(QPhoto.class);
        this.requiredKeys.add("DETAIL_RECYCLER_VIEW");
        this.requiredKeys.add("DETAIL_SCROLL_DISTANCE");
    }
}
