/*
 * Fills the presenter's view fields by looking up required child views of a root view, then clears
 * them again on unbind.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.PhotosScaleHelpView;
import com.velbeno.plugin.media.player.PhotoVideoPlayerView;

public class VerticalPhotoScrollPresenter_ViewBinding implements Unbinder {
    private VerticalPhotoScrollPresenter target;

    /**
     * Each lookup fails with an exception when the id is absent from the given view. The two typed
     * lookups also cast to their declared view class, and the string names the field in the error
     * message.
     */
    public VerticalPhotoScrollPresenter_ViewBinding(VerticalPhotoScrollPresenter verticalPhotoScrollPresenter, View view) {
        this.target = verticalPhotoScrollPresenter;
        verticalPhotoScrollPresenter.mEditorHolder = Utils.findRequiredView(view, R.id.editor_holder, "field 'mEditorHolder'");
        verticalPhotoScrollPresenter.mTitleParent = Utils.findRequiredView(view, R.id.title_container, "field 'mTitleParent'");
        verticalPhotoScrollPresenter.outScaleHelper = Utils.findRequiredViewAsType(view, R.id.out_mask, "field 'outScaleHelper'", PhotosScaleHelpView.class);
        verticalPhotoScrollPresenter.mFastUpDown = Utils.findRequiredView(view, R.id.fast_up_down, "field 'mFastUpDown'");
        verticalPhotoScrollPresenter.mPlayerView = Utils.findRequiredViewAsType(view, R.id.player, "field 'mPlayerView'", PhotoVideoPlayerView.class);
        verticalPhotoScrollPresenter.mMusicTagContainer = Utils.findRequiredView(view, R.id.music_tag_container, "field 'mMusicTagContainer'");
        verticalPhotoScrollPresenter.mTagViewBottom = Utils.findRequiredView(view, R.id.music_tag_bottom, "field 'mTagViewBottom'");
    }

    @Override
    public void unbind() {
        VerticalPhotoScrollPresenter verticalPhotoScrollPresenter = this.target;
        // Target is cleared on the first unbind, so a second call throws.
        if (verticalPhotoScrollPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Once the fields are null, showBars and hideBars return early because mTitleParent is
        // null.
        verticalPhotoScrollPresenter.mEditorHolder = null;
        verticalPhotoScrollPresenter.mTitleParent = null;
        verticalPhotoScrollPresenter.outScaleHelper = null;
        verticalPhotoScrollPresenter.mFastUpDown = null;
        verticalPhotoScrollPresenter.mPlayerView = null;
        verticalPhotoScrollPresenter.mMusicTagContainer = null;
        verticalPhotoScrollPresenter.mTagViewBottom = null;
    }
}
