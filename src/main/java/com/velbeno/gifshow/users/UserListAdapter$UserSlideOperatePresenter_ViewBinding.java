/*
 * Binds the sliding_layout view to UserSlideOperatePresenter and wires the block and
 * remove-follower buttons to its blockUser and removeFollow methods. The two buttons are kept in
 * fields because unbind must remove their listeners, which still reference the presenter. unbind
 * also clears the slide view, and a second unbind throws IllegalStateException.
 */
package com.velbeno.gifshow.users;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.HorizontalSlideView;

public class UserListAdapter$UserSlideOperatePresenter_ViewBinding implements Unbinder {
    private UserListAdapter.UserSlideOperatePresenter target;
    private View removeFollowerButton;
    private View blockUserButton;

    public UserListAdapter$UserSlideOperatePresenter_ViewBinding(final UserListAdapter.UserSlideOperatePresenter target, View source) {
        // The target parameter is final so both anonymous listeners can still call it after the
        // constructor returns.
        this.target = target;
        target.mHorizontalListView = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mHorizontalListView'", HorizontalSlideView.class);
        View view = Utils.findRequiredView(source, R.id.blockuser_button, "method \'blockUser\'");
        blockUserButton = view;
        // DebouncingOnClickListener ignores further clicks on debounced views until its posted
        // re-enable runs, so a fast double tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.blockUser();
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_follower_button, "method \'removeFollow\'");
        removeFollowerButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.removeFollow();
            }
        });
    }

    @Override
    public void unbind() {
        UserListAdapter.UserSlideOperatePresenter target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mHorizontalListView = null;
            this.blockUserButton.setOnClickListener(null);
            this.blockUserButton = null;
            this.removeFollowerButton.setOnClickListener(null);
            this.removeFollowerButton = null;
        }
    }
}
