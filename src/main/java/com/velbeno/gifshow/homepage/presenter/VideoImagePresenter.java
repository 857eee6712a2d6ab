/*
 * While bound, keeps a subscription from DisposableHelper.bindSync that ties the VideoImageModel
 * to the list fragment and adapter position, and disposes it on unbind.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DisposableHelper;

public class VideoImagePresenter extends PresenterV2 {
  BaseRecyclerFragment fragment;
  Holder<Integer> adapterPosition;

  VideoImageModel videoImageModel;

  private io.reactivex.disposables.Disposable subscription;

  @Override
  protected final void onBind() {
    super.onBind();
    Object object = fragment;
    // Only a BaseRecyclerListFragment with a model present gets a subscription; otherwise
    // subscription keeps its earlier value.
    if (object instanceof BaseRecyclerListFragment && videoImageModel != null) {
      // The previous subscription is passed in as the first argument.
      subscription = DisposableHelper.bindSync(subscription,
          videoImageModel, (BaseRecyclerListFragment) object,
          null, null, adapterPosition);
    }
  }

  @Override
  protected final void onUnbind() {
    super.onUnbind();
    DisposableHelper.dispose(subscription);
  }
}
