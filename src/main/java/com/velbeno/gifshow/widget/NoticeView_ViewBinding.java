/*
 * Binds NoticeView's two text fields from a source view and clears them on unbind; both lookups
 * are optional, so a missing view leaves its field null.
 */
package com.velbeno.gifshow.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class NoticeView_ViewBinding
  implements Unbinder
{
  private NoticeView target;
  
  public NoticeView_ViewBinding(NoticeView target, View source)
  {
    this.target = target;
    target.mTitleTv = Utils.findOptionalViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findOptionalViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
  }
  
  @Override
  public void unbind()
  {
    NoticeView target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mTitleTv = null;
    target.mContentTv = null;
  }
}
