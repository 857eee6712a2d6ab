/*
 * Fills PhotoMarkPresenter's six badge fields from the cell view by id. Each lookup fails if the
 * view is missing or is not of the declared ImageView or TextView type.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PhotoMarkPresenter_ViewBinding implements Unbinder {
  private PhotoMarkPresenter target;

  /**
   * Each quoted description appears only in the exception thrown for a missing or mistyped view,
   * naming the field that needed it.
   */
  public PhotoMarkPresenter_ViewBinding(PhotoMarkPresenter target, View source) {
    this.target = target;

    target.mLiveMarkView = Utils.findRequiredViewAsType(source, R.id.live_mark, "field 'mLiveMarkView'", ImageView.class);
    target.mRecommendMarkView = Utils.findRequiredViewAsType(source, R.id.recommend_mark, "field 'mRecommendMarkView'", ImageView.class);
    target.mTopMarkView = Utils.findRequiredViewAsType(source, R.id.top_mark, "field 'mTopMarkView'", ImageView.class);
    target.mStoryMark = Utils.findRequiredViewAsType(source, R.id.story_mark, "field 'mStoryMark'", ImageView.class);
    target.mPvTextView = Utils.findRequiredViewAsType(source, R.id.pv, "field 'mPvTextView'", TextView.class);
    target.mInappropriateView = Utils.findRequiredViewAsType(source, R.id.inappropriate_one, "field 'mInappropriateView'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind works once: it clears the target first so a repeated call throws, then nulls all six
    // fields so the presenter stops holding the views.
    PhotoMarkPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveMarkView = null;
    target.mRecommendMarkView = null;
    target.mTopMarkView = null;
    target.mStoryMark = null;
    target.mPvTextView = null;
    target.mInappropriateView = null;
  }
}
