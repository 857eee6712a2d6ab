package com.velbeno.gifshow.message.group;

import com.kwai.chat.group.entity.KwaiGroupInfo;

import io.reactivex.functions.Consumer;

/**
 * Takes the freshly fetched group into the info page and redraws its header.
 */
final class GroupInfoUpdateConsumer implements Consumer<KwaiGroupInfo> {
    private final GroupInfoFragment fragment;

    GroupInfoUpdateConsumer(GroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(KwaiGroupInfo groupInfo) {
        fragment.groupInfo = groupInfo;
        if (fragment.isAdded()) {
            fragment.refreshInfo();
        }
    }
}
