/*
 * Binds FollowByWatchingLiveDialog's fields to views in its layout and routes the three button
 * clicks to its handlers. unbind reverses every step. The constructor must run first, and unbind
 * may run only once.
 */
package com.velbeno.plugin.live.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class FollowByWatchingLiveDialog_ViewBinding implements Unbinder {
    /**
     * The bound dialog. Null after unbind, which makes a second unbind throw.
     */
    private FollowByWatchingLiveDialog target;
    /**
     * The click-target views are kept only so unbind can remove their listeners.
     */
    private View followBtnView;
    private View closeBtnView;
    private View exitBtnView;

    public FollowByWatchingLiveDialog_ViewBinding(final FollowByWatchingLiveDialog followByWatchingLiveDialog, View view) {
        this.target = followByWatchingLiveDialog;
        // findRequiredView fails with a message naming the field and method if the layout lacks
        // the id.
        View closeView = Utils.findRequiredView(view, R.id.close_btn, "field 'mCloseBtn' and method 'handleCloseBtnClick'");
        followByWatchingLiveDialog.mCloseBtn = Utils.castView(closeView, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
        this.closeBtnView = closeView;
        // DebouncingOnClickListener drops further clicks that arrive before the current one has
        // been handled, so one tap does not run a handler twice.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                followByWatchingLiveDialog.handleCloseBtnClick();
            }
        });
        View followView = Utils.findRequiredView(view, R.id.follow_btn, "field 'mFollowBtn' and method 'handleFollowBtnClick'");
        followByWatchingLiveDialog.mFollowBtn = Utils.castView(followView, R.id.follow_btn, "field 'mFollowBtn'", Button.class);
        this.followBtnView = followView;
        followView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                followByWatchingLiveDialog.handleFollowBtnClick();
            }
        });
        View exitView = Utils.findRequiredView(view, R.id.exit_btn, "field 'mExitBtn' and method 'handleExitBtnClick'");
        followByWatchingLiveDialog.mExitBtn = Utils.castView(exitView, R.id.exit_btn, "field 'mExitBtn'", Button.class);
        this.exitBtnView = exitView;
        exitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                followByWatchingLiveDialog.handleExitBtnClick();
            }
        });
        // The description and avatar only need binding; neither gets a click listener.
        followByWatchingLiveDialog.mDesc = Utils.findRequiredViewAsType(view, R.id.desc, "field 'mDesc'", TextView.class);
        followByWatchingLiveDialog.mAvatar = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'mAvatar'", KwaiImageView.class);
    }

    @Override
    public void unbind() {
        FollowByWatchingLiveDialog followByWatchingLiveDialog = this.target;
        if (followByWatchingLiveDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        followByWatchingLiveDialog.mCloseBtn = null;
        followByWatchingLiveDialog.mFollowBtn = null;
        followByWatchingLiveDialog.mExitBtn = null;
        followByWatchingLiveDialog.mDesc = null;
        followByWatchingLiveDialog.mAvatar = null;
        // Removing the listeners drops the anonymous classes that hold the dialog, so the views no
        // longer keep it alive.
        this.closeBtnView.setOnClickListener(null);
        this.closeBtnView = null;
        this.followBtnView.setOnClickListener(null);
        this.followBtnView = null;
        this.exitBtnView.setOnClickListener(null);
        this.exitBtnView = null;
    }
}
