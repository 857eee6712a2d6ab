/*
 * Fills the fields of HomeFollowLiveAdapter.FollowLivePresenter from an annotation source and
 * clears them again. acceptWith requires four typed objects (feed model, ext params, photo, user)
 * and throws IllegalArgumentException naming the field when one is absent. The adapter position
 * holder, cover reporter, fragment and detail list holder are copied only when present. accept
 * nulls all eight fields, and the constructor lists the class and name keys the lookups use.
 */
package com.velbeno.gifshow.homepage.follow;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.log.CoverShowReporter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class FollowLivePresenterBinder implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void accept(Object target) {
        HomeFollowLiveAdapter.FollowLivePresenter followLivePresenter = (HomeFollowLiveAdapter.FollowLivePresenter) target;
        // After this reset the presenter holds none of the bound objects until acceptWith runs
        // again.
        followLivePresenter.positionSupplier = null;
        followLivePresenter.feed = null;
        followLivePresenter.logger = null;
        followLivePresenter.extParams = null;
        followLivePresenter.fragment = null;
        followLivePresenter.photo = null;
        followLivePresenter.listenerSupplier = null;
        followLivePresenter.user = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        HomeFollowLiveAdapter.FollowLivePresenter followLivePresenter = (HomeFollowLiveAdapter.FollowLivePresenter) target;
        // Named holders are tested with hasName and fetched as Holder instances, unlike FRAGMENT,
        // which is fetched directly and null-checked.
        if (Annotations.hasName(source, "ADAPTER_POSITION")) {
            followLivePresenter.positionSupplier = Annotations.getNamed(source, "ADAPTER_POSITION", Holder.class);
        }
        Object obj = Annotations.get(source, FeedCommonModel.class);
        // Required entries are checked in the order feed, ext params, photo, user. A failure
        // leaves earlier fields and any optional ones already assigned; for example, a missing
        // QUser throws after photo and fragment are set.
        if (obj == null) {
            throw new IllegalArgumentException("mCommonModel 不能为空");
        }

        followLivePresenter.feed = (FeedCommonModel)obj;
        // The reporter is optional, so logger keeps its previous value when the source has no
        // CoverShowReporter.
        if (Annotations.hasType(source, CoverShowReporter.class)) {
            followLivePresenter.logger = Annotations.get(source, CoverShowReporter.class);
        }
        obj = Annotations.get(source, ExtParams.class);
        if (obj == null) {
            throw new IllegalArgumentException("mExtParams 不能为空");
        }

        followLivePresenter.extParams = (ExtParams)obj;
        obj = Annotations.getByName(source, "FRAGMENT");
        if (obj != null) {
            followLivePresenter.fragment = (BaseRecyclerFragment)obj;
        }
        obj = Annotations.get(source, QPhoto.class);
        if (obj == null) {
            throw new IllegalArgumentException("mModel 不能为空");
        }

        followLivePresenter.photo = (QPhoto)obj;
        if (Annotations.hasName(source, "DETAIL_PAGE_LIST")) {
            followLivePresenter.listenerSupplier = Annotations.getNamed(source, "DETAIL_PAGE_LIST", Holder.class);
        }
        obj = Annotations.get(source, QUser.class);
        if (obj == null) {
            throw new IllegalArgumentException("mUser 不能为空");
        }

        followLivePresenter.user = (QUser)obj;
    }

    public FollowLivePresenterBinder() {
        stringKeys.add("ADAPTER_POSITION");
        classKeys.add(FeedCommonModel.class);
        classKeys.add(ExtParams.class);
        stringKeys.add("FRAGMENT");
        classKeys.add(QPhoto.class);
        stringKeys.add("DETAIL_PAGE_LIST");
        classKeys.add(QUser.class);
    }
}
