package com.velbeno.gifshow.game.detail.adapter;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.homepage.feed.FeedNavigator;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;

import io.reactivex.subjects.PublishSubject;

/**
 * Exposes a GameDetailPhotoAdapter.GamePhotoHolder's fields by the names the photo cell
 * presenters read: PHOTO_CLICK_LOGGER the click logger, COVER_SET the photo subject,
 * PHOTO_CLICK_LISTENER the navigator that sizes cards and LIVE_STREAM_CLICK_LISTENER the other.
 */
public final class GameDetailPhotoBinder implements Binder2 {
  /**
   * Set by resolve(); bindInto needs it.
   */
  private Binder2 delegate;

  @Override
  public final void bindInto(final AccessorRegistry registry, Object target) {
    final GameDetailPhotoAdapter.GamePhotoHolder holder = (GameDetailPhotoAdapter.GamePhotoHolder) target;
    delegate.resolve().bindInto(registry, holder);
    registry.putByName("PHOTO_CLICK_LOGGER", new Accessor<PhotoLogCallbacks.PhotoLogListener>() {
      @Override
      public PhotoLogCallbacks.PhotoLogListener get() {
        return holder.clickLogger;
      }

      @Override
      public void set(PhotoLogCallbacks.PhotoLogListener logListener) {
        holder.clickLogger = logListener;
      }
    });
    registry.putByName("COVER_SET", new Accessor<PublishSubject>() {
      @Override
      public PublishSubject get() {
        return holder.photoSubject;
      }

      @Override
      public void set(PublishSubject publishSubject) {
        holder.photoSubject = publishSubject;
      }
    });
    registry.putByName("LIVE_STREAM_CLICK_LISTENER", new Accessor<FeedNavigator>() {
      @Override
      public FeedNavigator get() {
        return holder.detailListener;
      }

      @Override
      public void set(FeedNavigator navigator) {
        holder.detailListener = navigator;
      }
    });
    registry.putByName("PHOTO_CLICK_LISTENER", new Accessor<FeedNavigator>() {
      @Override
      public FeedNavigator get() {
        return holder.exposureListener;
      }

      @Override
      public void set(FeedNavigator navigator) {
        holder.exposureListener = navigator;
      }
    });
    try {
      registry.putByType(GameDetailPhotoAdapter.GamePhotoHolder.class, new Accessor<GameDetailPhotoAdapter.GamePhotoHolder>() {
        @Override
        public GameDetailPhotoAdapter.GamePhotoHolder get() {
          return holder;
        }
      });
    } catch (IllegalArgumentException e) {
    }
  }

  @Override
  public final Binder2<GameDetailPhotoAdapter.GamePhotoHolder> resolve() {
    if (delegate == null) {
      delegate = BinderRegistry.findOrEmpty(GameDetailPhotoAdapter.GamePhotoHolder.class);
    }
    return this;
  }

  @Override
  public final AccessorRegistry toRegistry(final Object target) {
    return Bindings.bind(this, target);
  }
}
