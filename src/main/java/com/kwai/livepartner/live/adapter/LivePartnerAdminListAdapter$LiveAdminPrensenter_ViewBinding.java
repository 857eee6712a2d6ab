/*
 * Fills a LiveAdminPrensenter's avatar, name, admin toggle and admin icon fields from its item
 * view, and clears those fields again on unbind. findRequiredViewAsType throws
 * IllegalStateException if any of the four ids is missing or the view has a different type, so the
 * item layout must contain all of them.
 */
package com.kwai.livepartner.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class LivePartnerAdminListAdapter$LiveAdminPrensenter_ViewBinding implements Unbinder {
    private LivePartnerAdminListAdapter.LiveAdminPrensenter target;

    public LivePartnerAdminListAdapter$LiveAdminPrensenter_ViewBinding(LivePartnerAdminListAdapter.LiveAdminPrensenter target, View source) {
        this.target = target;
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.toggleAdmin = Utils.findRequiredViewAsType(source, R.id.toggle_admin, "field 'toggleAdmin'", ToggleButton.class);
        target.mAdminIcon = Utils.findRequiredViewAsType(source, R.id.admin_icon, "field 'mAdminIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        LivePartnerAdminListAdapter.LiveAdminPrensenter target = this.target;
        // unbind can be used once: the first call nulls target, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mAvatarView = null;
        target.mNameView = null;
        target.toggleAdmin = null;
        target.mAdminIcon = null;
    }
}
