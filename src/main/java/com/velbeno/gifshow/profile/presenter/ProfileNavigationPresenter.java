/*
 * Connects a profile page's navigation to the shared ProfileCallerContext. On bind it installs a
 * navigation click listener and registers a profile-change listener, and unbind removes that
 * change listener again. Page show, hide and refresh events go first to the context's own
 * pageLifecycleCallback and are then acted on here. Showing the page loads an empty photo list,
 * and a refresh either scrolls back to the top or reloads the list, depending on where the header
 * is. postNewFollowerNotify broadcasts the new-follower badge state over the default EventBus.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.ViewGroup;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.PageLifecycleCallback;
import com.velbeno.gifshow.notify.BadgeState;
import com.velbeno.gifshow.notify.NotifyManager;
import com.velbeno.gifshow.notify.NotifyType;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.listener.ProfileChangeListener;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.widget.ScrollToTopHelper;

import org.greenrobot.eventbus.EventBus;

public class ProfileNavigationPresenter extends PresenterV2 implements PageLifecycleCallback {
   @BindView(2131493464)
   ViewGroup mHeader;
   ProfileCallerContext fragment;
   QUser user;
   /**
    * Held as one final instance so that onUnbind removes exactly the object that onBind added.
    */
   private final ProfileChangeListener profileChangeListener = new ProfileNavigationRefreshListener(this);

   @Override
   protected final void onCreate() {
      super.onCreate();
   }

   @Override
   protected final void onDestroy() {
      super.onDestroy();
   }

   @Override
   protected final void onBind() {
      super.onBind();
      // Replaces any navigation click listener already set on the context.
      this.fragment.navigationClickListener = new ProfileNavigationClickListener(this);
      this.fragment.profileChangeListeners.add(this.profileChangeListener);
   }

   @Override
   protected final void onUnbind() {
      super.onUnbind();
      this.fragment.profileChangeListeners.remove(this.profileChangeListener);
   }

   @Override
   public final void onLoadMore() {
   }

   @Override
   public final void onPageShow() {
      if(this.fragment.pageLifecycleCallback != null) {
         this.fragment.pageLifecycleCallback.onPageShow();
      }

      // An adapter that exists but has no items makes showing the page start a load; a null
      // adapter skips the refresh.
      RecyclerAdapter<QPhoto> adapter = this.fragment.fragment.getPageList();
      if(adapter != null && adapter.isEmpty()) {
         this.fragment.fragment.refresh();
      }

   }

   @Override
   public final void onPageHide() {
      if(this.fragment.pageLifecycleCallback != null) {
         this.fragment.pageLifecycleCallback.onPageHide();
      }

   }

   @Override
   public final void onRefresh() {
      if(this.fragment.pageLifecycleCallback != null) {
         this.fragment.pageLifecycleCallback.onRefresh();
      }

      // A negative header top means the page is scrolled past the header's start, so the first
      // refresh request only scrolls up. A refresh request made when already at the top reloads
      // the list.
      if(this.mHeader.getTop() < 0) {
         ScrollToTopHelper.scrollToTop(this.getActivity());
      } else {
         this.fragment.fragment.refresh();
      }

   }

   final void postNewFollowerNotify() {
      // && binds tighter than ||, so the badge is on when either preference flag is set, or when
      // the user has more than one follower and the notify count is positive. For example, a zero
      // preference count, no badge flag and one follower give false whatever the notify count is.
      EventBus.getDefault().post(new BadgeState(3,
            AppPreferences.getNewFollowerBadgeCount() > 0 || AppPreferences.hasNewFollowerBadge()
            || this.user.getNumFollower() > 1 && NotifyManager.getInstance().getCount(NotifyType.NEW_FOLLOWER) > 0));
   }
}
