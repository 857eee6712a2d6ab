/*
 * Shows or hides this presenter's view as a sticky tab. On bind it sets visibility once, then
 * keeps it in step through two subscriptions: one on the caller context's stickySubject, disposed
 * on unbind, and one on the sticky param's observable, which ends when the fragment is destroyed.
 * The tab is visible only when sticky is needed, the ban text is empty and mIsShowSticky is set.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

public class ProfileStickyTabPresenter extends PresenterV2 {

  ProfileParam.StickyTabParam stickyParam;

  BaseRecyclerFragment fragment;

  ProfileParam param;

  ProfileCallerContext callerContext;

  /**
   * Holds the stickySubject subscription from onBind until onUnbind disposes it.
   */
  private Disposable stickyDisposable;

  @Override
  protected final void onCreate() {
    super.onCreate();
    getView().setClickable(true);
  }

  @Override
  protected final void onBind() {
    super.onBind();
    // This subscription is not bound to the fragment lifecycle, unlike the one below; it is
    // disposed on unbind.
    this.stickyDisposable = this.callerContext.stickySubject.subscribe(new ProfileStickyVisibilityConsumer(this));
    if ((this.stickyParam.mNeedSticky) && (StringUtils.isEmpty(this.param.mBanText))) {
      // Starts as View.GONE (8) and becomes View.VISIBLE (0) when mIsShowSticky is true.
      int i = 8;
      View view = getView();
      if (this.stickyParam.mIsShowSticky) {
        i = 0;
      }
      view.setVisibility(i);
      // Needs fragment to be non-null here, and the binder assigns it only when FRAGMENT is
      // supplied. The empty error consumer drops any error from this stream.
      this.stickyParam.observable().compose(RxLifecycle.bindUntilEvent(this.fragment.lifecycle(), FragmentEvent.DESTROY)).subscribe(new ProfileStickyToggleConsumer(this), Functions.emptyConsumer());
      return;
    }
    // When sticky is not needed or a ban text is present, the tab is hidden and no fragment-bound
    // subscription is made.
    getView().setVisibility(View.GONE);
  }

  @Override
  protected void onUnbind() {
    super.onUnbind();
    DisposableHelper.dispose(this.stickyDisposable);
  }
}
