package com.velbeno.gifshow.message.group;

import android.os.Bundle;
import android.view.View;

import com.kwai.android.gzone.R;

/**
 * The member list the group master sees (show_type 2): the same list with a remove-members entry
 * in the title bar that opens the kick screen.
 */
public class GroupMemberManageListFragment extends GroupMemberListFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View remove = getActivity().findViewById(R.id.right_btn);
        if (remove != null) {
            remove.setVisibility(View.VISIBLE);
            remove.setOnClickListener(v -> GroupMemberManagerActivity.startWithTarget(getActivity(), targetId));
        }
    }
}
