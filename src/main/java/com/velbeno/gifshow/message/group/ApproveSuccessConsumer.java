package com.velbeno.gifshow.message.group;

import io.reactivex.functions.Consumer;

/**
 * The server approved the invitation: the approve screen closes.
 */
final class ApproveSuccessConsumer implements Consumer<Object> {
    private final GroupInviteApproveFragement fragment;

    ApproveSuccessConsumer(GroupInviteApproveFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object group) {
        fragment.onApproveSuccess();
    }
}
