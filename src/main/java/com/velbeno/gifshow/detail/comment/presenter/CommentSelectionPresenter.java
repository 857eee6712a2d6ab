/*
 * Shows the theme's selection color on a comment row and then posts a
 * CommentSelectionHighlightRunnable one second later. onCreate reads the background drawable and
 * colors from the PhotoTheme attributes once. On each bind, onBind first cancels any animation and
 * pending callback left from an earlier bind, then picks the highlight or the normal background.
 * The highlight is shown when the comment equals the selected comment from photoDetailParam and
 * that comment's flag is set, or when the bound comment's own flag is set.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.R;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QComment;

public class CommentSelectionPresenter
  extends PresenterV2
{
  Drawable background;
  QComment comment;
  @BindView(2131493055)
  View mFrameView;
  PhotoDetailActivity.PhotoDetailParam photoDetailParam;
  QComment selectedComment;
  /**
   * Stays -1 until onCreate replaces it with the theme color, or with 0 when the attribute is
   * missing.
   */
  int selectionColor = -1;
  int selectionEndColor;
  private Handler handler = new Handler();
  
  @Override
  protected final void onCreate()
  {
    super.onCreate();
    TypedArray localTypedArray = getContext().getTheme().obtainStyledAttributes(R.styleable.PhotoTheme);
    this.background = localTypedArray.getDrawable(R.styleable.PhotoTheme_PhotoCommentBackground);
    this.selectionColor = localTypedArray.getColor(R.styleable.PhotoTheme_PhotoCommentSelectionColor, 0);
    this.selectionEndColor = localTypedArray.getColor(R.styleable.PhotoTheme_PhotoCommentSelectionEndColor, 0);
    // The TypedArray must be recycled once its values are read.
    localTypedArray.recycle();
  }
  
  @Override
  protected final void onBind()
  {
    this.selectedComment = this.photoDetailParam.mComment;
    this.mFrameView.clearAnimation();
    // Removing every callback here keeps a runnable queued for the previously bound comment from
    // acting on this one; onDestroy does the same.
    this.handler.removeCallbacksAndMessages(null);
    if ((this.selectedComment != null) && (this.comment.equals(this.selectedComment)) && (this.selectedComment.getEntity().mShowSelectionBackground)) {
      showSelectionHighlight();
    } else if (this.comment.getEntity().mShowSelectionBackground) {
      showSelectionHighlight();
    } else {
      this.mFrameView.setBackgroundDrawable(this.background);
    }
  }
  
  // shows the selection color and schedules its removal after one second
  private void showSelectionHighlight()
  {
    this.mFrameView.setBackgroundColor(this.selectionColor);
    this.handler.postDelayed(new CommentSelectionHighlightRunnable(this), 1000L);
  }
  
  @Override
  protected final void onDestroy()
  {
    super.onDestroy();
    this.handler.removeCallbacksAndMessages(null);
  }
}
