/*
 * Binder that exposes a HomeFeedAdapter.HomeFeedHolder's click-related fields to the accessor
 * registry by name, plus the holder itself by type. resolve must run before bindInto: it caches
 * the binder found for the holder class. bindInto applies that binder first, so its bindings are
 * registered before these.
 */
package com.velbeno.gifshow.homepage;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.homepage.feed.FeedNavigator;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;

import io.reactivex.subjects.PublishSubject;

public final class PhotoClickProvider implements Binder2 {
  private Binder2 accessorProvider;

  @Override public final void bindInto(AccessorRegistry registry, Object host) {
    final HomeFeedAdapter.HomeFeedHolder holder = (HomeFeedAdapter.HomeFeedHolder) host;
    // accessorProvider is null until resolve runs, so calling bindInto first throws
    // NullPointerException.
    accessorProvider.resolve().bindInto(registry, holder);
    // Each accessor reads and writes the holder field live, so a value set through the registry
    // lands on the holder and later gets see it.
    registry.putByName("PHOTO_CLICK_LOGGER", new Accessor() {
      @Override public final Object get() {
        return holder.logSource;
      }

      @Override public final void set(Object value) {
        PhotoLogCallbacks.PhotoLogListener logSource = (PhotoLogCallbacks.PhotoLogListener) value;
        holder.logSource = logSource;
      }
    });
    registry.putByName("COVER_SET", new Accessor() {
      @Override public final Object get() {
        return holder.photoSubject;
      }

      @Override public final void set(Object value) {
        PublishSubject photoSubject = (PublishSubject) value;
        holder.photoSubject = photoSubject;
      }
    });
    registry.putByName("LIVE_STREAM_CLICK_LISTENER", new Accessor() {
      @Override public final Object get() {
        return holder.fallbackListener;
      }

      @Override public final void set(Object value) {
        FeedNavigator fallbackListener = (FeedNavigator) value;
        holder.fallbackListener = fallbackListener;
      }
    });
    // Same FeedNavigator type as the live-stream entry but a separate holder field, so the two
    // listeners are set independently.
    registry.putByName("PHOTO_CLICK_LISTENER", new Accessor() {
      @Override public final Object get() {
        return holder.logListener;
      }

      @Override public final void set(Object value) {
        FeedNavigator logListener = (FeedNavigator) value;
        holder.logListener = logListener;
      }
    });
    // An IllegalArgumentException from putByType is swallowed, leaving the named entries in place.
    try {
      registry.putByType(HomeFeedAdapter.HomeFeedHolder.class, new Accessor() {
        @Override public final Object get() {
          return holder;
        }
      });
    } catch (IllegalArgumentException e) {
    }
  }

  @Override public final Binder2<HomeFeedAdapter.HomeFeedHolder> resolve() {
    // Looked up once and cached on the first call.
    if (accessorProvider == null) {
      accessorProvider = BinderRegistry.findOrEmpty(HomeFeedAdapter.HomeFeedHolder.class);
    }
    return this;
  }

  @Override public final AccessorRegistry toRegistry(Object host) {
    return Bindings.bind(this, host);
  }
}
