/*
 * Connects GroupInfoFragment's view fields and click handlers to views in the inflated layout, and
 * undoes that in unbind. The constructor looks up every required view by id and stores it on the
 * fragment. For the four clickable views it also keeps its own reference, so unbind can detach
 * their listeners later.
 */
package com.velbeno.gifshow.message.group;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.SlipSwitchButton;

public class GroupInfoFragment_ViewBinding implements Unbinder {
    private GroupInfoFragment target;
    private View allMemberView;
    private View quitGroupView;
    private View groupNameView;
    private View clearMsgView;

    public GroupInfoFragment_ViewBinding(final GroupInfoFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
        target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'mTvGroupName'", TextView.class);
        target.mSlipSwitchNotDisturb = Utils.findRequiredViewAsType(source, R.id.not_disturb_btn, "field 'mSlipSwitchNotDisturb'", SlipSwitchButton.class);
        target.mJoinPerssionLayout = Utils.findRequiredView(source, R.id.join_permission_layout, "field 'mJoinPerssionLayout'");
        target.mSlipSwitchJoinPermission = Utils.findRequiredViewAsType(source, R.id.join_permission, "field 'mSlipSwitchJoinPermission'", SlipSwitchButton.class);
        // all_member is both the mTvAllGroupMembers field and the click target for
        // onClickAllGoupMembers, so one lookup serves both.
        View view = Utils.findRequiredView(source, R.id.all_member, "field 'mTvAllGroupMembers' and method 'onClickAllGoupMembers'");
        target.mTvAllGroupMembers = Utils.castView(view, R.id.all_member, "field 'mTvAllGroupMembers'", TextView.class);
        allMemberView = view;
        // DebouncingOnClickListener ignores extra taps that arrive before the previous click has
        // been processed, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAllGoupMembers();
            }
        });
        view = Utils.findRequiredView(source, R.id.quit_group, "field 'mTvQuitGroup' and method 'onClickQuit'");
        target.mTvQuitGroup = Utils.castView(view, R.id.quit_group, "field 'mTvQuitGroup'", TextView.class);
        quitGroupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickQuit();
            }
        });
        target.mAllMemberLayout = Utils.findRequiredView(source, R.id.all_member_layout, "field 'mAllMemberLayout'");
        // group_name_layout and clear_msg have handlers only, with no fragment field.
        view = Utils.findRequiredView(source, R.id.group_name_layout, "method 'onClickGroupName'");
        groupNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGroupName();
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_msg, "method 'onClearMsg'");
        clearMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearMsg();
            }
        });
    }

    @Override
    public void unbind() {
        GroupInfoFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Every bound fragment field is set back to null, so the fragment holds no views after
        // unbinding.
        this.target = null;
        target.mActionBar = null;
        target.mTvGroupName = null;
        target.mSlipSwitchNotDisturb = null;
        target.mJoinPerssionLayout = null;
        target.mSlipSwitchJoinPermission = null;
        target.mTvAllGroupMembers = null;
        target.mTvQuitGroup = null;
        target.mAllMemberLayout = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // into the fragment.
        allMemberView.setOnClickListener(null);
        allMemberView = null;
        quitGroupView.setOnClickListener(null);
        quitGroupView = null;
        groupNameView.setOnClickListener(null);
        groupNameView = null;
        clearMsgView.setOnClickListener(null);
        clearMsgView = null;
    }
}
