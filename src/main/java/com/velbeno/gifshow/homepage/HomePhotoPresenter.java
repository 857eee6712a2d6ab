/*
 * Presenter that, on bind, starts syncing the bound photo's entity with the host fragment's
 * lifecycle.
 */
package com.velbeno.gifshow.homepage;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.functions.Consumer;

public class HomePhotoPresenter
  extends PresenterV2
{
  /**
   * photo and fragmentHolder are filled by HomePresenterInjector.acceptWith before binding and
   * cleared by accept.
   */
  QPhoto photo;
  BaseRecyclerFragment fragmentHolder;
  private Consumer<VideoImageModel> syncSource;
  
  public HomePhotoPresenter(Consumer<VideoImageModel> paramg)
  {
    this.syncSource = paramg;
  }
  
  @Override
  protected final void onBind()
  {
    // The consumer is only null-checked here. HomeFeedAdapter passes an empty consumer, so sync
    // still starts for its rows.
    if (this.syncSource != null) {
      this.photo.mEntity.startSyncWithFragment(this.fragmentHolder.lifecycle());
    }
  }
}
