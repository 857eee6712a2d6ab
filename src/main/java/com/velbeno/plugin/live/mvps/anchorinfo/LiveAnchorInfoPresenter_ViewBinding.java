/*
 * Binds the presenter's view fields from a source view and clears them again. The constructor
 * requires the avatar and avatar-frame views and fails if either is missing, while the name view
 * is optional and may stay null. unbind sets all three fields to null and throws
 * IllegalStateException on a second call.
 */
package com.velbeno.plugin.live.mvps.anchorinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class LiveAnchorInfoPresenter_ViewBinding implements Unbinder {
    private LiveAnchorInfoPresenter target;

    public LiveAnchorInfoPresenter_ViewBinding(LiveAnchorInfoPresenter target, View source) {
        this.target = target;

        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", KwaiImageView.class);
        target.mAvatarFrame = Utils.findRequiredViewAsType(source, R.id.avatar_frame, "field 'mAvatarFrame'", KwaiImageView.class);
        // This optional lookup is why the presenter null-checks mNameTv.
        target.mNameTv = Utils.findOptionalViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveAnchorInfoPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAvatar = null;
        target.mAvatarFrame = null;
        target.mNameTv = null;
    }
}
