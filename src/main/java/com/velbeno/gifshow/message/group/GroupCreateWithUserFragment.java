package com.velbeno.gifshow.message.group;

import java.util.List;

/**
 * Starts a group from a single chat: the chat partner (group_member_uid) is always a member, the
 * picked friends join too, so one pick is enough.
 */
public class GroupCreateWithUserFragment extends GroupMemberSelectFragment {
    @Override
    protected boolean shouldShowGotoGroup() {
        return false;
    }

    @Override
    protected List<String> memberIds() {
        List<String> ids = super.memberIds();
        List<String> partners = getArguments().getStringArrayList("group_member_uid");
        if (partners != null) {
            for (String partner : partners) {
                if (!ids.contains(partner)) {
                    ids.add(0, partner);
                }
            }
        }
        return ids;
    }
}
