/*
 * Looks up the fragment's loading view, input layout and list by id in its root view, then clears
 * those fields again on unbind.
 */
package com.kwai.livepartner.live.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.widget.LivePartnerSensitiveWordInputLayout;
import com.velbeno.gifshow.widget.LoadingView;

public class LivePartnerSensitiveWordsFragment_ViewBinding implements Unbinder {
  private LivePartnerSensitiveWordsFragment target;

  public LivePartnerSensitiveWordsFragment_ViewBinding(LivePartnerSensitiveWordsFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here; the quoted field name is only used in
    // that error message.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mSensitiveWordInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'mSensitiveWordInputLayout'", LivePartnerSensitiveWordInputLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LivePartnerSensitiveWordsFragment target = this.target;
    // Unbinding works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingView = null;
    target.mSensitiveWordInputLayout = null;
    target.mRecyclerView = null;
  }
}
