/*
 * Fills the avatar, name and coin views of a result-row presenter from the row layout, and clears
 * them again on unbind. findRequiredViewAsType fails with an error naming the field if a view is
 * missing or has the wrong type.
 */
package com.velbeno.plugin.redpackrain;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class LiveRedPackRainResultAdapter$RedPackRainResultPresenter_ViewBinding implements Unbinder {
    private LiveRedPackRainResultAdapter.RedPackRainResultPresenter presenter;

    public LiveRedPackRainResultAdapter$RedPackRainResultPresenter_ViewBinding(LiveRedPackRainResultAdapter.RedPackRainResultPresenter presenter, View source) {
        this.presenter = presenter;
        // The quoted field names are used only in that error message.
        presenter.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_result_avatar, "field 'mAvatarImageView'", KwaiImageView.class);
        presenter.mUserNameView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_result_name, "field 'mUserNameView'", TextView.class);
        presenter.mCoinTextView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_result_koin, "field 'mCoinTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        LiveRedPackRainResultAdapter.RedPackRainResultPresenter presenter = this.presenter;
        // The first unbind sets presenter to null, so any later call throws IllegalStateException.
        if (presenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.presenter = null;
            presenter.mAvatarImageView = null;
            presenter.mUserNameView = null;
            presenter.mCoinTextView = null;
        }
    }
}
