/*
 * Binds the fragment's annotated view fields. The constructor looks up each id in source and
 * writes the view into the matching field of target. Each lookup here is required, so a missing
 * view or a wrong type throws an exception that names the field. unbind clears the same fields and
 * may run only once per binding.
 */
package com.velbeno.gifshow.message.photo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class MessagePickPhotoFragment_ViewBinding implements Unbinder {

  private MessagePickPhotoFragment target;

  public MessagePickPhotoFragment_ViewBinding(MessagePickPhotoFragment target, View source) {
    this.target = target;

    // The quoted field name appears only in the error message thrown when the lookup fails.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLeftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'mLeftBtn'", ImageButton.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mAlbumIndicator = Utils.findRequiredViewAsType(source, R.id.album_indicator, "field 'mAlbumIndicator'", ImageView.class);
    target.mTitleTvWrapper = Utils.findRequiredViewAsType(source, R.id.title_tv_wrapper, "field 'mTitleTvWrapper'", LinearLayout.class);
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRightBtn'", Button.class);
  }

  @Override
  public void unbind() {
    MessagePickPhotoFragment target = this.target;
    // A second unbind throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the fragment no longer holds the old views after unbinding.
    target.mAppBarLayout = null;
    target.mRecyclerView = null;
    target.mLeftBtn = null;
    target.mTitleTv = null;
    target.mAlbumIndicator = null;
    target.mTitleTvWrapper = null;
    target.mRightBtn = null;
  }
}
