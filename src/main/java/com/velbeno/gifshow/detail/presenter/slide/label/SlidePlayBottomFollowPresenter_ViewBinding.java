/*
 * Binds SlidePlayBottomFollowPresenter's four @BindView fields using ButterKnife's helpers and
 * clears them on unbind.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayBottomFollowPresenter_ViewBinding implements Unbinder {
    private SlidePlayBottomFollowPresenter target;

    public SlidePlayBottomFollowPresenter_ViewBinding(SlidePlayBottomFollowPresenter target, View source) {
        // findRequiredView and findRequiredViewAsType throw when an id is missing from source, and
        // the string names the field in that error.
        this.target = target;
        target.mFollowView = Utils.findRequiredView(source, R.id.follow, "field 'mFollowView'");
        target.mFollowedView = Utils.findRequiredView(source, R.id.followed, "field 'mFollowedView'");
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'mNameView'", TextView.class);
        target.mAvatarContainer = Utils.findRequiredViewAsType(source, R.id.avatar_container, "field 'mAvatarContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SlidePlayBottomFollowPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFollowView = null;
        target.mFollowedView = null;
        target.mNameView = null;
        target.mAvatarContainer = null;
    }
}
