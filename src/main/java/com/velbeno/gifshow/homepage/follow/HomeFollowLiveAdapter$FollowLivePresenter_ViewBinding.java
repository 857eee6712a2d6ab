/*
 * Wires the seven views of a followed-live row into its presenter's fields, and clears them again
 * later. The constructor fetches each view by id from the row view, required and type-checked, so
 * a missing or mismatched view fails with the field named in the message. unbind drops the
 * presenter and nulls every field. Calling it a second time throws IllegalStateException because
 * the target is then null.
 */
package com.velbeno.gifshow.homepage.follow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class HomeFollowLiveAdapter$FollowLivePresenter_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind; a null value here means the bindings
     * are already gone.
     */
    private HomeFollowLiveAdapter.FollowLivePresenter target;

    public HomeFollowLiveAdapter$FollowLivePresenter_ViewBinding(HomeFollowLiveAdapter.FollowLivePresenter followLivePresenter, View view) {
        this.target = followLivePresenter;
        followLivePresenter.mAvatarView = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
        followLivePresenter.mNameView = Utils.findRequiredViewAsType(view, R.id.name, "field 'mNameView'", TextView.class);
        followLivePresenter.mCoverView = Utils.findRequiredViewAsType(view, R.id.cover, "field 'mCoverView'", KwaiImageView.class);
        followLivePresenter.mInfo = Utils.findRequiredViewAsType(view, R.id.info, "field 'mInfo'", TextView.class);
        followLivePresenter.mWatchPersonTextView = Utils.findRequiredViewAsType(view, R.id.game_live_persons, "field 'mWatchPersonTextView'", TextView.class);
        followLivePresenter.mGameNameTextView = Utils.findRequiredViewAsType(view, R.id.game_live_game_name, "field 'mGameNameTextView'", TextView.class);
        followLivePresenter.mLiveAnim = Utils.findRequiredViewAsType(view, R.id.live_anim, "field 'mLiveAnim'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        // The presenter is read into a local before the field is cleared, so the view fields can
        // still be nulled on it after the target reference is dropped.
        HomeFollowLiveAdapter.FollowLivePresenter followLivePresenter = this.target;
        if (followLivePresenter != null) {
            this.target = null;
            followLivePresenter.mAvatarView = null;
            followLivePresenter.mNameView = null;
            followLivePresenter.mCoverView = null;
            followLivePresenter.mInfo = null;
            followLivePresenter.mWatchPersonTextView = null;
            followLivePresenter.mGameNameTextView = null;
            followLivePresenter.mLiveAnim = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
