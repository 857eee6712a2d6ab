/*
 * Fills the presenter's five view fields from the source view and sets them back to null on
 * unbind. The like image, like icon and animated icon are required, and their lookup throws if one
 * is missing; the mask and the debug text view may end up null.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayPhotoLikePresenter_ViewBinding implements Unbinder {
    private SlidePlayPhotoLikePresenter target;

    public SlidePlayPhotoLikePresenter_ViewBinding(SlidePlayPhotoLikePresenter target, View source) {
        this.target = target;

        target.mLikeImageView = Utils.findRequiredViewAsType(source, R.id.slide_play_like_image, "field 'mLikeImageView'", ImageView.class);
        target.mLikeIcon = Utils.findRequiredView(source, R.id.like_icon, "field 'mLikeIcon'");
        target.mLikeAnimIcon = Utils.findRequiredView(source, R.id.like_anim_icon, "field 'mLikeAnimIcon'");
        // Plain findViewById leaves null when the mask is absent, which the presenter's instanceof
        // checks tolerate.
        target.mScaleHelpView = source.findViewById(R.id.mask);
        // The optional lookup returns null when the id is missing, and doubleTapLike checks for
        // that.
        target.mVideoDebugInfoText = Utils.findOptionalViewAsType(source, R.id.video_info, "field 'mVideoDebugInfoText'", TextView.class);
    }

    @Override
    public void unbind() {
        SlidePlayPhotoLikePresenter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLikeImageView = null;
        target.mLikeIcon = null;
        target.mLikeAnimIcon = null;
        target.mScaleHelpView = null;
        target.mVideoDebugInfoText = null;
    }
}
