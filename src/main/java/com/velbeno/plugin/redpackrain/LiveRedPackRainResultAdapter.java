/*
 * Lists the users' coin results from a red-pack rain. Each row holder gets its own
 * RedPackRainResultPresenter, which fills the avatar, name and coin amount from its rankItem.
 */
package com.velbeno.plugin.redpackrain;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.plugin.redpackrain.model.LiveRedPackRainUserRank;
import com.velbeno.utility.TouchUtils;

public final class LiveRedPackRainResultAdapter extends RecyclerAdapter<LiveRedPackRainUserRank> {

    /**
     * Every view type gets the same row layout, with a new presenter for each holder.
     */
    @Override public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        return new PresenterViewHolder(TouchUtils.inflateView(parent, R.layout.live_red_pack_rain_result_item),
                new RedPackRainResultPresenter());
    }

    public static class RedPackRainResultPresenter extends PresenterV2 {
        @BindView(R.id.live_red_pack_rain_result_avatar) KwaiImageView mAvatarImageView;
        @BindView(R.id.live_red_pack_rain_result_name) TextView mUserNameView;
        @BindView(R.id.live_red_pack_rain_result_koin) TextView mCoinTextView;

        /**
         * Must be set before onBind and must have a non-null mUser, since onBind reads both
         * without checks.
         */
        LiveRedPackRainUserRank rankItem;

        @Override
        protected final void onBind() {
            super.onBind();
            mAvatarImageView.bindUrls(rankItem.mUser.mHeadUrls);
            mUserNameView.setText(rankItem.mUser.mUserName);
            // The label is appended straight after the number with no space added. For example, 12
            // becomes "12" followed by the kwai_coin string.
            mCoinTextView.setText(rankItem.mKsCoin + getResources().getString(R.string.kwai_coin));
        }
    }
}
