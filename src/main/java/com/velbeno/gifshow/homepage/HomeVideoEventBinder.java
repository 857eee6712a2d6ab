/*
 * Exposes the fields of a HomeTabContext through an accessor registry, so they can be read and
 * written by name or by type. bindInto first runs the binder resolved for HomeTabContext, then
 * registers one get/set accessor per field, and finally registers the context itself under its own
 * type. resolve() must run before bindInto, because resolve() is what fills the binder field that
 * bindInto calls.
 */
package com.velbeno.gifshow.homepage;

import android.view.ViewGroup;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

public final class HomeVideoEventBinder
  implements Binder2
{
  /**
   * Set lazily by resolve() and null until then.
   */
  private Binder2 binder;
  
  @Override
  public final void bindInto(AccessorRegistry paramAccessorRegistry, final Object paramObject)
  {
    final HomeTabContext localHomeTabContext = (HomeTabContext)paramObject;
    // The resolved binder's registrations run first, before the entries added below.
    this.binder.resolve().bindInto(paramAccessorRegistry, localHomeTabContext);
    // Keys and field names differ: this click-control key reads and writes visibleSubject. Each
    // setter casts, so storing a value of another type throws ClassCastException.
    paramAccessorRegistry.putByName("HOME_VIDEO_CLICK_CONTROL_EVENT", new Accessor()
    {
      @Override
      public final Object get()
      {
        return localHomeTabContext.visibleSubject;
      }
      
      @Override
      public final void set(Object paramAnonymousObject)
      {
        localHomeTabContext.visibleSubject = (io.reactivex.subjects.Subject)paramAnonymousObject;
      }
    });
    // Typed entry: a lookup for BaseRecyclerFragment gets the context's hostFragment.
    paramAccessorRegistry.putByType(BaseRecyclerFragment.class, new Accessor()
    {
      @Override
      public final Object get()
      {
        return localHomeTabContext.hostFragment;
      }
      
      @Override
      public final void set(Object paramAnonymousObject)
      {
        localHomeTabContext.hostFragment = (BaseRecyclerFragment)paramAnonymousObject;
      }
    });
    // The fullscreen key maps to dataSubject.
    paramAccessorRegistry.putByName("HOME_VIDEO_FULLSCREEN_EVENT", new Accessor()
    {
      @Override
      public final Object get()
      {
        return localHomeTabContext.dataSubject;
      }
      
      @Override
      public final void set(Object paramAnonymousObject)
      {
        localHomeTabContext.dataSubject = (io.reactivex.subjects.Subject)paramAnonymousObject;
      }
    });
    // The auto-play key maps to indexSubject.
    paramAccessorRegistry.putByName("HOME_VIDEO_AUTO_PLAY_EVENT", new Accessor()
    {
      @Override
      public final Object get()
      {
        return localHomeTabContext.indexSubject;
      }
      
      @Override
      public final void set(Object paramAnonymousObject)
      {
        localHomeTabContext.indexSubject = (io.reactivex.subjects.Subject)paramAnonymousObject;
      }
    });
    // The tab-select key maps to resumeSubject.
    paramAccessorRegistry.putByName("HOME_VIDEO_TAB_SELECT_EVENT", new Accessor()
    {
      @Override
      public final Object get()
      {
        return localHomeTabContext.resumeSubject;
      }
      
      @Override
      public final void set(Object paramAnonymousObject)
      {
        localHomeTabContext.resumeSubject = (io.reactivex.subjects.Subject)paramAnonymousObject;
      }
    });
    // The photo-update key maps to pageIndexSubject.
    paramAccessorRegistry.putByName("HOME_VIDEO_PHOTO_UPDATE_EVENT", new Accessor()
    {
      @Override
      public final Object get()
      {
        return localHomeTabContext.pageIndexSubject;
      }
      
      @Override
      public final void set(Object paramAnonymousObject)
      {
        localHomeTabContext.pageIndexSubject = (io.reactivex.subjects.Subject)paramAnonymousObject;
      }
    });
    // The play-event-control key maps to foregroundSubject, which is separate from the
    // HOME_VIDEO_PLAY_EVENT entry below.
    paramAccessorRegistry.putByName("HOME_VIDEO_PLAY_EVENT_CONTROL_EVENT", new Accessor()
    {
      @Override
      public final Object get()
      {
        return localHomeTabContext.foregroundSubject;
      }
      
      @Override
      public final void set(Object paramAnonymousObject)
      {
        localHomeTabContext.foregroundSubject = (io.reactivex.subjects.Subject)paramAnonymousObject;
      }
    });
    // A PlayerManager lookup returns the context's feedParams field.
    paramAccessorRegistry.putByType(PlayerManager.class, new Accessor()
    {
      @Override
      public final Object get()
      {
        return localHomeTabContext.feedParams;
      }
      
      @Override
      public final void set(Object paramAnonymousObject)
      {
        localHomeTabContext.feedParams = (PlayerManager)paramAnonymousObject;
      }
    });
    // A TabState lookup returns feedModel.
    paramAccessorRegistry.putByType(TabState.class, new Accessor()
    {
      @Override
      public final Object get()
      {
        return localHomeTabContext.feedModel;
      }
      
      @Override
      public final void set(Object paramAnonymousObject)
      {
        localHomeTabContext.feedModel = (TabState)paramAnonymousObject;
      }
    });
    // The scroll-top key maps to eventSubject.
    paramAccessorRegistry.putByName("HOME_VIDEO_SCROLL_TOP_EVENT", new Accessor()
    {
      @Override
      public final Object get()
      {
        return localHomeTabContext.eventSubject;
      }
      
      @Override
      public final void set(Object paramAnonymousObject)
      {
        localHomeTabContext.eventSubject = (io.reactivex.subjects.Subject)paramAnonymousObject;
      }
    });
    // The show-loading key maps to refreshSubject.
    paramAccessorRegistry.putByName("HOME_VIDEO_SHOW_LOADING_EVENT", new Accessor()
    {
      @Override
      public final Object get()
      {
        return localHomeTabContext.refreshSubject;
      }
      
      @Override
      public final void set(Object paramAnonymousObject)
      {
        localHomeTabContext.refreshSubject = (io.reactivex.subjects.Subject)paramAnonymousObject;
      }
    });
    // A PhotoPlayerLogger lookup returns tabModel.
    paramAccessorRegistry.putByType(PhotoPlayerLogger.class, new Accessor()
    {
      @Override
      public final Object get()
      {
        return localHomeTabContext.tabModel;
      }
      
      @Override
      public final void set(Object paramAnonymousObject)
      {
        localHomeTabContext.tabModel = (PhotoPlayerLogger)paramAnonymousObject;
      }
    });
    // The play key maps to photoSubject.
    paramAccessorRegistry.putByName("HOME_VIDEO_PLAY_EVENT", new Accessor()
    {
      @Override
      public final Object get()
      {
        return localHomeTabContext.photoSubject;
      }
      
      @Override
      public final void set(Object paramAnonymousObject)
      {
        localHomeTabContext.photoSubject = (io.reactivex.subjects.Subject)paramAnonymousObject;
      }
    });
    // The play-UI key maps to the contentView group, not a subject.
    paramAccessorRegistry.putByName("HOME_VIDEO_PLAY_UI", new Accessor()
    {
      @Override
      public final Object get()
      {
        return localHomeTabContext.contentView;
      }
      
      @Override
      public final void set(Object paramAnonymousObject)
      {
        localHomeTabContext.contentView = (ViewGroup)paramAnonymousObject;
      }
    });
    // An IllegalArgumentException from registering the context itself is swallowed, so bindInto
    // still finishes with all field accessors in place.
    try
    {
      paramAccessorRegistry.putByType(HomeTabContext.class, new Accessor()
      {
        @Override
        public final Object get()
        {
          return localHomeTabContext;
        }
      });
    }
    catch (IllegalArgumentException e) {}
  }
  
  @Override
  public final Binder2<HomeTabContext> resolve()
  {
    // Looked up on the first call only; later calls reuse the stored binder.
    if (this.binder == null) {
      this.binder = BinderRegistry.findOrEmpty(HomeTabContext.class);
    }
    // Returns this binder, not the one found, so callers keep going through this bindInto.
    return this;
  }
  
  @Override
  public final AccessorRegistry toRegistry(Object paramObject)
  {
    // Delegates building the registry for a target to Bindings.bind, passing this binder.
    return Bindings.bind(this, paramObject);
  }
}
