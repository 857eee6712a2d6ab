/*
 * Finishes the member picker for an existing group: onConfirm builds the id list from
 * selectedContacts, shows the loading state and sends the invite through KwaiGroupManager; on the
 * main thread it then either closes the activity with RESULT_OK or hides the loading state and
 * shows the error dialog.
 */
package com.velbeno.gifshow.message.group;

import android.app.Activity;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.group.KwaiGroupManager;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.users.ContactTargetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the picked friends to the group named by target_id; friends already in it
 * (group_member_uid) are left out of the request. The screen closes once the server agrees.
 */
public class GroupAddMemberFragment extends GroupMemberOperationFragment {
    @Override
    protected boolean shouldShowGotoGroup() {
        return false;
    }

    @Override
    protected String getLoadingText() {
        return getString(R.string.message_group_adding);
    }

    @Override
    protected void onConfirm() {
        String targetId = getArguments().getString("target_id");
        List<String> members = getArguments().getStringArrayList("group_member_uid");
        List<String> ids = new ArrayList<>();
        for (ContactTargetItem item : selectedContacts) {
            // A missing group_member_uid list filters nothing. For example, picking A and B when A
            // is already a member sends only B.
            if (members == null || !members.contains(item.mId)) {
                ids.add(item.mId);
            }
        }
        showLoading();
        // The result is observed on the main thread because both outcomes touch views and the
        // activity.
        KwaiGroupManager.getInstance().inviteMembers(targetId, ids).observeOn(AsyncSchedulers.MAIN)
                .subscribe(group -> {
                    hideLoading();
                    // The activity may be gone when the answer arrives; nothing is finished then.
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }, new ErrorDialogConsumer() {
                    @Override
                    public void accept(Object throwable) {
                        // The loading state is hidden before the error dialog shows, so the two
                        // never appear together.
                        hideLoading();
                        super.accept(throwable);
                    }
                });
    }
}
