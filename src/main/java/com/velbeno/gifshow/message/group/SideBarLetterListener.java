package com.velbeno.gifshow.message.group;

import com.velbeno.gifshow.users.SideBarLayout;

/**
 * Scrolls the kick screen's member list to the first member under the touched index letter.
 */
final class SideBarLetterListener implements SideBarLayout.OnLetterSelectedListener {
    private final GroupKickFragment fragment;

    SideBarLetterListener(GroupKickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLetterSelected(String letter) {
        Integer position = ((GroupMemberPageList) fragment.getDataSource()).letterIndexMap.get(letter);
        if (position != null) {
            fragment.getRecyclerView().scrollToPosition(position);
        }
    }
}
