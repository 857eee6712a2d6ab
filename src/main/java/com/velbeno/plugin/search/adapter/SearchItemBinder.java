/*
 * Makes an ItemViewHolder's settings available to search row presenters through an accessor
 * registry. After the binder registered for the holder class adds its entries, nine fields are
 * published with a getter and setter, seven under string names and the session and page by type,
 * and last the holder itself is published read-only. Each accessor reads and writes the holder
 * field directly, so a value replaced by one presenter is what later lookups on that row see.
 */
package com.velbeno.plugin.search.adapter;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.gamelive.adapter.LiveStreamListAdapter;
import com.velbeno.gifshow.homepage.feed.FeedNavigator;
import com.velbeno.gifshow.homepage.presenter.PhotoClickPresenter;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;
import com.velbeno.plugin.search.SearchPage;
import com.velbeno.plugin.search.host.SearchCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public final class SearchItemBinder implements Binder2 {
  private Binder2 delegate;

  @Override
  public final void bindInto(final AccessorRegistry reg, final Object target) {
    final SearchItemAdapter.ItemViewHolder viewHolder = (SearchItemAdapter.ItemViewHolder)target;
    // resolve() has to run first; delegate is null until it does, and this call would then throw.
    delegate.resolve().bindInto(reg, viewHolder);
    // Background resource id; the Integer setter unboxes into an int field, so setting null throws
    // NullPointerException.
    reg.putByName("ITEM_BACKGROUND_DRAWABLE", new Accessor<Integer>() {
      @Override
      public final Integer get() {
        return viewHolder.backgroundResId;
      }

      @Override
      public final void set(Integer socket) {
        viewHolder.backgroundResId = socket;
      }
    });
    reg.putByName("PHOTO_CLICK_LOGGER", new Accessor<PhotoLogCallbacks.PhotoLogListener>() {
      @Override
      public final PhotoLogCallbacks.PhotoLogListener get() {
        return viewHolder.photoClickLogger;
      }

      @Override
      public final void set(PhotoLogCallbacks.PhotoLogListener socket) {
        viewHolder.photoClickLogger = socket;
      }
    });
    // The name COVER_SET reaches the photo click subject; presenters looking it up get the same
    // per-row subject.
    reg.putByName("COVER_SET", new Accessor<PublishSubject<QPhoto>>() {
      @Override
      public final PublishSubject<QPhoto> get() {
        return viewHolder.photoClickSubject;
      }

      @Override
      public final void set(PublishSubject<QPhoto> socket) {
        viewHolder.photoClickSubject = socket;
      }
    });
    reg.putByType(SearchCallback.class, new Accessor<SearchCallback>() {
      @Override
      public final SearchCallback get() {
        return viewHolder.searchSession;
      }

      @Override
      public final void set(SearchCallback socket) {
        viewHolder.searchSession = socket;
      }
    });
    // Column width in pixels computed in the holder constructor; like the background id, a null
    // set fails on unboxing.
    reg.putByName("ITEM_WIDTH", new Accessor<Integer>() {
      @Override
      public final Integer get() {
        return viewHolder.itemWidth;
      }

      @Override
      public final void set(Integer socket) {
        viewHolder.itemWidth = socket;
      }
    });
    reg.putByName("LIVE_STREAM_ITEM_STYLE", new Accessor<LiveStreamListAdapter.LiveStreamConfig>() {
      @Override
      public final LiveStreamListAdapter.LiveStreamConfig get() {
        return viewHolder.liveStreamStyle;
      }

      @Override
      public final void set(LiveStreamListAdapter.LiveStreamConfig socket) {
        viewHolder.liveStreamStyle = socket;
      }
    });
    // Presenters fetch the click consumer here; replacing it drops the selected-photo update and
    // search logging done by the default.
    reg.putByName("ON_PHOTO_CLICK_CONSUMER", new Accessor<Consumer<PhotoClickPresenter>>() {
      @Override
      public final Consumer<PhotoClickPresenter> get() {
        return viewHolder.photoClickConsumer;
      }

      @Override
      public final void set(Consumer<PhotoClickPresenter> socket) {
        viewHolder.photoClickConsumer = socket;
      }
    });

    reg.putByType(SearchPage.class, new Accessor<SearchPage>() {
      @Override
      public final SearchPage get() {
        return viewHolder.searchPage;
      }

      @Override
      public final void set(SearchPage socket) {
        viewHolder.searchPage = socket;
      }
    });

    // The name PHOTO_CLICK_LISTENER maps to the FeedNavigator field, not to a log listener;
    // PHOTO_CLICK_LOGGER above holds the logger.
    reg.putByName("PHOTO_CLICK_LISTENER", new Accessor<FeedNavigator>() {
      @Override
      public final FeedNavigator get() {
        return viewHolder.photoCardListener;
      }

      @Override
      public final void set(FeedNavigator socket) {
        viewHolder.photoCardListener = socket;
      }
    });

    // Registering the holder may throw IllegalArgumentException, which is ignored so the entries
    // above still stand.
    try {
      reg.putByType(SearchItemAdapter.ItemViewHolder.class, new Accessor<SearchItemAdapter.ItemViewHolder>() {
        @Override
        public final SearchItemAdapter.ItemViewHolder get() {
          return viewHolder;
        }
      });
    } catch (IllegalArgumentException e) {
    }
  }

  @Override
  public final Binder2<SearchItemAdapter.ItemViewHolder> resolve() {
    // Found once through BinderRegistry and cached; returning this lets bindInto be chained on the
    // result.
    if (delegate == null)
      delegate = BinderRegistry.<SearchItemAdapter.ItemViewHolder>findOrEmpty(SearchItemAdapter.ItemViewHolder.class);
    return this;
  }

  @Override
  public final AccessorRegistry toRegistry(Object holder) {
    // Builds a registry for the holder from this binder through Bindings.
    return Bindings.bind(this, holder);
  }
}
