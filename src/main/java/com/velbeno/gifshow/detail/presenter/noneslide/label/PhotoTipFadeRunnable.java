/*
 * Fades the presenter's photo tip from half to zero opacity over 300 ms when run.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

final class PhotoTipFadeRunnable implements Runnable {
   private final PhotoImagePresenter presenter;

   PhotoTipFadeRunnable(PhotoImagePresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void run() {
      // The tip is read at run time, so one assigned or cleared after construction is honoured; a
      // null tip means no animation.
      TextView photoTip = this.presenter.mPhotoTip;
      if(photoTip != null) {
         ObjectAnimator.ofFloat(photoTip, View.ALPHA, new float[]{0.5F, 0.0F}).setDuration(300L).start();
      }

   }
}
