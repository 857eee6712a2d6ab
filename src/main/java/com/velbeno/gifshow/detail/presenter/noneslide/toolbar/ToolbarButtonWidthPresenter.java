/*
 * Sizes the detail toolbar buttons to one width, chosen from how many button slots are showing.
 * Back, like, more and share-or-download each count as one slot when they are not GONE; the like
 * slot also counts when only the help icon shows. Only VISIBLE views then get the width, and the
 * like layout is widened whenever its button or help icon is visible.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;

public class ToolbarButtonWidthPresenter extends PresenterV2 {
  @BindView(R.id.like_layout)
  View mLikeLayoutView;

  @BindView(R.id.back_btn)
  View mBackButtonView;

  @BindView(R.id.like_button)
  View mLikeButtonView;

  @BindView(R.id.iv_like_help)
  View mLikeHelpView;

  @BindView(R.id.more_button)
  View mMoreButtonView;

  @BindView(R.id.forward_button)
  View mForwardButtonView;

  @BindView(R.id.download_button)
  View mDownloadButtonView;

  @Override
  protected final void onBind() {
    int visibleButtonCount = 0;


    if (mBackButtonView.getVisibility() != View.GONE) {
      visibleButtonCount++;
    }

    if (mLikeButtonView.getVisibility() != View.GONE || mLikeHelpView.getVisibility() != View.GONE) {
      visibleButtonCount++;
    }

    if (mMoreButtonView.getVisibility() != View.GONE) {
      visibleButtonCount++;
    }

    if (mForwardButtonView.getVisibility() != View.GONE || mDownloadButtonView.getVisibility() != View.GONE) {
      visibleButtonCount++;
    }

    // Example: back and like visible, more GONE and share visible give a count of 3 and the large
    // size resource.
    int buttonWidth;

    if (visibleButtonCount >= 5) {
      buttonWidth = getContext().getResources().getDimensionPixelSize(R.dimen.photo_opertion_small_btn_size);
    } else {
      buttonWidth = getContext().getResources().getDimensionPixelSize(R.dimen.photo_opertion_large_btn_size);
    }


    // An INVISIBLE view still counts as a slot above but keeps its own width here.
    if (mLikeButtonView.getVisibility() == View.VISIBLE || mLikeHelpView.getVisibility() == View.VISIBLE) {
      // The width is written into the existing layout params without a relayout request, so it
      // applies at the views' next layout pass.
      mLikeLayoutView.getLayoutParams().width = buttonWidth;
      if (mLikeButtonView.getVisibility() == View.VISIBLE) {
        mLikeButtonView.getLayoutParams().width = buttonWidth;
      }
      if (mLikeHelpView.getVisibility() == View.VISIBLE) {
        mLikeHelpView.getLayoutParams().width = buttonWidth;
      }
    }

    if (mMoreButtonView.getVisibility() == View.VISIBLE) {
      mMoreButtonView.getLayoutParams().width = buttonWidth;
    }

    if (mForwardButtonView.getVisibility() == View.VISIBLE) {
      mForwardButtonView.getLayoutParams().width = buttonWidth;
    }

    if (mDownloadButtonView.getVisibility() == View.VISIBLE) {
      mDownloadButtonView.getLayoutParams().width = buttonWidth;
    }
  }
}
