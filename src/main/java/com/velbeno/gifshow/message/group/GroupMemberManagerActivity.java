/*
 * Hosts one group member screen chosen by the operation_type extra: GroupAddMemberFragment,
 * GroupKickFragment, GroupMemberSelectFragment or GroupCreateWithUserFragment. The static starters
 * fill the extras and open the activity with a slide-in-from-bottom animation, and finish plays
 * the reverse transition. The chosen fragment receives the intent extras as its arguments.
 */
package com.velbeno.gifshow.message.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.kwai.android.gzone.R;
import com.kwai.chat.group.entity.KwaiGroupMember;
import com.velbeno.gifshow.activity.SingleFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberManagerActivity extends SingleFragmentActivity {
    /**
     * Defaults to 1, which falls through to the select fragment.
     */
    private int operationType = 1;

    @Override
    protected final Fragment createFragment() {
        Fragment groupAddFragment;
        // Missing or unknown types, such as 1 or 7, give GroupMemberSelectFragment, the same as
        // type 4.
        this.operationType = this.getIntent().getIntExtra("operation_type", 1);
        if (this.operationType == 2) {
            groupAddFragment = new GroupAddMemberFragment();
        } else if (this.operationType == 3) {
            groupAddFragment = new GroupKickFragment();
        } else if (this.operationType == 4) {
            groupAddFragment = new GroupMemberSelectFragment();
        } else if (this.operationType == 5) {
            groupAddFragment = new GroupCreateWithUserFragment();
        } else {
            groupAddFragment = new GroupMemberSelectFragment();
        }
        Bundle extras = this.getIntent().getExtras();
        // An empty Bundle replaces absent extras so the fragment's getArguments is never null;
        // GroupKickFragment, for one, reads it without a check.
        if (extras == null) {
            extras = new Bundle();
        }
        groupAddFragment.setArguments(extras);
        return groupAddFragment;
    }

    @Override
    public final String getPageUrl() {
        return "ksgz://message/groupmemeber";
    }

    public static void startWithTarget(Activity activity, String targetId) {
        Intent intent = new Intent(activity, GroupMemberManagerActivity.class);
        // Type 3 opens GroupKickFragment, which loads the members of the group named by target_id.
        intent.putExtra("operation_type", 3);
        intent.putExtra("target_id", targetId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation replaces the default one.
        overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_bottom);
    }

    public static void startWithUid(Activity activity, String uid) {
        Intent intent = new Intent(activity, GroupMemberManagerActivity.class);
        // Type 5 passes a one-element uid list and no target_id.
        intent.putExtra("operation_type", 5);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(uid);
        intent.putStringArrayListExtra("group_member_uid", arrayList);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
    }

    public static void startWithMembers(Activity activity, String targetId, List<KwaiGroupMember> members) {
        Intent intent = new Intent(activity, GroupMemberManagerActivity.class);
        intent.putExtra("target_id", targetId);
        intent.putExtra("operation_type", 2);
        // The uid list is added only when the member list is non-null and non-empty; otherwise the
        // extra is absent.
        if (members != null && members.size() > 0) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (KwaiGroupMember kwaiGroupMember : members) {
                arrayList.add(kwaiGroupMember.mUserId);
            }
            intent.putStringArrayListExtra("group_member_uid", arrayList);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.scale_down);
    }
}
