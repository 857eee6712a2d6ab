/*
 * Publishes a HomeFollowPhotoAdapter.PhotoItemHolder's fields into an AccessorRegistry. Four
 * fields get get/set accessors under string names, and the holder itself gets a get-only accessor
 * by its type. Each accessor reads or writes the holder field live, so a set through the registry
 * changes the holder directly. bindInto first runs the delegate binder for the holder class, and
 * since only resolve assigns delegate, resolve must have run before bindInto.
 */
package com.velbeno.gifshow.homepage.follow;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.homepage.feed.FeedNavigator;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;

import io.reactivex.subjects.PublishSubject;

// Exposes the fields of HomeFollowPhotoAdapter.PhotoItemHolder to an AccessorRegistry
public final class PhotoAccessorProvider implements Binder2 {
  private Binder2 delegate;

  @Override
  public final void bindInto(final AccessorRegistry axisRegistry, Object target) {
    final HomeFollowPhotoAdapter.PhotoItemHolder photoItemHolder = (HomeFollowPhotoAdapter.PhotoItemHolder) target;
    // The delegate's bindings go in first, and the name entries below follow them.
    delegate.resolve().bindInto(axisRegistry, photoItemHolder);
    axisRegistry.putByName("PHOTO_CLICK_LOGGER", new Accessor<PhotoLogCallbacks.PhotoLogListener>() {

      @Override
      public PhotoLogCallbacks.PhotoLogListener get() {
        return photoItemHolder.logCallback;
      }

      @Override
      public void set(PhotoLogCallbacks.PhotoLogListener logListener) {
        photoItemHolder.logCallback = logListener;
      }
    });
    // COVER_SET reads and writes photoClickSubject.
    axisRegistry.putByName("COVER_SET", new Accessor<PublishSubject>() {
      @Override
      public PublishSubject get() {
        return photoItemHolder.photoClickSubject;
      }

      @Override
      public void set(PublishSubject publishSubject) {
        photoItemHolder.photoClickSubject = publishSubject;
      }
    });
    // LIVE_STREAM_CLICK_LISTENER maps to summaryLogListener, and PHOTO_CLICK_LISTENER below maps
    // to photoLogListener.
    axisRegistry.putByName("LIVE_STREAM_CLICK_LISTENER", new Accessor<FeedNavigator>() {
      @Override
      public FeedNavigator get() {
        return photoItemHolder.summaryLogListener;
      }

      @Override
      public void set(FeedNavigator navigator) {
        photoItemHolder.summaryLogListener = navigator;
      }
    });
    axisRegistry.putByName("PHOTO_CLICK_LISTENER", new Accessor<FeedNavigator>() {
      @Override
      public FeedNavigator get() {
        return photoItemHolder.photoLogListener;
      }

      @Override
      public void set(FeedNavigator navigator) {
        photoItemHolder.photoLogListener = navigator;
      }
    });
    // An IllegalArgumentException from putByType is swallowed, so the name entries above remain
    // and bindInto returns normally.
    try {
      axisRegistry.putByType(HomeFollowPhotoAdapter.PhotoItemHolder.class, new Accessor<HomeFollowPhotoAdapter.PhotoItemHolder>() {
        @Override
        public HomeFollowPhotoAdapter.PhotoItemHolder get() {
          return photoItemHolder;
        }
      });
    } catch (IllegalArgumentException e) {

    }
  }

  @Override
  public final Binder2<HomeFollowPhotoAdapter.PhotoItemHolder> resolve() {
    // The delegate is looked up on the first call and reused; the method returns this, not the
    // delegate.
    if (delegate == null) {
      delegate = BinderRegistry.findOrEmpty(HomeFollowPhotoAdapter.PhotoItemHolder.class);
    }
    return this;
  }

  @Override
  public final AccessorRegistry toRegistry(final Object target) {
     return Bindings.bind(this, target);
  }
}
