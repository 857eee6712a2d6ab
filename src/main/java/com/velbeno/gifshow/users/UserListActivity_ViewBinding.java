/*
 * Attaches UserListActivity's action bar, fragment container and root layout from the given root
 * view, and detaches them again on unbind; a second unbind throws IllegalStateException.
 */
package com.velbeno.gifshow.users;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class UserListActivity_ViewBinding implements Unbinder {
    private UserListActivity target;

    public UserListActivity_ViewBinding(UserListActivity target, View source) {
        this.target = target;
        // ButterKnife's findRequired calls throw IllegalStateException naming the field when the
        // layout lacks the id or the view has another type, so the layout must contain all three.
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
        target.mFragmentContainer = Utils.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'");
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        UserListActivity target1 = this.target;
        if(target1 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target1.mActionBar = null;
            target1.mFragmentContainer = null;
            target1.mRoot = null;
        }
    }
}
