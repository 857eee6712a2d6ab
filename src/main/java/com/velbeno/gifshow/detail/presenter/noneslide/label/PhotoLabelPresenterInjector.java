/*
 * Gives a PhotoLabelPresenter its photo and tag package list from a value bag, and accept sets
 * both back to null. The photo is mandatory, and its absence throws IllegalArgumentException
 * before anything is assigned; the list under TAG_SHOW_PACKAGE_LIST is optional.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PhotoLabelPresenterInjector implements Receiver {
    private final Set<String> requiredKeys = new HashSet<>();
    private final Set<Class> requiredTypes = new HashSet<>();

    @Override
    public final void accept(Object target) {
        PhotoLabelPresenter t = (PhotoLabelPresenter)target;
        t.photo = null;
        t.tagPackages = null;
    }

    @Override
    public final void acceptWith(Object target, Object targetBag) {
        PhotoLabelPresenter t = (PhotoLabelPresenter)target;
        QPhoto mPhotoQPhoto = Annotations.get(targetBag, QPhoto.class);
        if (mPhotoQPhoto ==  null)
            throw new IllegalArgumentException("mPhoto 不能为空");
        else
            t.photo = mPhotoQPhoto;
        // Cast to a raw List; when the lookup yields null, tagPackages keeps its earlier value.
        List mTagPackagesList = (List)Annotations.getByName(targetBag, "TAG_SHOW_PACKAGE_LIST");
        if (mTagPackagesList != null)
            t.tagPackages = mTagPackagesList;
    }

    public PhotoLabelPresenterInjector() {
        this.requiredTypes.add(QPhoto.class);
        this.requiredKeys.add("TAG_SHOW_PACKAGE_LIST");
    }
}
