/*
 * Copies the admin row's avatar, name and role views out of the inflated row into the presenter's
 * fields, and clears them again on unbind.
 */
package com.velbeno.plugin.live.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

/**
 * Binds the admin row's avatar, name and role into the presenter's fields. The role's click
 * listener is set by the presenter itself.
 */
public class LiveAdminListAdapter$LiveAdminPrensenter_ViewBinding implements Unbinder {
    private LiveAdminListAdapter.LiveAdminPrensenter target;

    public LiveAdminListAdapter$LiveAdminPrensenter_ViewBinding(LiveAdminListAdapter.LiveAdminPrensenter target, View source) {
        this.target = target;
        // A missing id, or a view of another type, makes findRequiredViewAsType fail, and the
        // quoted field name is used in that error.
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mAssistantTypeView = Utils.findRequiredViewAsType(source, R.id.assistant_type, "field 'mAssistantTypeView'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveAdminListAdapter.LiveAdminPrensenter target = this.target;
        // Unbinding works only once: a second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // The views are set to null so the presenter keeps no reference to the row's views after
        // unbinding.
        target.mAvatarView = null;
        target.mNameView = null;
        target.mAssistantTypeView = null;
    }
}
