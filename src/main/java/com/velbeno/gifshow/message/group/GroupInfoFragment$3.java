/*
 * Error handler for a GroupInfoFragment request: it closes the fragment's progress dialog before
 * the base ErrorDialogConsumer reports the error.
 */
package com.velbeno.gifshow.message.group;

import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

final class GroupInfoFragment$3 extends ErrorDialogConsumer {
    final GroupInfoFragment fragment;

    GroupInfoFragment$3(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        // Items must be Throwables, because the cast fails otherwise.
        handleError((Throwable) obj);
    }

    @Override
    public final void handleError(Throwable throwable) {
        this.fragment.dismissProgress();
        super.handleError(throwable);
    }
}
