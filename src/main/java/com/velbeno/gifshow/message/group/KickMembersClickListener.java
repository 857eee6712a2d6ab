/*
 * A click reads the fragment's selected contacts, sends their ids for the fragment's group in one
 * kick request, and handles the reply on the main thread; errors go to the shared error dialog and
 * leave the screen open.
 */
package com.velbeno.gifshow.message.group;

import android.app.Activity;
import android.view.View;

import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.group.KwaiGroupManager;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.users.ContactTargetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes the selected members from the group; once the server agrees the kick screen closes with
 * RESULT_OK so the group info reloads.
 */
final class KickMembersClickListener implements View.OnClickListener {
    private final GroupKickFragment fragment;

    KickMembersClickListener(GroupKickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Ids come from ContactTargetItem.mId, which the page list fills from the profile's id; an
        // empty selection still sends a request with no ids.
        List<String> userIds = new ArrayList<>();
        for (ContactTargetItem item : fragment.selectedMembers) {
            userIds.add(item.mId);
        }
        KwaiGroupManager.getInstance().kickMembers(fragment.targetId, userIds).observeOn(AsyncSchedulers.MAIN)
                .subscribe(group -> {
                    // The activity can be gone when the reply arrives, and then nothing is set or
                    // finished.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().setResult(Activity.RESULT_OK);
                        fragment.getActivity().finish();
                    }
                }, new ErrorDialogConsumer());
    }
}
