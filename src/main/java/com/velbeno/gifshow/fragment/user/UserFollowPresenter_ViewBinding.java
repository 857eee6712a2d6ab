/*
 * Looks up the follow button and right arrow in the row view, stores them in the presenter's
 * fields and wires the follow click to onFollowClick; unbind undoes all of this, once.
 */
package com.velbeno.gifshow.fragment.user;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

/**
 * Binds the row's follow button (a field and the follow click) and its right arrow.
 */
public class UserFollowPresenter_ViewBinding implements Unbinder {
    private UserFollowPresenter target;
    private View followView;

    public UserFollowPresenter_ViewBinding(final UserFollowPresenter target, View source) {
        this.target = target;
        // findRequiredView throws, quoting this description, if the row layout has no such view.
        View view = Utils.findRequiredView(source, R.id.follow, "field 'mFollowView' and method 'onFollowClick'");
        target.mFollowView = view;
        this.followView = view;
        // The debouncing listener drops a tap that arrives while an earlier one is still being
        // handled, so a double tap sends one follow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFollowClick();
            }
        });
        target.mRightArrowView = Utils.findRequiredView(source, R.id.right_arrow, "field 'mRightArrowView'");
    }

    @Override
    public void unbind() {
        UserFollowPresenter target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mFollowView = null;
        target.mRightArrowView = null;
        // Removing the listener stops the view from keeping the presenter reachable through the
        // anonymous class.
        this.followView.setOnClickListener(null);
        this.followView = null;
    }
}
