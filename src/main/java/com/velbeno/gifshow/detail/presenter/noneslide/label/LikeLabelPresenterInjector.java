/*
 * Wires a LikeLabelPresenter from a value bag. acceptWith pulls the feed model, photo, user and
 * video-image model by type, each of them mandatory, plus the FRAGMENT entry and the LOG_LISTENER
 * holder by name, both optional. accept sets all six fields to null so the presenter drops its
 * references. The constructor lists the four required types and the two names.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class LikeLabelPresenterInjector implements Receiver {
    private final Set<String> requiredKeys = new HashSet<>();
    private final Set<Class> requiredTypes = new HashSet<>();

    @Override
    public final void accept(Object target) {
        PhotoLabelPresenter.LikeLabelPresenter t = (PhotoLabelPresenter.LikeLabelPresenter)target;
        t.feedModel = null;
        t.pageList = null;
        t.loggerProvider = null;
        t.photo = null;
        t.user = null;
        t.model = null;
    }

    @Override
    public final void acceptWith(Object target, Object targetBag) {
        PhotoLabelPresenter.LikeLabelPresenter t = (PhotoLabelPresenter.LikeLabelPresenter)target;
        // A null from any of the four typed lookups raises IllegalArgumentException naming the
        // field, and fields assigned before it are not rolled back.
        FeedCommonModel mCommonModelFeedCommonModel = Annotations.get(targetBag, FeedCommonModel.class);
        if (mCommonModelFeedCommonModel ==  null)
            throw new IllegalArgumentException("mCommonModel 不能为空");
        else
            t.feedModel = mCommonModelFeedCommonModel;
        // The FRAGMENT value is cast to BaseRecyclerFragment and stored as pageList; a non-null
        // entry of another type fails the cast with ClassCastException, and a null one leaves
        // pageList untouched.
        BaseRecyclerFragment mFragmentBaseRecyclerFragment = (BaseRecyclerFragment)Annotations.getByName(targetBag, "FRAGMENT");
        if (mFragmentBaseRecyclerFragment != null)
            t.pageList = mFragmentBaseRecyclerFragment;
        // hasName is checked first, so an absent LOG_LISTENER leaves loggerProvider as it was
        // instead of overwriting it.
        if (Annotations.hasName(targetBag, "LOG_LISTENER"))
            t.loggerProvider = Annotations.getNamed(targetBag, "LOG_LISTENER", Holder.class);
        QPhoto mPhotoQPhoto = Annotations.get(targetBag, QPhoto.class);
        if (mPhotoQPhoto ==  null)
            throw new IllegalArgumentException("mPhoto 不能为空");
        else
            t.photo = mPhotoQPhoto;
        QUser mUserQUser = Annotations.get(targetBag, QUser.class);
        if (mUserQUser ==  null)
            throw new IllegalArgumentException("mUser 不能为空");
        else
            t.user = mUserQUser;
        VideoImageModel mVIModelVideoImageModel = Annotations.get(targetBag, VideoImageModel.class);
        if (mVIModelVideoImageModel ==  null)
            throw new IllegalArgumentException("mVIModel 不能为空");
        else
            t.model = mVIModelVideoImageModel;
    }

    public LikeLabelPresenterInjector() {
        this.requiredTypes.add(FeedCommonModel.class);
        this.requiredKeys.add("FRAGMENT");
        this.requiredKeys.add("LOG_LISTENER");
        this.requiredTypes.add(QPhoto.class);
        this.requiredTypes.add(QUser.class);
        this.requiredTypes.add(VideoImageModel.class);
    }
}
