/*
 * Binds a feed item's like count text and like icon into FeedLikePresenter, and sends a tap on
 * either one to the same onClickLike method. The constructor runs with the item's root view.
 * unbind detaches both click listeners and clears the presenter's view fields, and a second unbind
 * throws IllegalStateException.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FeedLikePresenter_ViewBinding implements Unbinder {
  private FeedLikePresenter target;

  /**
   * Kept so unbind can remove the click listener from the exact view it was set on, after the
   * presenter's own field has been cleared.
   */
  private View likeCountView;

  private View likeIconView;

  public FeedLikePresenter_ViewBinding(final FeedLikePresenter target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.like_count, "field 'mLikeCountView' and method 'onClickLike'");
    target.mLikeCountView = Utils.castView(view, R.id.like_count, "field 'mLikeCountView'", TextView.class);
    likeCountView = view;
    // ButterKnife's debouncing listener lets one click through and blocks others until a re-enable
    // posted to the main thread runs, so two taps in the same frame call onClickLike once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.like_icon, "field 'mLikeImageView' and method 'onClickLike'");
    target.mLikeImageView = Utils.castView(view, R.id.like_icon, "field 'mLikeImageView'", ImageView.class);
    likeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLike();
      }
    });
  }

  @Override
  public void unbind() {
    FeedLikePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLikeCountView = null;
    target.mLikeImageView = null;

    likeCountView.setOnClickListener(null);
    likeCountView = null;
    likeIconView.setOnClickListener(null);
    likeIconView = null;
  }
}
