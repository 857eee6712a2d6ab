/*
 * An injector for the loading-progress presenter. accept nulls its five fields. acceptWith looks
 * each value up in field order and assigns it before fetching the next. It throws
 * IllegalArgumentException at the first value that is missing.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.utility.listener.ListenerSet;

import java.util.List;

/**
 * Binds a SlidePlayVideoLoadingProgressPresenter. The photo, the slide-play flag, the player
 * module, the attach listeners and the texture listeners are all required: the presenter reads
 * the flag on bind and adds its listeners to the others.
 */
public final class SlidePlayVideoLoadingProgressPresenterInjector implements Receiver {

  @Override
  public final void accept(Object target) {
    SlidePlayVideoLoadingProgressPresenter t = (SlidePlayVideoLoadingProgressPresenter) target;
    t.photo = null;
    t.enabledSupplier = null;
    t.player = null;
    t.slidePlayListeners = null;
    t.textureHolder = null;
  }

  @Override
  public final void acceptWith(Object target, Object targetBag) {
    SlidePlayVideoLoadingProgressPresenter t = (SlidePlayVideoLoadingProgressPresenter) target;
    QPhoto photo = Annotations.get(targetBag, QPhoto.class);
    if (photo == null)
      throw new IllegalArgumentException("mPhoto 不能为空");
    t.photo = photo;
    // The slide-play flag is tested by name with hasName, not by a null result. The holder is then
    // fetched separately as a Holder into enabledSupplier.
    if (!Annotations.hasName(targetBag, "DETAIL_ENABLE_SLIDE_PLAY"))
      throw new IllegalArgumentException("mIsSlidePlay 不能为空");
    t.enabledSupplier = Annotations.getNamed(targetBag, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
    DetailVideoPlayModule player = Annotations.get(targetBag, DetailVideoPlayModule.class);
    if (player == null)
      throw new IllegalArgumentException("mVideoPlayModule 不能为空");
    t.player = player;
    // Both listener collections are looked up by name as raw types (List and ListenerSet); their
    // element types are not checked here.
    List listeners = Annotations.getByName(targetBag, "DETAIL_ATTACH_LISTENERS");
    // A failure here leaves photo, enabledSupplier and player already set from this bag, while the
    // two listener fields keep their earlier values.
    if (listeners == null)
      throw new IllegalArgumentException("mAttachListeners 不能为空");
    t.slidePlayListeners = listeners;
    ListenerSet textureListeners = Annotations.getByName(targetBag, "DETAIL_TEXTURE_LISTENERS");
    if (textureListeners == null)
      throw new IllegalArgumentException("mTextureListeners 不能为空");
    t.textureHolder = textureListeners;
  }
}
