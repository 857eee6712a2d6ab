/*
 * Opens a group's member list in one of two fragments, chosen by the show_type extra.
 * startWithType fills the extras, and createFragment passes all of them on as the fragment's
 * arguments, so target_id reaches it.
 */
package com.velbeno.gifshow.message.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

public class GroupMemberListActivity extends SingleFragmentActivity {
    public static void startWithType(Activity activity, String targetId, int type) {
        Intent intent = new Intent(activity, GroupMemberListActivity.class);
        intent.putExtra("target_id", targetId);
        intent.putExtra("show_type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final Fragment createFragment() {
        BaseRecyclerListFragment fragment;
        // Type 2 gives GroupMemberManageListFragment. Any other value, including a missing extra
        // (default 1), gives GroupMemberListFragment.
        int show_type = this.getIntent().getIntExtra("show_type", 1);
        if (show_type == 2) {
            fragment = new GroupMemberManageListFragment();
            fragment.setArguments(this.getIntent().getExtras());
            return fragment;
        }
        fragment = new GroupMemberListFragment();
        fragment.setArguments(this.getIntent().getExtras());
        return fragment;
    }

    @Override
    public final String getPageUrl() {
        return "ksgz://message/group/members";
    }

    @Override
    protected final boolean isSwipeBackEnabled() {
        return true;
    }
}
