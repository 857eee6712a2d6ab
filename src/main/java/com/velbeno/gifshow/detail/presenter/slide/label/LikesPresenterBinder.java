/*
 * Fills SlidePlayLikesPresenter from a lookup source: the photo and the video image model are
 * required, the FRAGMENT fragment and the LOG_LISTENER holder are optional, and accept resets all
 * four. The optional values are read first, so they are assigned even when a later required lookup
 * throws.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class LikesPresenterBinder
  implements Receiver
{
  private final Set<Class> classTypes = new HashSet();
  private final Set<String> keyNames = new HashSet();
  
  /**
   * Two names and two types are registered, one entry for each value read in acceptWith.
   */
  public LikesPresenterBinder()
  {
    this.keyNames.add("FRAGMENT");
    this.keyNames.add("LOG_LISTENER");
    this.classTypes.add(QPhoto.class);
    this.classTypes.add(VideoImageModel.class);
  }
  
  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    SlidePlayPhotoLabelPresenter.SlidePlayLikesPresenter localSlidePlayLikesPresenter = (SlidePlayPhotoLabelPresenter.SlidePlayLikesPresenter)paramObject1;
    paramObject1 = Annotations.getByName(paramObject2, "FRAGMENT");
    if (paramObject1 != null) {
      localSlidePlayLikesPresenter.listParams = ((BaseRecyclerFragment)paramObject1);
    }
    // Checked with hasName rather than a null test, so an absent name keeps the current likeState.
    if (Annotations.hasName(paramObject2, "LOG_LISTENER")) {
      localSlidePlayLikesPresenter.likeState = Annotations.getNamed(paramObject2, "LOG_LISTENER", Holder.class);
    }
    paramObject1 = Annotations.get(paramObject2, QPhoto.class);
    if (paramObject1 == null) {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }
    localSlidePlayLikesPresenter.photo = ((QPhoto)paramObject1);
    paramObject1 = Annotations.get(paramObject2, VideoImageModel.class);
    // The photo is already stored when this check fails, so a source with a photo but no
    // VideoImageModel leaves photo, and any optional fields found, assigned after the throw.
    if (paramObject1 == null) {
      throw new IllegalArgumentException("mVIModel 不能为空");
    }
    localSlidePlayLikesPresenter.videoImage = ((VideoImageModel)paramObject1);
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    paramObject = (SlidePlayPhotoLabelPresenter.SlidePlayLikesPresenter)paramObject;
    ((SlidePlayPhotoLabelPresenter.SlidePlayLikesPresenter)paramObject).listParams = null;
    ((SlidePlayPhotoLabelPresenter.SlidePlayLikesPresenter)paramObject).likeState = null;
    ((SlidePlayPhotoLabelPresenter.SlidePlayLikesPresenter)paramObject).photo = null;
    ((SlidePlayPhotoLabelPresenter.SlidePlayLikesPresenter)paramObject).videoImage = null;
  }
}
