/*
 * Click handler for the at button in the comment editor: for a logged-in user it pauses the photo,
 * opens the friend picker and routes the result to CommentAtResultCallback.
 */
package com.velbeno.gifshow.detail;

import android.content.Intent;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.event.PlayEvent;
import com.velbeno.gifshow.users.SelectFriendsActivity;

import org.greenrobot.eventbus.EventBus;

final class AtButtonClickListener implements View.OnClickListener {
    private final CommentsActivity.AtButtonPresenter presenter;

    AtButtonClickListener(CommentsActivity.AtButtonPresenter atButtonPresenter) {
        this.presenter = atButtonPresenter;
    }

    @Override
    public final void onClick(View view) {
        CommentsActivity.AtButtonPresenter atButtonPresenter = this.presenter;
        // Does nothing when no user is logged in; the pause event is posted before the picker
        // opens.
        if (GifshowApplication.currentUser.isLogined()) {
            EventBus.getDefault().post(new PlayEvent(atButtonPresenter.model.mPhoto, PlayEvent.Status.PAUSE));
            Intent intent = new Intent(atButtonPresenter.activity, SelectFriendsActivity.class);
            intent.putExtra("CHECKABLE", true);
            intent.putExtra("LATESTUSED", true);
            // Request code 153 with a callback object; the transition is set right after the
            // launch so it applies to this start.
            atButtonPresenter.activity.startForResult(intent, 153, new CommentAtResultCallback(atButtonPresenter));
            atButtonPresenter.activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
        }
    }
}
