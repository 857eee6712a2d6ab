/*
 * Connects RecommendGameCardCoverPresenter's view fields to views found by id in a source view.
 * The constructor looks up each of the eight views as required and type-checked, and it fails if
 * any id is missing or has the wrong type. unbind() nulls the same eight fields and drops the
 * target. A second call throws IllegalStateException, so it must run exactly once per binding.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class RecommendGameCardCoverPresenter_ViewBinding implements Unbinder {
    /**
     * Holds the presenter while bound. unbind() sets it to null, and that null is how a repeated
     * unbind is detected.
     */
    private RecommendGameCardCoverPresenter target;

    public RecommendGameCardCoverPresenter_ViewBinding(RecommendGameCardCoverPresenter target, View source) {
        this.target = target;

        target.mGameResourceCover = Utils.findRequiredViewAsType(source, R.id.game_resource_cover, "field 'mGameResourceCover'", KwaiImageView.class);
        target.mVideoPlayIconView = Utils.findRequiredView(source, R.id.video_play_icon, "field 'mVideoPlayIconView'");
        target.mVideoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'mVideoDuration'", TextView.class);
        target.mLeftCover = Utils.findRequiredViewAsType(source, R.id.game_cover_left, "field 'mLeftCover'", KwaiImageView.class);
        target.mCenterCover = Utils.findRequiredViewAsType(source, R.id.game_cover_center, "field 'mCenterCover'", KwaiImageView.class);
        target.mRightCover = Utils.findRequiredViewAsType(source, R.id.game_cover_right, "field 'mRightCover'", KwaiImageView.class);
        target.mCardContainer = Utils.findRequiredView(source, R.id.card_container, "field 'mCardContainer'");
        target.mCardBgForegroundMask = Utils.findRequiredView(source, R.id.card_foreground_mask, "field 'mCardBgForegroundMask'");
    }

    @Override
    public void unbind() {
        RecommendGameCardCoverPresenter target = this.target;
        // Checking before clearing means a repeat call fails loudly instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views so the presenter does not keep the old view tree
        // alive.
        target.mGameResourceCover = null;
        target.mVideoPlayIconView = null;
        target.mVideoDuration = null;
        target.mLeftCover = null;
        target.mCenterCover = null;
        target.mRightCover = null;
        target.mCardContainer = null;
        target.mCardBgForegroundMask = null;
    }
}
