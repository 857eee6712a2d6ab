package com.velbeno.gifshow.message.group;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.group.KwaiGroupManager;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.users.ContactTargetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a group chat: the picked friends and this user become a new group, whose chat opens.
 * The header leads to the groups the user is already in.
 */
public class GroupMemberSelectFragment extends GroupMemberOperationFragment {
    @Override
    protected boolean shouldShowGotoGroup() {
        return true;
    }

    @Override
    protected String getLoadingText() {
        return getString(R.string.message_group_creating);
    }

    /** The ids to put in the new group besides this user. */
    protected List<String> memberIds() {
        List<String> ids = new ArrayList<>();
        for (ContactTargetItem item : selectedContacts) {
            ids.add(item.mId);
        }
        return ids;
    }

    @Override
    protected void onConfirm() {
        showLoading();
        KwaiGroupManager.getInstance().createGroup(memberIds()).observeOn(AsyncSchedulers.MAIN)
                .subscribe(group -> {
                    hideLoading();
                    if (getActivity() != null) {
                        GroupListFragment.openGroupChat(getView(), group.mGroupId);
                        getActivity().finish();
                    }
                }, new ErrorDialogConsumer() {
                    @Override
                    public void accept(Object throwable) {
                        hideLoading();
                        super.accept(throwable);
                    }
                });
    }
}
