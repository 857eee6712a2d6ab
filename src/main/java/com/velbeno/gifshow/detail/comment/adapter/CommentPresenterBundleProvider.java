/*
 * Exposes a CommentPresenterBundle's fields to presenters through an AccessorRegistry. The action
 * listener, fragment and detail param are registered by type, and the slide-play flag and like map
 * by name. bindInto uses the delegate that resolve looks up, so resolve has to run first.
 * toRegistry goes through Bindings.bind.
 */
package com.velbeno.gifshow.detail.comment.adapter;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment.presenter.CommentActionListener;
import com.velbeno.gifshow.detail.comment2.CommentFragment;

import java.util.Map;

public final class CommentPresenterBundleProvider implements Binder2 {
  /**
   * Null until resolve looks it up, and bindInto dereferences it.
   */
  private Binder2 delegate;

  @Override
  public void bindInto(AccessorRegistry registry, final Object object) {
    final CommentAdapter.CommentPresenterBundle bundle =
        (CommentAdapter.CommentPresenterBundle) object;
    // Entries from the delegate binder found for the bundle class are registered before these
    // entries.
    delegate.resolve().bindInto(registry, bundle);
    // Each accessor reads and writes the bundle field directly, so a presenter's set changes what
    // later gets return.
    registry.putByType(CommentActionListener.class, new Accessor() {
      @Override
      public Object get() {
        return bundle.presenter;
      }

      @Override
      public void set(Object value) {
        bundle.presenter = (CommentActionListener) value;
      }
    });
    registry.putByType(CommentFragment.class, new Accessor() {
      @Override
      public Object get() {
        return bundle.detailCallback;
      }

      @Override
      public void set(Object value) {
        bundle.detailCallback = (CommentFragment) value;
      }
    });
    registry.putByType(PhotoDetailActivity.PhotoDetailParam.class, new Accessor() {
      @Override
      public Object get() {
        return bundle.photoDetailParam;
      }

      @Override
      public void set(Object value) {
        bundle.photoDetailParam = (PhotoDetailActivity.PhotoDetailParam) value;
      }
    });
    // Named keys: presenters must ask for exactly these strings to get the slide-play flag and the
    // like-request map.
    registry.putByName("COMMENT_ENABLE_SLIDE_PLAY", new Accessor() {
      @Override
      public Object get() {
        return bundle.slidePlayEnabled;
      }

      @Override
      public void set(Object value) {
        bundle.slidePlayEnabled = (Boolean) value;
      }
    });
    registry.putByName("COMMENT_REQUESTING_LIKE_MAP", new Accessor() {
      @Override
      public Object get() {
        return bundle.likeMap;
      }

      @Override
      public void set(Object value) {
        bundle.likeMap = (Map<String, Boolean>) value;
      }
    });
    // If the registry rejects this registration with IllegalArgumentException, the entry is
    // dropped and binding continues.
    try {
      registry.putByType(CommentAdapter.CommentPresenterBundle.class, new Accessor() {
        @Override
        public Object get() {
          return bundle;
        }
      });
    } catch (IllegalArgumentException e) {
    }
  }

  @Override
  public Binder2<CommentAdapter.CommentPresenterBundle> resolve() {
    if (delegate == null) {
      // Looked up on the first call and cached, so later calls return this without searching
      // again.
      delegate = BinderRegistry.findOrEmpty(CommentAdapter.CommentPresenterBundle.class);
    }
    return this;
  }

  @Override
  public AccessorRegistry toRegistry(Object object) {
    return Bindings.bind(this, object);
  }
}
