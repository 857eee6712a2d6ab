/*
 * Connects AnnouncementFragment's three annotated fields to views in its inflated layout, and
 * clears them again on unbind; ButterKnife.bind in the fragment creates this binding.
 */
package com.kwai.livepartner.live.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class AnnouncementFragment_ViewBinding implements Unbinder {
  private AnnouncementFragment target;

  public AnnouncementFragment_ViewBinding(AnnouncementFragment target, View source) {
    this.target = target;

    // Each lookup requires a view of the given type under that id; the quoted field name appears
    // in the error when it is absent.
    target.mNoticeEditText = Utils.findRequiredViewAsType(source, R.id.announcement_edit_text, "field 'mNoticeEditText'", EditText.class);
    target.mWordCountTextView = Utils.findRequiredViewAsType(source, R.id.word_count, "field 'mWordCountTextView'", TextView.class);
    target.mKwaiActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mKwaiActionBar'", KwaiActionBar.class);
  }

  @Override
  public void unbind() {
    AnnouncementFragment target = this.target;
    // A second unbind throws instead of passing silently. The target is cleared first, so the
    // binding stops referencing the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoticeEditText = null;
    target.mWordCountTextView = null;
    target.mKwaiActionBar = null;
  }
}
