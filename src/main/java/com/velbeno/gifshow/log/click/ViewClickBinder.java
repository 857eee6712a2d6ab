/*
 * Walks a view tree and replaces each qualifying click listener with a LogClickListener that
 * forwards to it. bindChildren recurses depth-first, bindClickListener checks one view, and
 * getClickListener reads the existing listener by reflection. When that read fails, the view is
 * left untouched.
 */
package com.velbeno.gifshow.log.click;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.LogClickListener;

import java.lang.reflect.Field;

public final class ViewClickBinder {
  /**
   * Each view is checked once. Leaves are checked in the loop, nested groups by the closing call
   * of their own recursion, and the root by the last line.
   */
  public final void bindChildren(View view) {
    if (view instanceof ViewGroup) {
      int children = ((ViewGroup) view).getChildCount();

      for (int i = 0; i < children; i++) {
        View childView = ((ViewGroup) view).getChildAt(i);
        if (childView instanceof ViewGroup) {
          this.bindChildren(childView);
        } else {
          this.bindClickListener(childView);
        }
      }
    }

    this.bindClickListener(view);
  }

  private void bindClickListener(View view) {
    if (!TextUtils.isEmpty(ClientLogger.getElementName(view)) && view.hasOnClickListeners()) {
      View.OnClickListener listener = getClickListener(view);
      // Skipping LogClickListener instances keeps a second bind from wrapping a wrapper.
      if (listener != null && !(listener instanceof LogClickListener)) {
        view.setOnClickListener(new LogClickListener() {
          @Override public final void doClick(View v) {
            // Installed only when reflection read the original listener, so the click still reaches it.
            listener.onClick(v);
          }
        });
      }
    }
  }

  // Reads the click listener currently set on the view through View's private listener info.
  private static View.OnClickListener getClickListener(View view) {
    // Any reflection failure is swallowed and yields null, as does a view whose listener info is
    // still null.
    try {
      Class clz = Class.forName("android.view.View");
      Field listenerField = clz.getDeclaredField("mListenerInfo");
      Object listener = null;

      if (listenerField != null) {
        listenerField.setAccessible(true);
        listener = listenerField.get(view);
      }

      clz = Class.forName("android.view.View$ListenerInfo");
      Field clickListenerField = clz.getDeclaredField("mOnClickListener");
      if (clickListenerField != null && listener != null) {
        return (View.OnClickListener) clickListenerField.get(listener);
      }
    } catch (Exception e) {
    }

    return null;
  }
}
