/*
 * Handles clicks on the mention button of ATButtonPresenter. It reads the presenter's photo and
 * atHelper, so both must be set before a click. The callback registered with startForResult runs
 * later, when the picker returns, and turns the picked users into at ids appended to the current
 * comment text.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.AtFriendsHelper;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.event.PlayEvent;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.users.ContactTargetItem;
import com.velbeno.gifshow.users.SelectFriendsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Pauses the photo and opens the friend picker for a logged-in user. The picked users are saved
 * as recent contacts and appended as mentions to the draft, which then opens in the editor.
 */
final class ATButtonClickListener implements View.OnClickListener {
    private final ATButtonPresenter presenter;

    ATButtonClickListener(ATButtonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        // A logged-out user gets no response: the click is dropped without a prompt.
        if (GifshowApplication.currentUser.isLogined()) {
            final GifshowActivity activity = presenter.getActivity();
            // Playback is paused through the event bus before the picker covers the page.
            EventBus.getDefault().post(new PlayEvent(presenter.photo, PlayEvent.Status.PAUSE));
            Intent intent = new Intent(activity, SelectFriendsActivity.class);
            intent.putExtra("CHECKABLE", true);
            intent.putExtra("LATESTUSED", true);
            // 153 is the request code passed along with the callback; the callback does not check
            // it.
            activity.startForResult(intent, 153, (requestCode, resultCode, data) -> {
                // A missing or empty selection changes nothing.
                if (Activity.RESULT_OK != resultCode) {
                    return;
                }
                Set<ContactTargetItem> selected = (Set) org.parceler.Parcels.unwrap(data.getParcelableExtra("RESULTDATA"));
                if (selected == null || selected.isEmpty()) {
                    return;
                }
                List<QUser> users = new ArrayList<>();
                for (ContactTargetItem item : selected) {
                    users.add(item.mUser);
                }
                // All picked users are saved as recent contacts before the mention text is built.
                new AtFriendsHelper(activity).saveRecentContacts(users.toArray(new QUser[users.size()]));
                String[] atIds = new String[users.size()];
                for (int i = 0; i < users.size(); i++) {
                    // Mentions follow the selected set's iteration order, each prefixed with "@".
                    atIds[i] = "@" + users.get(i).getAtId();
                }
                // The editor text is the existing text, a space, the mentions joined by spaces,
                // and a trailing space: with text "hi" and ids a and b it opens with "hi @a @b ".
                presenter.atHelper.showEditor(presenter.atHelper.getCommentText() + " " + TextUtils.join(" ", atIds) + " ", false, null, 256);
            });
            // Runs right after the picker starts, replacing the transition with a slide-in from
            // the bottom and a scale-down of the current page.
            activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
        }
    }
}
