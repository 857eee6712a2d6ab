/*
 * Looks up the six views of a follow-live card by id, assigns them to the card presenter's fields,
 * and nulls them again on unbind. Each lookup is required, so a layout missing any of these ids
 * fails at construction instead of leaving a null field. unbind may run only once.
 */
package com.velbeno.gifshow.homepage.follow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class HomeFollowLiveCardAdapter$FollowLiveCardPresenter_ViewBinding implements Unbinder {
    private HomeFollowLiveCardAdapter.FollowLiveCardPresenter presenter;

    public HomeFollowLiveCardAdapter$FollowLiveCardPresenter_ViewBinding(HomeFollowLiveCardAdapter.FollowLiveCardPresenter presenter, View view) {
        this.presenter = presenter;
        presenter.mAvatarView = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
        presenter.mNameView = Utils.findRequiredViewAsType(view, R.id.name, "field 'mNameView'", TextView.class);
        presenter.mTimeView = Utils.findRequiredViewAsType(view, R.id.time, "field 'mTimeView'", TextView.class);
        presenter.mCoverView = Utils.findRequiredViewAsType(view, R.id.cover, "field 'mCoverView'", KwaiImageView.class);
        presenter.mInfo = Utils.findRequiredViewAsType(view, R.id.info, "field 'mInfo'", TextView.class);
        presenter.mPlayerContainer = Utils.findRequiredViewAsType(view, R.id.player_container, "field 'mPlayerContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        HomeFollowLiveCardAdapter.FollowLiveCardPresenter presenter = this.presenter;
        // Clearing presenter before the fields makes any later unbind throw rather than touch the
        // views again.
        if (presenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.presenter = null;
        presenter.mAvatarView = null;
        presenter.mNameView = null;
        presenter.mTimeView = null;
        presenter.mCoverView = null;
        presenter.mInfo = null;
        presenter.mPlayerContainer = null;
    }
}
