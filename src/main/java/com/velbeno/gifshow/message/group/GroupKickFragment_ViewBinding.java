/*
 * Finds the kick fragment's action bar, letter side bar and right button text by resource id and
 * stores them in its fields. unbind clears those fields once, and a second call throws. No click
 * handlers are bound here.
 */
package com.velbeno.gifshow.message.group;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.users.SideBarLayout;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class GroupKickFragment_ViewBinding implements Unbinder {
    private GroupKickFragment target;

    public GroupKickFragment_ViewBinding(GroupKickFragment target, View view) {
        this.target = target;
        // Each lookup throws if the view is missing or of another type.
        target.mKwaiActionBar = Utils.findRequiredViewAsType(view, R.id.title_root, "field 'mKwaiActionBar'", KwaiActionBar.class);
        target.mSideBar = Utils.findRequiredViewAsType(view, R.id.side_bar_layout, "field 'mSideBar'", SideBarLayout.class);
        target.mTvRight = Utils.findRequiredViewAsType(view, R.id.right_btn, "field 'mTvRight'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupKickFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mKwaiActionBar = null;
        target.mSideBar = null;
        target.mTvRight = null;
    }
}
