/*
 * Binds the invite approval fragment's views by resource id and routes approve taps to
 * onApproveClick through a debouncing click listener. The constructor fills every view field of
 * the target. unbind nulls those fields and detaches the click listener, and it may run only once
 * per binding.
 */
package com.velbeno.gifshow.message.group;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class GroupInviteApproveFragement_ViewBinding implements Unbinder {
    private GroupInviteApproveFragement target;
    /**
     * Kept only so unbind can remove the click listener.
     */
    private View approveView;

    public GroupInviteApproveFragement_ViewBinding(final GroupInviteApproveFragement target, View view) {
        this.target = target;
        // Each lookup is required: a missing view or a wrong type throws, and the message names
        // the quoted field.
        target.mActionBar = Utils.findRequiredViewAsType(view, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
        target.mAvatarKwaiImageView = Utils.findRequiredViewAsType(view, R.id.inviter_avatar, "field 'mAvatarKwaiImageView'", KwaiImageView.class);
        target.mTvInviterName = Utils.findRequiredViewAsType(view, R.id.inviter_name, "field 'mTvInviterName'", TextView.class);
        target.mTvInviteNumber = Utils.findRequiredViewAsType(view, R.id.invite_number, "field 'mTvInviteNumber'", TextView.class);
        target.mTvInviteDesc = Utils.findRequiredViewAsType(view, R.id.invite_desc, "field 'mTvInviteDesc'", TextView.class);
        // One view is both the mApprove field and the click target, so it is found once and then
        // cast.
        View view2 = Utils.findRequiredView(view, R.id.approve, "field 'mApprove' and method 'onApproveClick'");
        target.mApprove = Utils.castView(view2, R.id.approve, "field 'mApprove'", Button.class);
        approveView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onApproveClick();
            }
        });
    }

    @Override
    public void unbind() {
        GroupInviteApproveFragement target = this.target;
        if (target == null) {
            // A second unbind fails here instead of quietly clearing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mActionBar = null;
        target.mAvatarKwaiImageView = null;
        target.mTvInviterName = null;
        target.mTvInviteNumber = null;
        target.mTvInviteDesc = null;
        target.mApprove = null;
        approveView.setOnClickListener(null);
        approveView = null;
    }
}
