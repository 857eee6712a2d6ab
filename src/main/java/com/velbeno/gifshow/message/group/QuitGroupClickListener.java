package com.velbeno.gifshow.message.group;

import android.content.DialogInterface;

import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.group.KwaiGroupManager;
import com.velbeno.gifshow.fragment.ProgressFragment;

/**
 * The quit sheet's action: leaves the group, then closes the info page with RESULT_OK so the
 * chat closes too; a failure shows the error and dismisses the progress dialog.
 */
final class QuitGroupClickListener implements DialogInterface.OnClickListener {
    private final GroupInfoFragment fragment;

    QuitGroupClickListener(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.progressFragment = new ProgressFragment();
        fragment.progressFragment.setCancelable(false);
        fragment.progressFragment.show(fragment.getActivity().getSupportFragmentManager(), "runner");
        KwaiGroupManager.getInstance().quitGroup(fragment.targetId).observeOn(AsyncSchedulers.MAIN)
                .subscribe(quit -> fragment.finishWithOkResult(), new GroupInfoFragment$2(fragment));
    }
}
