/*
 * ButterKnife binding for GroupMemberOperationFragment. It looks up the action bar, side bar,
 * right button and selection frame by id from the inflated view and assigns them to the fragment's
 * fields. unbind nulls the same fields.
 */
package com.velbeno.gifshow.message.group;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.users.SideBarLayout;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class GroupMemberOperationFragment_ViewBinding implements Unbinder {

  private GroupMemberOperationFragment target;

  public GroupMemberOperationFragment_ViewBinding(GroupMemberOperationFragment groupMemberOperationFragment, View paramView) {
    this.target = groupMemberOperationFragment;
    // findRequiredViewAsType fails when the id is absent or the view is of another type; the
    // quoted field name appears in that error.
    groupMemberOperationFragment.mKwaiActionBar = Utils.findRequiredViewAsType(paramView, R.id.title_root, "field 'mKwaiActionBar'", KwaiActionBar.class);
    groupMemberOperationFragment.mSideBar = Utils.findRequiredViewAsType(paramView, R.id.side_bar_layout, "field 'mSideBar'", SideBarLayout.class);
    groupMemberOperationFragment.mTvRight = Utils.findRequiredViewAsType(paramView, R.id.right_btn, "field 'mTvRight'", TextView.class);
    groupMemberOperationFragment.mSelectedFrameLayout = Utils.findRequiredViewAsType(paramView, R.id.select_fragment, "field 'mSelectedFrameLayout'",FrameLayout.class);
  }

  @Override
  public void unbind() {
    GroupMemberOperationFragment localGroupMemberOperationFragment = this.target;
    if (localGroupMemberOperationFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw instead of clearing again.
    this.target = null;
    localGroupMemberOperationFragment.mKwaiActionBar = null;
    localGroupMemberOperationFragment.mSideBar = null;
    localGroupMemberOperationFragment.mTvRight = null;
    localGroupMemberOperationFragment.mSelectedFrameLayout = null;
  }
}
