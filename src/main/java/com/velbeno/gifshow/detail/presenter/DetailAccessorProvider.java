/*
 * Exposes fields of a PhotoDetailCallerContext through an AccessorRegistry, so consumers can look
 * each value up by a string key or a class key and then read or replace it. First resolve() looks
 * up a base binder for the context class and caches it. Then bindInto() runs that base binder and
 * adds one get/set Accessor per field. It also expands the nested video helper and detail context
 * when they are present. Each Accessor reads and writes the context's field directly, so a change
 * made on either side is seen on the other, and toRegistry() hands the whole binding to Bindings.
 */
package com.velbeno.gifshow.detail.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.detail.BitFlags;
import com.velbeno.gifshow.detail.PhotoDetailContext;
import com.velbeno.gifshow.detail.PhotoPlayerController;
import com.velbeno.gifshow.detail.event.PlayProgressEvent;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;
import com.velbeno.gifshow.fragment.CommentFragment;
import com.velbeno.gifshow.log.DetailLogProvider;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.util.swipe.SwipeInterceptor;
import com.velbeno.utility.listener.ListenerSet;

import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Set;

/**
 * Holds no per-context state: its only field is the base binder cached by resolve(), so one
 * instance can bind several contexts in turn.
 */
public final class DetailAccessorProvider implements Binder2 {
  /**
   * Base binder found by resolve() for PhotoDetailCallerContext. It stays null until resolve()
   * runs, and bindInto dereferences it, so resolve() must be called on this instance before
   * bindInto.
   */
  private Binder2 cachedProvider;

