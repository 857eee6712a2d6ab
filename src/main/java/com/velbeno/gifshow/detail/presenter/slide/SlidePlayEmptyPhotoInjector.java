/*
 * Fills a SlidePlayEmptyPhotoPresenter from an annotation-registry source and clears it again.
 * acceptWith reads two named entries that are optional: the attach listeners and the page
 * fragment. It also reads four typed entries that are required (QPhoto, VideoImageModel,
 * DetailVideoPlayModule and SlidePlayViewPager) and throws IllegalArgumentException at the first
 * one that is missing. accept nulls all six fields, and the constructor records the same keys and
 * types in its two sets.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SlidePlayEmptyPhotoInjector implements Receiver {
  private final Set<Class> injectionTypes = new HashSet();
  private final Set<String> injectionKeys = new HashSet();

  @Override
  public final void acceptWith(Object targetObject, Object source) {
    SlidePlayEmptyPhotoPresenter target = (SlidePlayEmptyPhotoPresenter) targetObject;
    // When the entry is absent, mListeners keeps whatever it held before.
    Object listenersObject = Annotations.getByName(source, "DETAIL_ATTACH_LISTENERS");
    if(listenersObject != null)
    {
      List listeners = (List) listenersObject;
      target.mListeners = listeners;
    }

    // Required entries are checked in order, so a failure here leaves mListeners assigned while
    // every later field is untouched.
    Object photoObject = Annotations.get(source, QPhoto.class);
    if(photoObject == null)
    {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }
    QPhoto photo = (QPhoto) photoObject;
    target.mPhoto = photo;

    // The page fragment is stored in mAdapterContext. When "FRAGMENT" is absent, the previous value
    // stays.
    Object fragmentObject = Annotations.getByName(source, "FRAGMENT");
    if(fragmentObject != null)
    {
      BaseRecyclerFragment fragment = (BaseRecyclerFragment) fragmentObject;
      target.mAdapterContext = fragment;
    }

    // A missing VideoImageModel throws before the play module and the view pager are read.
    Object videoImageObject = Annotations.get(source, VideoImageModel.class);
    if(videoImageObject == null)
    {
      throw new IllegalArgumentException("mVIModel 不能为空");
    }
    VideoImageModel videoImage = (VideoImageModel) videoImageObject;
    target.mVideoImage = videoImage;

    // The play module is stored in mSlideLogger, not in a field named after its type.
    Object playModuleObject = Annotations.get(source, DetailVideoPlayModule.class);
    if(playModuleObject == null)
    {
      throw new IllegalArgumentException("mVideoPlayModule 不能为空");
    }
    DetailVideoPlayModule playModule = (DetailVideoPlayModule) playModuleObject;
    target.mSlideLogger = playModule;

    // This is the last required entry, and only when it succeeds are all six fields current for
    // this source.
    Object viewPagerObject = Annotations.get(source, SlidePlayViewPager.class);
    if(viewPagerObject == null)
    {
      throw new IllegalArgumentException("mViewPager 不能为空");
    }
    SlidePlayViewPager viewPager = (SlidePlayViewPager) viewPagerObject;
    target.mViewPager = viewPager;
  }

  @Override
  public final void accept(Object targetObject) {
    SlidePlayEmptyPhotoPresenter target = (SlidePlayEmptyPhotoPresenter) targetObject;
    // Clears the optional fields too, so a later acceptWith without those entries leaves them null
    // instead of stale.
    target.mListeners = null;
    target.mPhoto = null;
    target.mAdapterContext = null;
    target.mVideoImage = null;
    target.mSlideLogger = null;
    target.mViewPager = null;
  }

  /**
   * Registers two named keys and four types, matching the lookups in acceptWith.
   */
  public SlidePlayEmptyPhotoInjector() {
    injectionKeys.add("DETAIL_ATTACH_LISTENERS");
    injectionTypes.add(QPhoto.class);
    injectionKeys.add("FRAGMENT");
    injectionTypes.add(VideoImageModel.class);
    injectionTypes.add(DetailVideoPlayModule.class);
    injectionTypes.add(SlidePlayViewPager.class);
  }
}
