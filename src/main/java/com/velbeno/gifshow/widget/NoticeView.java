/*
 * A frame layout showing a title and a content text, whose views ButterKnife binds in
 * onFinishInflate, once the children have been inflated.
 */
package com.velbeno.gifshow.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class NoticeView
  extends FrameLayout
{
  @BindView(2131493130)
  TextView mContentTv;
  @BindView(2131494253)
  TextView mTitleTv;
  
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }
  
  // Click listeners are ignored
  @Override
  public void setOnClickListener(View.OnClickListener listener) {}

  protected NoticeView()
  {
    super(null);
  }
}
