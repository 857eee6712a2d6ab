/*
 * Injects and clears the eighteen dependency fields of a UserProfileSwipePresenter from an
 * Annotations context. acceptWith assigns them in field order. Four entries are required
 * (FragmentManager, QPhoto, TouchHandler and SwipeLayout), each looked up by type and rejected
 * with IllegalArgumentException when null. The rest are optional, looked up by name except
 * QPreInfo, and left unchanged when absent. accept resets every object field to null and locked to
 * false. Because the checks run in sequence, a throw leaves every field before it already written.
 */
package com.velbeno.gifshow.detail.presenter;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.kuaishou.session.proto.SessionEnvelope;
import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.BitFlags;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.swipe.SwipeInterceptor;
import com.velbeno.gifshow.util.swipe.TouchHandler;
import com.velbeno.gifshow.widget.SwipeLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DetailParamsInjector implements Receiver {
    private final Set<String> injectionKeys = new HashSet();
    private final Set<Class> injectionTypes = new HashSet();

    @Override
    public final void accept(Object obj) {
        UserProfileSwipePresenter userProfileSwipePresenter = (UserProfileSwipePresenter) obj;
        userProfileSwipePresenter.slidePlayListeners = null;
        userProfileSwipePresenter.maskView = null;
        userProfileSwipePresenter.fragmentManager = null;
        userProfileSwipePresenter.swipeCallback = null;
        userProfileSwipePresenter.hostFragment = null;
        // The only primitive field, so it is reset to false rather than null; acceptWith changes
        // it only when DETAIL_IS_JUMP_FROM_USER_PROFILE is present.
        userProfileSwipePresenter.locked = false;
        userProfileSwipePresenter.swipeEnabledSubject = null;
        userProfileSwipePresenter.photoDetailLogger = null;
        userProfileSwipePresenter.playFlags = null;
        userProfileSwipePresenter.sourceTag = null;
        userProfileSwipePresenter.detailView = null;
        userProfileSwipePresenter.photo = null;
        userProfileSwipePresenter.preInfo = null;
        userProfileSwipePresenter.cachedContentPackage = null;
        userProfileSwipePresenter.swipeHandler = null;
        userProfileSwipePresenter.swipeLayout = null;
        userProfileSwipePresenter.pageVisibleSubject = null;
        userProfileSwipePresenter.profileView = null;
    }

    @Override
    public final void acceptWith(Object obj, Object obj2) {
        UserProfileSwipePresenter userProfileSwipePresenter = (UserProfileSwipePresenter) obj;
        Object byName = Annotations.getByName(obj2, "DETAIL_ATTACH_LISTENERS");
        // Optional entries follow one of two patterns: getByName then a null check, or hasName
        // then a fetch. In both, an absent name leaves the field with its previous value. With
        // hasName, whatever getByName returns is assigned as is.
        if (byName != null) {
            userProfileSwipePresenter.slidePlayListeners = (List) byName;
        }
        if (Annotations.hasName(obj2, "DETAIL_BARRAGE_BUTTON")) {
            userProfileSwipePresenter.maskView = (View) Annotations.getByName(obj2, "DETAIL_BARRAGE_BUTTON");
        }
        Object obj3 = Annotations.get(obj2, FragmentManager.class);
        // This is the first required entry; if it is missing, slidePlayListeners and maskView may
        // already have been written.
        if (obj3 == null) {
            throw new IllegalArgumentException("mFragmentManager 不能为空");
        }
        userProfileSwipePresenter.fragmentManager = (FragmentManager) obj3;
        if (Annotations.hasName(obj2, "DETAIL_HORIZONTAL_SWIPE")) {
            userProfileSwipePresenter.swipeCallback = (SwipeInterceptor) Annotations.getByName(obj2, "DETAIL_HORIZONTAL_SWIPE");
        }
        Object byName2 = Annotations.getByName(obj2, "DETAIL_SWIPE_PROFILE_HOST_FRAGMENT");
        if (byName2 != null) {
            userProfileSwipePresenter.hostFragment = (BaseRecyclerFragment) byName2;
        }
        Object byName3 = Annotations.getByName(obj2, "DETAIL_IS_JUMP_FROM_USER_PROFILE");
        if (byName3 != null) {
            // Unboxes the stored Boolean; an entry of another type fails the cast with
            // ClassCastException.
            userProfileSwipePresenter.locked = ((Boolean) byName3).booleanValue();
        }
        if (Annotations.hasName(obj2, "DETAIL_SWIPE_PROFILE_IS_MANUAL_DISABLED")) {
            userProfileSwipePresenter.swipeEnabledSubject = (io.reactivex.subjects.PublishSubject) Annotations.getByName(obj2, "DETAIL_SWIPE_PROFILE_IS_MANUAL_DISABLED");
        }
        if (Annotations.hasName(obj2, "DETAIL_LOGGER")) {
            userProfileSwipePresenter.photoDetailLogger = (PhotoDetailLogger) Annotations.getByName(obj2, "DETAIL_LOGGER");
        }
        Object byName4 = Annotations.getByName(obj2, "DETAIL_IS_MANUAL_PAUSED");
        if (byName4 != null) {
            userProfileSwipePresenter.playFlags = (BitFlags) byName4;
        }
        Object byName5 = Annotations.getByName(obj2, "DETAIL_SWIPE_PROFILE_ORIGIN_PAGE_URL");
        if (byName5 != null) {
            userProfileSwipePresenter.sourceTag = (String) byName5;
        }
        Object byName6 = Annotations.getByName(obj2, "DETAIL_PHOTO_VIEW");
        if (byName6 != null) {
            userProfileSwipePresenter.detailView = (View) byName6;
        }
        Object byName7 = Annotations.get(obj2, QPhoto.class);
        if (byName7 == null) {
            throw new IllegalArgumentException("mQPhoto 不能为空");
        }
        userProfileSwipePresenter.photo = (QPhoto) byName7;
        // QPreInfo is the only optional entry matched by type, so it is guarded with hasType
        // before the fetch.
        if (Annotations.hasType(obj2, QPreInfo.class)) {
            userProfileSwipePresenter.preInfo = Annotations.get(obj2, QPreInfo.class);
        }
        if (Annotations.hasName(obj2, "DETAIL_SWIPE_PROFILE_ORIGIN_SOURCE_PARAM")) {
            // cachedContentPackage receives the SessionEnvelope stored under the origin source
            // key, cast directly.
            userProfileSwipePresenter.cachedContentPackage = (SessionEnvelope) Annotations.getByName(obj2, "DETAIL_SWIPE_PROFILE_ORIGIN_SOURCE_PARAM");
        }
        Object byName8 = Annotations.get(obj2, TouchHandler.class);
        // These are the last two required entries. A context lacking the touch handler throws
        // before swipeLayout is examined, leaving swipeLayout as it was.
        if (byName8 == null) {
            throw new IllegalArgumentException("mSwipeHandler 不能为空");
        }
        userProfileSwipePresenter.swipeHandler = (TouchHandler) byName8;
        Object byName9 = Annotations.get(obj2, SwipeLayout.class);
        if (byName9 == null) {
            throw new IllegalArgumentException("mSwipeLayout 不能为空");
        }
        userProfileSwipePresenter.swipeLayout = (SwipeLayout) byName9;
        if (Annotations.hasName(obj2, "DETAIL_SWIPE_PROFILE_SWIPE_COMPONENT_INIT_TRIGGER")) {
            userProfileSwipePresenter.pageVisibleSubject = (io.reactivex.subjects.PublishSubject) Annotations.getByName(obj2, "DETAIL_SWIPE_PROFILE_SWIPE_COMPONENT_INIT_TRIGGER");
        }
        Object byName10 = Annotations.getByName(obj2, "DETAIL_RIGHT_PROFILE_CONTAINER");
        if (byName10 != null) {
            userProfileSwipePresenter.profileView = (View) byName10;
        }
    }

    /**
     * Registers seven keys and four types. The keys are exactly the names read with getByName and
     * a null check, and the types are the four required ones. Entries guarded by hasName or
     * hasType are not registered here.
     */
    public DetailParamsInjector() {
        this.injectionKeys.add("DETAIL_ATTACH_LISTENERS");
        this.injectionTypes.add(FragmentManager.class);
        this.injectionKeys.add("DETAIL_SWIPE_PROFILE_HOST_FRAGMENT");
        this.injectionKeys.add("DETAIL_IS_JUMP_FROM_USER_PROFILE");
        this.injectionKeys.add("DETAIL_IS_MANUAL_PAUSED");
        this.injectionKeys.add("DETAIL_SWIPE_PROFILE_ORIGIN_PAGE_URL");
        this.injectionKeys.add("DETAIL_PHOTO_VIEW");
        this.injectionTypes.add(QPhoto.class);
        this.injectionTypes.add(TouchHandler.class);
        this.injectionTypes.add(SwipeLayout.class);
        this.injectionKeys.add("DETAIL_RIGHT_PROFILE_CONTAINER");
    }
}
