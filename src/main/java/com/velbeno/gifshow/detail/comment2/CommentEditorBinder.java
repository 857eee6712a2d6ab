/*
 * Binds a CommentFragment.CommentListeners target into an AccessorRegistry. It first applies the
 * binder that BinderRegistry holds for that type. It then exposes the target's listeners field
 * under the name "COMMENT_FLOAT_EDITOR_LISTENER" and the target itself by its type. resolve()
 * looks the delegate up once and returns this, and toRegistry passes this binder to Bindings.bind.
 */
package com.velbeno.gifshow.detail.comment2;

import com.smile.gifshow.annotation.provider.v2.Accessor;
import com.smile.gifshow.annotation.provider.v2.AccessorRegistry;
import com.smile.gifshow.annotation.provider.v2.Binder2;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.smile.gifshow.annotation.provider.v2.Bindings;

import java.util.List;

public final class CommentEditorBinder implements Binder2 {
  private Binder2<CommentFragment.CommentListeners> provider;

  @Override
  public void bindInto(final AccessorRegistry accessors, final Object target) {
    final CommentFragment.CommentListeners listeners = (CommentFragment.CommentListeners) target;
    // provider is set only in resolve(), so resolve() must run before bindInto.
    provider.resolve().bindInto(accessors, listeners);
    accessors.putByName("COMMENT_FLOAT_EDITOR_LISTENER", new Accessor() {
      @Override
      public Object get() {
        return listeners.listeners;
      }

      @Override
      public void set(final Object value) {
        // The value is cast to a raw List, so a non-List fails with ClassCastException, while null
        // is stored as is.
        List result = (List) value;
        listeners.listeners = result;
      }
    });
    // An IllegalArgumentException from putByType is swallowed, so binding finishes even when the
    // type accessor cannot be added.
    try {
      accessors.putByType(CommentFragment.CommentListeners.class, new Accessor() {
        @Override
        public Object get() {
          return listeners;
        }
      });
    } catch (IllegalArgumentException ignored) {
    }
  }

  @Override
  public Binder2<CommentFragment.CommentListeners> resolve() {
    if (provider == null) {
      provider = BinderRegistry.findOrEmpty(CommentFragment.CommentListeners.class);
    }
    return this;
  }

  @Override
  public AccessorRegistry toRegistry(final Object target) {
    return Bindings.bind(this, target);
  }
}
