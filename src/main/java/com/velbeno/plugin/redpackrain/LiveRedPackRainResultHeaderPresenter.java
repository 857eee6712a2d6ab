/*
 * Fills the header of the red-pack rain result with the current user's name, the coins won or a
 * failure note, and whether the look-others row is shown. The grab response comes in through the
 * constructor and may be null. A null response is shown the same way as a failed grab.
 */
package com.velbeno.plugin.redpackrain;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.plugin.redpackrain.model.LiveRedPackRainGrabResponse;

public class LiveRedPackRainResultHeaderPresenter extends PresenterV2 {
    @BindView(R.id.live_red_pack_rain_name_text_view) TextView mSelfNameTextView;
    @BindView(R.id.live_red_pack_rain_coin_text_view) TextView mCoinTextView;
    @BindView(R.id.live_red_pack_rain_coin_ks_text_view) TextView mCoinKsTextView;
    @BindView(R.id.live_red_pack_rain_failed_coin_text_view) TextView mFailedTextView;
    @BindView(R.id.look_others_layout) LinearLayout mLookOthersLayout;
    private LiveRedPackRainGrabResponse grabResponse;

    LiveRedPackRainResultHeaderPresenter(LiveRedPackRainGrabResponse response) {
        grabResponse = response;
    }

    @Override
    protected final void onBind() {
        super.onBind();
        mSelfNameTextView.setText(GifshowApplication.currentUser.getName());
        if (grabResponse != null) {
            // Any positive amount shows the number beside the coin label. Zero or less shows only
            // the failure text.
            if (grabResponse.mKsCoin > 0) {
                mCoinKsTextView.setVisibility(View.VISIBLE);
                mCoinTextView.setVisibility(View.VISIBLE);
                mFailedTextView.setVisibility(View.GONE);
                mCoinTextView.setText(String.valueOf(grabResponse.mKsCoin));
            } else {
                mFailedTextView.setVisibility(View.VISIBLE);
                mCoinKsTextView.setVisibility(View.GONE);
                mCoinTextView.setVisibility(View.GONE);
            }

            // The look-others row appears only when the rank list is non-null and has at least one
            // entry.
            if (grabResponse.mUserRankList != null && grabResponse.mUserRankList.size() > 0) {
                mLookOthersLayout.setVisibility(View.VISIBLE);
            } else {
                mLookOthersLayout.setVisibility(View.GONE);
            }
        } else {
            // Without a response there is no amount to show and no list to open, so only the
            // failure text stays visible.
            mFailedTextView.setVisibility(View.VISIBLE);
            mCoinKsTextView.setVisibility(View.GONE);
            mCoinTextView.setVisibility(View.GONE);
            mLookOthersLayout.setVisibility(View.GONE);
        }
    }
}
