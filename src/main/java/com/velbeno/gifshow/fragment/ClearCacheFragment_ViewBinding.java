/*
 * Finds the three text views of the clear-cache screen in the given view and stores them in
 * ClearCacheFragment's fields. unbind sets them back to null and throws IllegalStateException if
 * it is called a second time.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ClearCacheFragment_ViewBinding implements Unbinder {
  private ClearCacheFragment target;

  public ClearCacheFragment_ViewBinding(ClearCacheFragment target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing from the layout.
    target.mCacheSizeTextView = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'mCacheSizeTextView'", TextView.class);
    target.mCleanUpView = Utils.findRequiredViewAsType(source, R.id.clean_up_view, "field 'mCleanUpView'", TextView.class);
    target.mDownloadView = Utils.findRequiredViewAsType(source, R.id.download_view, "field 'mDownloadView'", TextView.class);
  }

  @Override
  public void unbind() {
    ClearCacheFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCacheSizeTextView = null;
    target.mCleanUpView = null;
    target.mDownloadView = null;
  }
}
