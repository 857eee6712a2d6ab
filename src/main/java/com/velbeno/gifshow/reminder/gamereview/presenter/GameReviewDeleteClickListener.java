/*
 * Reacts to a dialog choice by starting a DeleteNoticeTask bound to the action presenter and its
 * activity, with the deleting message shown. It does this only when the chosen value equals the
 * remove string resource id.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;

final class GameReviewDeleteClickListener implements DialogInterface.OnClickListener {

  private final GameReviewNoticeActionPresenter presenter;

  GameReviewDeleteClickListener(GameReviewNoticeActionPresenter presenter) {
    this.presenter = presenter;
  }


  @Override
  public void onClick(DialogInterface dialog, int which) {

    GameReviewNoticeActionPresenter presenter = this.presenter;
    {
      if (which == R.string.remove) {
        // If getActivity returns an activity that is not a GifshowActivity, this cast throws
        // ClassCastException. The task is then run with an empty parameter array.
        new DeleteNoticeTask(presenter, (GifshowActivity) presenter
                .getActivity())
                .setMessage(R.string.deleting)
                .execute(new Void[0]);
      }
    }

  }
}
