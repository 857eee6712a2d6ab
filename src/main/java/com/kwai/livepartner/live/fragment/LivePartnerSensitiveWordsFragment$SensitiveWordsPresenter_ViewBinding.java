/*
 * Wires one sensitive-word row's presenter to its item view, filling the index, word and
 * remove-button fields, and sets them back to null on unbind.
 */
package com.kwai.livepartner.live.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerSensitiveWordsFragment$SensitiveWordsPresenter_ViewBinding implements Unbinder {
  private LivePartnerSensitiveWordsFragment.SensitiveWordsPresenter target;

  public LivePartnerSensitiveWordsFragment$SensitiveWordsPresenter_ViewBinding(LivePartnerSensitiveWordsFragment.SensitiveWordsPresenter target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not a
    // TextView; the quoted field text is only used in that error message.
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.sensitiveWord = Utils.findRequiredViewAsType(source, R.id.tag_text, "field 'sensitiveWord'", TextView.class);
    target.removeWord = Utils.findRequiredView(source, R.id.tag_remove, "field 'removeWord'");
  }

  @Override
  public void unbind() {
    LivePartnerSensitiveWordsFragment.SensitiveWordsPresenter target = this.target;
    // Unbinding works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index = null;
    target.sensitiveWord = null;
    target.removeWord = null;
  }
}
