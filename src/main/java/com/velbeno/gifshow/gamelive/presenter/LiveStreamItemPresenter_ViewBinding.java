/*
 * Wires LiveStreamItemPresenter's twelve view fields by looking up each id in the source view and
 * casting it to the field's type. The constructor must run before the presenter's onBind reads
 * these fields. unbind nulls them again and can succeed only once per binding instance.
 */
package com.velbeno.gifshow.gamelive.presenter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class LiveStreamItemPresenter_ViewBinding implements Unbinder {
    private LiveStreamItemPresenter target;
    /**
     * Each lookup is required. A missing id or a view of the wrong type fails with an exception
     * whose message uses the quoted field description.
     */
    public LiveStreamItemPresenter_ViewBinding(LiveStreamItemPresenter target, View source) {
        this.target = target;
        target.mCoverView = Utils.findRequiredViewAsType(source, R.id.game_live_cover, "field 'mCoverView'", KwaiImageView.class);
        target.mCaptionTextView = Utils.findRequiredViewAsType(source, R.id.game_live_caption, "field 'mCaptionTextView'", TextView.class);
        target.mGameNameTextView = Utils.findRequiredViewAsType(source, R.id.game_live_game_name, "field 'mGameNameTextView'", TextView.class);
        target.mWatchPersonTextView = Utils.findRequiredViewAsType(source, R.id.game_live_persons, "field 'mWatchPersonTextView'", TextView.class);
        target.mAuthorTextView = Utils.findRequiredViewAsType(source, R.id.game_live_author, "field 'mAuthorTextView'", TextView.class);
        target.mContainerView = Utils.findRequiredViewAsType(source, R.id.game_live_container, "field 'mContainerView'", ConstraintLayout.class);
        target.mTipImageView = Utils.findRequiredViewAsType(source, R.id.game_live_tip_image, "field 'mTipImageView'", KwaiImageView.class);
        target.mTipText = Utils.findRequiredViewAsType(source, R.id.game_live_tip_text, "field 'mTipText'", TextView.class);
        target.mRightMarkLayout = Utils.findRequiredViewAsType(source, R.id.game_live_right_mark, "field 'mRightMarkLayout'", LinearLayout.class);
        target.mMmuTagLayout = Utils.findRequiredViewAsType(source, R.id.game_live_mmu_tag_layout, "field 'mMmuTagLayout'", LinearLayout.class);
        target.mTag1Text = Utils.findRequiredViewAsType(source, R.id.game_live_tag1, "field 'mTag1Text'", TextView.class);
        target.mTag2Text = Utils.findRequiredViewAsType(source, R.id.game_live_tag2, "field 'mTag2Text'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveStreamItemPresenter target = this.target;
        // A second unbind finds target already null and throws, rather than silently nulling the
        // fields again.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before the fields, so any later call sees the cleared state even
            // though the presenter object keeps its other state.
            this.target = null;
            target.mCoverView = null;
            target.mCaptionTextView = null;
            target.mGameNameTextView = null;
            target.mWatchPersonTextView = null;
            target.mAuthorTextView = null;
            target.mContainerView = null;
            target.mTipImageView = null;
            target.mTipText = null;
            target.mRightMarkLayout = null;
            target.mMmuTagLayout = null;
            target.mTag1Text = null;
            target.mTag2Text = null;
        }
    }
}
