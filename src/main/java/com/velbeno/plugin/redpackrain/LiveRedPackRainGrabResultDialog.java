/*
 * Shows the outcome of a red pack rain grab: the current user's avatar and name, a loading spinner
 * while waiting, and then a tip and a ranked list of users. Callers drive it through showResult,
 * which moves between pending, success and failure states and does nothing when the state is
 * unchanged. Success and failure both store the response and rebuild the list, whose adapter gets
 * a header bound from the response and, for long rankings, a footer.
 */
package com.velbeno.plugin.redpackrain;

import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.gamelive.widget.SpaceItemDecoration;
import com.velbeno.plugin.redpackrain.model.LiveRedPackRainGrabResponse;
import com.velbeno.utility.UiUtils;

public class LiveRedPackRainGrabResultDialog extends AppCompatDialog {

    @BindView(R.id.live_red_pack_rain_avatar_image_view)
    KwaiImageView mSelfAvatarImageView;

    @BindView(R.id.live_red_pack_rain_name_text_view)
    TextView mSelfNameTextView;

    @BindView(R.id.live_red_pack_rain_tip_text_view)
    TextView mTipTextView;

    @BindView(R.id.live_red_pack_rain_result_loading_image_view)
    ImageView mLoadingView;

    @BindView(R.id.live_red_pack_rain_result_close_image_view)
    ImageView mCloseImageView;

    @BindView(R.id.ive_red_pack_rain_result_list)
    RecyclerView mRecyclerView;

    /**
     * Starts null, so the first showResult call always applies its state.
     */
    private RedPackRainGrabResultState resultState;

    private LiveRedPackRainGrabResponse grabResponse;

    /**
     * Taken from the loading view's background in the constructor; that background must be an
     * AnimationDrawable or the cast throws.
     */
    private AnimationDrawable loadingAnimation;

    public LiveRedPackRainGrabResultDialog(@android.support.annotation.NonNull final GifshowActivity activity) {
        super(activity, R.style.Theme_RedPackRainResultDialog);
        getWindow().getDecorView().setBackgroundDrawable(null);

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.live_red_pack_rain_result_dialog_layout);
        ButterKnife.bind(this);
        // Avatar and name come from the current user at construction and are not refreshed later.
        mSelfAvatarImageView.bindAvatar(GifshowApplication.currentUser, HeadImageSize.MIDDLE);
        mSelfNameTextView.setText(GifshowApplication.currentUser.getName());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCloseImageView.setOnClickListener(new GrabResultDismissListener(this));
        loadingAnimation = (AnimationDrawable) mLoadingView.getBackground();
    }

    public final void showResult(final RedPackRainGrabResultState state
            , final LiveRedPackRainGrabResponse grabResponse) {

        if ( resultState != state ) {
            switch (state) {
                // Success reads the tip from the response with no null check, so a response is
                // required here.
                case SUCCESSED:
                    this.grabResponse = grabResponse;
                    mTipTextView.setVisibility(View.VISIBLE);
                    mTipTextView.setText(grabResponse.mKsCoinBalanceExplain);
                    mSelfNameTextView.setVisibility(View.GONE);
                    refreshRankList();
                    mLoadingView.setVisibility(View.INVISIBLE);
                    loadingAnimation.stop();
                    break;
                case FAILED:
                    this.grabResponse = grabResponse;
                    // On failure the response may be null; the tip shows only when the response
                    // reports a coin amount above zero.
                    if ( this.grabResponse != null && this.grabResponse.mKsCoin > 0 ) {
                        mTipTextView.setText(this.grabResponse.mKsCoinBalanceExplain);
                        mTipTextView.setVisibility(View.VISIBLE);
                    } else {
                        mTipTextView.setVisibility(View.GONE);
                    }
                    mSelfNameTextView.setVisibility(View.GONE);
                    refreshRankList();
                    mLoadingView.setVisibility(View.INVISIBLE);
                    loadingAnimation.stop();
                    break;
                // Pending keeps any stored response but hides the list and tip and runs the
                // spinner.
                case PENDING:
                    mTipTextView.setVisibility(View.GONE);
                    mSelfNameTextView.setVisibility(View.VISIBLE);
                    loadingAnimation.start();
                    mLoadingView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    break;
            }
            resultState = state;
        }
    }

    /**
     * Builds a fresh adapter on each call from the stored response; with no response or no rank
     * list, setList is skipped and only the header is added.
     */
    private void refreshRankList() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1, 0, DimenUtils.dpToPx(14F)));
        final View headerView = UiUtils.inflateView(
                mRecyclerView,
                R.layout.live_red_pack_rain_result_header
        );

        // The header presenter receives the stored response, which may be null after a failure.
        final LiveRedPackRainResultHeaderPresenter redPackRainResultHeaderPresenter
                = new LiveRedPackRainResultHeaderPresenter(grabResponse);
        redPackRainResultHeaderPresenter.create(headerView);
        redPackRainResultHeaderPresenter.bind();

        final LiveRedPackRainResultAdapter adapter = new LiveRedPackRainResultAdapter();
        final HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(adapter);
        if (grabResponse != null && grabResponse.mUserRankList != null) {
            // Only the first 100 ranked users are listed; a footer marks the cut
            if (grabResponse.mUserRankList.size() > 100) {
                // For 150 entries the footer is added and subList(0, 100) passes entries 0 through
                // 99 as a view backed by the response's list; a list of exactly 100 goes in whole
                // with no footer.
                final View footerView = UiUtils.inflateView(
                        mRecyclerView,
                        R.layout.live_red_pack_rain_result_footer
                );
                headerFooterAdapter.addFooterView(footerView);
                adapter.setList(grabResponse.mUserRankList.subList(0, 100));
            } else {
                adapter.setList(grabResponse.mUserRankList);
            }
        }
        headerFooterAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(headerFooterAdapter);
    }

    /**
     * States accepted by showResult; each value selects one branch of its switch.
     */
    public enum RedPackRainGrabResultState {
        PENDING, SUCCESSED, FAILED
    }
}
