package com.velbeno.gifshow.message.group;

import android.support.v4.app.Fragment;

/**
 * Intent extras: key = "key_group_id", type = String, of groupId
 * key = "key_group_name", type = String, of groupName
 * Result: Intent with the new name under "key_group_name"
 */
public class GroupModifyNameActivity extends com.velbeno.gifshow.activity.SingleFragmentActivity {
    @Override
    protected final Fragment createFragment() {
        GroupModifyNameFragment fragment = new GroupModifyNameFragment();
        // All intent extras become the fragment arguments, so "key_group_id" and "key_group_name"
        // reach it under the same keys.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    @Override
    public final String getPageUrl() {
        return "ksgz://message/group/modifygroupname";
    }

    @Override
    protected final boolean shouldAdjustResize() {
        // Resize is needed because the fragment opens the soft keyboard on start.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
