/*
 * Binds CastScreenPrepareFragment's action bar field and wires the cast button to startCast
 * through a debouncing listener, so a quick double tap opens the consent prompt once. unbind
 * clears the field and the listener, and throws if called twice.
 */
package com.kwai.livepartner.live.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class CastScreenPrepareFragment_ViewBinding implements Unbinder {
  private CastScreenPrepareFragment target;

  private View startView;

  public CastScreenPrepareFragment_ViewBinding(final CastScreenPrepareFragment target, View source) {
    this.target = target;

    target.mKwaiActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mKwaiActionBar'", KwaiActionBar.class);
    // Only the listener needs this view, so the binding keeps it rather than the fragment.
    startView = Utils.findRequiredView(source, R.id.live_partner_cast_screen, "method 'startCast'");
    startView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startCast();
      }
    });
  }

  @Override
  public void unbind() {
    CastScreenPrepareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKwaiActionBar = null;

    // Dropping the listener releases the fragment reference it captured.
    startView.setOnClickListener(null);
    startView = null;
  }
}