  /**
   * Fills the registry for one context. The accessors cast to raw types such as PublishSubject,
   * List, Set and ListenerSet, which is what the suppressed warnings cover. A set() given a value
   * of the wrong class fails with ClassCastException when set() is called, not when the accessor
   * is registered.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  public final void bindInto(final AccessorRegistry registry, Object o) {
    // The argument must be a PhotoDetailCallerContext; any other object throws ClassCastException
    // here, before anything is registered. It is final so the anonymous accessors below can
    // capture it.
    final PhotoDetailCallerContext context = (PhotoDetailCallerContext) o;
    // The cached base binder is resolved and run on the same registry and context before any entry
    // below is added, so its entries are put first.
    cachedProvider.resolve().bindInto(registry, context);
    // Each accessor captures the context, not the field's current value. Its get() reads the field
    // at call time, so a value assigned later, through set() or directly on the context, is what
    // consumers see. Its set() replaces the field on the context itself.
    registry.putByName("DETAIL_ADD_COMMENT_FRAGMENT", new Accessor() {
      @Override
      public final Object get() {
        return context.addCommentFragment;
      }

      @Override
      public final void set(Object o) {
        context.addCommentFragment = (PublishSubject) o;
      }
    });
    registry.putByName("DETAIL_COMMENT_ADD", new Accessor() {
      @Override
      public final Object get() {
        return context.commentAdd;
      }

      @Override
      public final void set(Object o) {
        context.commentAdd = (PublishSubject) o;
      }
    });
    registry.putByName("DETAIL_ADJUST_EVENT", new Accessor() {
      @Override
      public final Object get() {
        return context.adjustEvent;
      }

      @Override
      public final void set(Object o) {
        context.adjustEvent = (PublishSubject) o;
      }
    });
    registry.putByName("DETAIL_ATTACH_LISTENERS", new Accessor() {
      @Override
      public final Object get() {
        return context.attachListeners;
      }

      @Override
      public final void set(Object o) {
        context.attachListeners = ((List) o);
      }
    });
    // Entries added with putByType are keyed by class instead of a string, so a consumer asks for
    // a PhotoPlayerController by its type and gets the playerController field.
    registry.putByType(PhotoPlayerController.class, new Accessor() {
      @Override
      public final Object get() {
        return context.playerController;
      }

      @Override
      public final void set(Object o) {
        context.playerController = ((PhotoPlayerController) o);
      }
    });
    registry.putByName("DETAIL_BARRAGE_BUTTON", new Accessor() {
      @Override
      public final Object get() {
        return context.barrageButton;
      }

      @Override
      public final void set(Object o) {
        context.barrageButton = ((View) o);
      }
    });
    registry.putByName("DETAIL_SLIDE_CHANGE_SCREEN_VISIBLE", new Accessor() {
      @Override
      public final Object get() {
        return context.slideChangeScreenVisible;
      }

      @Override
      public final void set(Object o) {
        context.slideChangeScreenVisible = ((PublishSubject) o);
      }
    });
    // This entry and the next use two distinct classes that share the simple name CommentFragment,
    // one imported and one from detail.comment2. They are therefore separate type keys backed by
    // separate fields.
    registry.putByType(CommentFragment.class, new Accessor() {
      @Override
      public final Object get() {
        return context.commentFragment;
      }

      @Override
      public final void set(Object o) {
        context.commentFragment = ((CommentFragment) o);
      }
    });
    registry.putByType(com.velbeno.gifshow.detail.comment2.CommentFragment.class, new Accessor() {
      @Override
      public final Object get() {
        return context.detailCommentFragment;
      }

      @Override
      public final void set(Object o) {
        context.detailCommentFragment = ((com.velbeno.gifshow.detail.comment2.CommentFragment) o);
      }
    });
    // The ProfileSwipeParams type key is backed by the field named videoHelper; a lookup by that
    // type returns whatever the field holds at that moment.
    registry.putByType(UserProfileSwipePresenter.ProfileSwipeParams.class, new Accessor() {
      @Override
      public final Object get() {
        return context.videoHelper;
      }

      @Override
      public final void set(Object o) {
        context.videoHelper = ((UserProfileSwipePresenter.ProfileSwipeParams) o);
      }
    });
    // Only a helper present at bind time is expanded. If the field is null now, the helper's own
    // entries are not added, and assigning a helper later through the accessor above does not add
    // them either.
    if (context.videoHelper != null) {
      // The binder is looked up from the helper's runtime class, not from the declared type. It
      // binds into this same registry, so the helper's entries sit beside the context's own.
      Binder2 helperBinder = BinderRegistry.findOrDefault(context.videoHelper.getClass());
      helperBinder.bindInto(registry, context.videoHelper);
    }
    registry.putByName("DETAIL_DOUBLE_CLICK_LIKE", new Accessor() {
      @Override
      public final Object get() {
        return context.doubleClickLike;
      }

      @Override
      public final void set(Object o) {
        context.doubleClickLike = ((PublishSubject) o);
      }
    });
    // Boolean-valued keys such as this one are written through a Boolean cast, so set() rejects
    // values of any other class, for example the String "true".
    registry.putByName("DETAIL_ENABLE_SLIDE_PLAY", new Accessor() {
      @Override
      public final Object get() {
        return context.enableSlidePlay;
      }

      @Override
      public final void set(Object o) {
        context.enableSlidePlay = ((Boolean) o);
      }
    });
    registry.putByName("DETAIL_FULLSCREEN", new Accessor() {
      @Override
      public final Object get() {
        return context.fullscreen;
      }

      @Override
      public final void set(Object o) {
        context.fullscreen = ((Boolean) o);
      }
    });
    registry.putByName("DETAIL_HORIZONTAL_SWIPE", new Accessor() {
      @Override
      public final Object get() {
        return context.horizontalSwipe;
      }

      @Override
      public final void set(Object o) {
        context.horizontalSwipe = ((SwipeInterceptor) o);
      }
    });
    registry.putByName("DETAIL_IS_AD_PAUSED", new Accessor() {
      @Override
      public final Object get() {
        return context.adPaused;
      }

      @Override
      public final void set(Object o) {
        context.adPaused = ((Boolean) o);
      }
    });
    registry.putByName("DETAIL_FROM_SLIDE", new Accessor() {
      @Override
      public final Object get() {
        return context.fromSlide;
      }

      @Override
      public final void set(Object o) {
        context.fromSlide = ((Boolean) o);
      }
    });
    registry.putByName("LOG_LISTENER", new Accessor() {
      @Override
      public final Object get() {
        return context.logListener;
      }

      @Override
      public final void set(Object o) {
        context.logListener = ((CommentActionListener) o);
      }
    });
    registry.putByName("DETAIL_LOGGER", new Accessor() {
      @Override
      public final Object get() {
        return context.logger;
      }

      @Override
      public final void set(Object o) {
        context.logger = ((PhotoDetailLogger) o);
      }
    });
    registry.putByName("DETAIL_LYRIC_EXPAND_EVENT", new Accessor() {
      @Override
      public final Object get() {
        return context.lyricExpandEvent;
      }

      @Override
      public final void set(Object o) {
        context.lyricExpandEvent = ((PublishSubject) o);
      }
    });
    registry.putByName("DETAIL_LYRIC_EXPAND_STATUS", new Accessor() {
      @Override
      public final Object get() {
        return context.lyricExpandStatus;
      }

      @Override
      public final void set(Object o) {
        context.lyricExpandStatus = ((Boolean) o);
      }
    });
    registry.putByName("DETAIL_LYRIC", new Accessor() {
      @Override
      public final Object get() {
        return context.lyric;
      }

      @Override
      public final void set(Object o) {
        context.lyric = ((PublishSubject) o);
      }
    });
    // The key name says paused, but the stored value is a BitFlags object rather than a Boolean,
    // so set() must be given a BitFlags instance.
    registry.putByName("DETAIL_IS_MANUAL_PAUSED", new Accessor() {
      @Override
      public final Object get() {
        return context.manualPaused;
      }

      @Override
      public final void set(Object o) {
        context.manualPaused = ((BitFlags) o);
      }
    });
    registry.putByName("DETAIL_SCROLL_LISTENERS", new Accessor() {
      @Override
      public final Object get() {
        return context.scrollListeners;
      }

      @Override
      public final void set(Object o) {
        context.scrollListeners = ((Set) o);
      }
    });
    registry.putByName("DETAIL_PAGE", new Accessor() {
      @Override
      public final Object get() {
        return context.page;
      }

      @Override
      public final void set(Object o) {
        context.page = ((PublishSubject) o);
      }
    });
    // The detail context is registered by type just before its nested entries are expanded below,
    // in the same order used for the video helper.
    registry.putByType(PhotoDetailContext.class, new Accessor() {
      @Override
      public final Object get() {
        return context.detailContext;
      }

      @Override
      public final void set(Object o) {
        context.detailContext = ((PhotoDetailContext) o);
      }
    });
    // Same rule as for the video helper: a null detail context at bind time means none of its own
    // entries are added, and setting it later does not add them.
    if (context.detailContext != null) {
      Binder2 detailContextBinder = BinderRegistry.findOrDefault(context.detailContext.getClass());
      detailContextBinder.bindInto(registry, context.detailContext);
    }
    registry.putByName("DETAIL_PLAYER_EVENT", new Accessor() {
      @Override
      public final Object get() {
        return context.playerEvent;
      }

      @Override
      public final void set(Object o) {
        context.playerEvent = ((PublishSubject) o);
      }
    });
    registry.putByName("DETAIL_POSTER_EVENT", new Accessor() {
      @Override
      public final Object get() {
        return context.posterEvent;
      }

      @Override
      public final void set(Object o) {
        context.posterEvent = ((PublishSubject) o);
      }
    });
    registry.putByType(PlayProgressEvent.class, new Accessor() {
      @Override
      public final Object get() {
        return context.playProgressEvent;
      }

      @Override
      public final void set(Object o) {
        context.playProgressEvent = ((PlayProgressEvent) o);
      }
    });
    registry.putByName("DETAIL_PROGRESS_BAR_BOTTOM", new Accessor() {
      @Override
      public final Object get() {
        return context.progressBarBottom;
      }

      @Override
      public final void set(Object o) {
        context.progressBarBottom = ((PublishSubject) o);
      }
    });
    registry.putByName("DETAIL_PROCESS_EVENT", new Accessor() {
      @Override
      public final Object get() {
        return context.processEvent;
      }

      @Override
      public final void set(Object o) {
        context.processEvent = ((PublishSubject) o);
      }
    });
    registry.putByName("DETAIL_RECYCLER_VIEW", new Accessor() {
      @Override
      public final Object get() {
        return context.recyclerView;
      }

      @Override
      public final void set(Object o) {
        context.recyclerView = ((RecyclerView) o);
      }
    });
    // The scroll distance is written through an Integer cast, so passing a Long such as 5L to
    // set() throws ClassCastException instead of being converted.
    registry.putByName("DETAIL_SCROLL_DISTANCE", new Accessor() {
      @Override
      public final Object get() {
        return context.scrollDistance;
      }

      @Override
      public final void set(Object o) {
        context.scrollDistance = ((Integer) o);
      }
    });
    registry.putByName("DETAIL_SHOW_SEEK_BAR_EVENT", new Accessor() {
      @Override
      public final Object get() {
        return context.showSeekBarEvent;
      }

      @Override
      public final void set(Object o) {
        context.showSeekBarEvent = ((PublishSubject) o);
      }
    });
    registry.putByName("DETAIL_COMMENT_FRAGMENT_OPERATION", new Accessor() {
      @Override
      public final Object get() {
        return context.commentFragmentOperation;
      }

      @Override
      public final void set(Object o) {
        context.commentFragmentOperation = ((PublishSubject) o);
      }
    });
    registry.putByName("DETAIL_SLIDE_SCREEN_VISIBILITY_EVENT", new Accessor() {
      @Override
      public final Object get() {
        return context.slideScreenVisibilityEvent;
      }

      @Override
      public final void set(Object o) {
        context.slideScreenVisibilityEvent = ((PublishSubject) o);
      }
    });
    registry.putByType(DetailLogProvider.class, new Accessor() {
      @Override
      public final Object get() {
        return context.logProvider;
      }

      @Override
      public final void set(Object o) {
        context.logProvider = ((DetailLogProvider) o);
      }
    });
    registry.putByName("DETAIL_SWIPE_DOWN_FOCUS_VIEW", new Accessor() {
      @Override
      public final Object get() {
        return context.swipeDownFocusView;
      }

      @Override
      public final void set(Object o) {
        context.swipeDownFocusView = ((PublishSubject) o);
      }
    });
    registry.putByName("TAG_SHOW_PACKAGE_LIST", new Accessor() {
      @Override
      public final Object get() {
        return context.showPackageList;
      }

      @Override
      public final void set(Object o) {
        context.showPackageList = ((List) o);
      }
    });
    registry.putByName("DETAIL_TEXTURE_LISTENERS", new Accessor() {
      @Override
      public final Object get() {
        return context.textureListeners;
      }

      @Override
      public final void set(Object o) {
        context.textureListeners = ((ListenerSet) o);
      }
    });
    registry.putByName("DETAIL_VERTICAL_SWIPE", new Accessor() {
      @Override
      public final Object get() {
        return context.verticalSwipe;
      }

      @Override
      public final void set(Object o) {
        context.verticalSwipe = ((SwipeInterceptor) o);
      }
    });
    registry.putByType(DetailVideoPlayModule.class, new Accessor() {
      @Override
      public final Object get() {
        return context.videoPlayModule;
      }

      @Override
      public final void set(Object o) {
        context.videoPlayModule = ((DetailVideoPlayModule) o);
      }
    });
    // The generic key FRAGMENT accepts only a BaseSlidePlayFragment or a subclass; any other
    // fragment type fails the cast in set().
    registry.putByName("FRAGMENT", new Accessor() {
      @Override
      public final Object get() {
        return context.fragment;
      }

      @Override
      public final void set(Object o) {
        context.fragment = ((com.velbeno.gifshow.detail.slideplay.BaseSlidePlayFragment) o);
      }
    });
    registry.putByType(SlidePlayViewPager.class, new Accessor() {
      @Override
      public final Object get() {
        return context.slidePlayViewPager;
      }

      @Override
      public final void set(Object o) {
        context.slidePlayViewPager = ((SlidePlayViewPager) o);
      }
    });
    // This is the last registration. If putByType rejects it with IllegalArgumentException, the
    // exception is swallowed and bindInto returns normally, with every earlier entry already in
    // place.
    try {
      // The context registers itself under its own class with an accessor that overrides only
      // get(), so lookups by this type return the very instance being bound. What set() does on it
      // is left to Accessor.
      registry.putByType(PhotoDetailCallerContext.class, new Accessor() {
        @Override
        public final Object get() {
          return context;
        }
      });
    } catch (IllegalArgumentException ignored) {
      // a rejected registration of the context itself is ignored
    }
  }

  /**
   * Looks up the base binder for PhotoDetailCallerContext lazily and keeps it in cachedProvider
   * for later calls and for bindInto.
   */
  @Override
  public final Binder2<PhotoDetailCallerContext> resolve() {
    // The lookup runs only while the field is still null, so repeated resolve() calls reuse the
    // binder found the first time.
    if (cachedProvider == null) {
      cachedProvider = BinderRegistry.findOrEmpty(PhotoDetailCallerContext.class);
    }
    // Returns this provider, not the base binder, so callers go on with the binder that adds this
    // class's fields. The base binder is reached only through bindInto.
    return this;
  }

  /**
   * Delegates to Bindings.bind with this provider and the given object, and returns the registry
   * it produces unchanged.
   */
  @Override
  public final AccessorRegistry toRegistry(Object object) {
    return Bindings.bind(this, object);
  }
}
