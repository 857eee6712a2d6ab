/*
 * Activity-result callback that reopens a FeedLikePresenter's unlike dialog after a successful
 * login result and ignores every other request code and result.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.page.router.ActivityResultCallback;

final class FeedLikeResultListener
  implements ActivityResultCallback
{
  private final FeedLikePresenter presenter;
  
  /**
   * Holds the presenter whose dialog the result reopens. The Intent data passed to
   * onActivityResult is never read.
   */
  FeedLikeResultListener(FeedLikePresenter paramFeedLikePresenter)
  {
    this.presenter = paramFeedLikePresenter;
  }
  
  @Override
  public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    FeedLikePresenter localFeedLikePresenter = this.presenter;
    // Only request code 513 ending with Activity.RESULT_OK opens the unlike dialog. Cancelled
    // or other results do nothing.
    if ((paramInt1 == LoginDialogFragment.REQUEST_CODE_LOGIN) && (paramInt2 == Activity.RESULT_OK)) {
      localFeedLikePresenter.showUnlikeDialog();
    }
  }
}
