/*
 * Injects dependencies into HomeFollowLiveAutoPlayPresenter from an annotation source. acceptWith
 * copies one fragment, four subjects, a paged list and a TabState into the presenter's fields,
 * while accept resets all seven fields to null. The constructor records the two class keys and
 * five name keys that acceptWith looks up; both class-keyed entries are mandatory and every named
 * one is optional.
 */
package com.velbeno.gifshow.homepage.follow;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.homepage.TabState;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

import io.reactivex.subjects.Subject;

import java.util.HashSet;
import java.util.Set;

public final class AutoPlayPresenterBinder implements Receiver {
    private final Set<String> stringKeys = new HashSet<>();
    private final Set<Class> classKeys = new HashSet<>();

    @Override
    public final void accept(Object target) {
        HomeFollowLiveAutoPlayPresenter autoPlayPresenter = (HomeFollowLiveAutoPlayPresenter) target;
        // After this reset the fields stay null until acceptWith runs again.
        autoPlayPresenter.recyclerAdapter = null;
        autoPlayPresenter.pauseSubject = null;
        autoPlayPresenter.resumeSubject = null;
        autoPlayPresenter.scrollPositionSubject = null;
        autoPlayPresenter.liveDelegate = null;
        autoPlayPresenter.cardMonitor = null;
        autoPlayPresenter.refreshSubject = null;
    }

    @Override
    public final void acceptWith(Object target, Object source) {
        HomeFollowLiveAutoPlayPresenter autoPlayPresenter = (HomeFollowLiveAutoPlayPresenter) target;
        Object obj = Annotations.get(source, BaseRecyclerListFragment.class);
        // A missing fragment aborts with IllegalArgumentException before any field has been
        // assigned.
        if (obj == null) {
            throw new IllegalArgumentException("mFragment 不能为空");
        }
        autoPlayPresenter.recyclerAdapter = (BaseRecyclerListFragment)obj;
        obj = Annotations.getByName(source, "HOME_FOLLOW_LIVE_TAB_SELECT");
        // When an optional name is absent, the field keeps whatever it held before, which is null
        // only if accept ran earlier.
        if (obj != null) {
            autoPlayPresenter.pauseSubject = (Subject)obj;
        }
        obj = Annotations.getByName(source, "HOME_FOLLOW_PAGE_SELECT");
        if (obj != null) {
            autoPlayPresenter.resumeSubject = (Subject)obj;
        }
        obj = Annotations.getByName(source, "HOME_VIDEO_AUTO_PLAY_EVENT");
        if (obj != null) {
            autoPlayPresenter.scrollPositionSubject = (Subject)obj;
        }
        obj = Annotations.getByName(source, "PAGE_LIST");
        if (obj != null) {
            autoPlayPresenter.liveDelegate = (PagedList)obj;
        }
        obj = Annotations.get(source, TabState.class);
        // TabState is checked after four optional lookups, so a missing TabState throws with
        // recyclerAdapter and any present subjects or list already written into the presenter.
        if (obj == null) {
            throw new IllegalArgumentException("mPlayerPositionTracker 不能为空");
        }
        autoPlayPresenter.cardMonitor = (TabState)obj;
        obj = Annotations.getByName(source, "HOME_VIDEO_SCROLL_TOP_EVENT");
        if (obj != null) {
            autoPlayPresenter.refreshSubject = (Subject)obj;
        }
    }

    public AutoPlayPresenterBinder() {
        classKeys.add(BaseRecyclerListFragment.class);
        stringKeys.add("HOME_FOLLOW_LIVE_TAB_SELECT");
        stringKeys.add("HOME_FOLLOW_PAGE_SELECT");
        stringKeys.add("HOME_VIDEO_AUTO_PLAY_EVENT");
        stringKeys.add("PAGE_LIST");
        classKeys.add(TabState.class);
        stringKeys.add("HOME_VIDEO_SCROLL_TOP_EVENT");
    }
}
