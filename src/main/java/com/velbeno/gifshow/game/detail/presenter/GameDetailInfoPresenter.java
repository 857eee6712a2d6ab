/*
 * Fills the game header once bound: icon from the game's combined icon URLs, name, follow and
 * review counts, and a score. The score is parsed only to choose a style: a value that parses as a
 * float is shown at 24sp with the adornment visible, while any other text, or a fallback string
 * when the rate is empty, is shown at 15sp with the adornment hidden.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.utility.StringUtils;

public class GameDetailInfoPresenter extends OnceBindPresenter {
    QGameInfo gameInfo;

    @BindView(R.id.game_detail_icon) KwaiImageView mIconView;
    @BindView(R.id.game_detail_name) TextView mGameNameView;
    @BindView(R.id.game_detail_comment_count) TextView mGameCommentCountView;
    @BindView(R.id.game_detail_follow_count) TextView mGameFollowCountView;
    @BindView(R.id.game_detail_score) TextView mGameScoreView;
    @BindView(R.id.game_detail_adornment) View mGameDetailAdornment;

    @Override
    protected final void onBind() {
        super.onBind();
        mIconView.bindUrls(gameInfo.getCombinedGameIconUrls());
        mGameNameView.setText(gameInfo.mGameName);
        mGameFollowCountView.setText(StringUtils.defaultIfEmpty(gameInfo.mFollowCount, "0"));
        mGameCommentCountView.setText(StringUtils.defaultIfEmpty(gameInfo.mReviewCount, "0"));
        // A numeric rate is shown large with the adornment; anything else as plain text.
        try {
            // The parsed value is discarded; the call is only a test, so "8.5" takes this branch
            // and "N/A" does not. parseFloat also accepts forms such as "NaN" or "1e3".
            Float.parseFloat(gameInfo.mRateText);
            mGameScoreView.setText(gameInfo.mRateText);
            mGameScoreView.setTextSize(24f);
            mGameDetailAdornment.setVisibility(View.VISIBLE);
        } catch (NumberFormatException | NullPointerException e) {
            // An empty rate falls back to the no-rate string; non-empty text that is not a number
            // is shown as is.
            if(StringUtils.isEmpty((CharSequence) gameInfo.mRateText)) {
                mGameScoreView.setText(R.string.game_no_rate);
            } else {
                mGameScoreView.setText(gameInfo.mRateText);
            }
            mGameScoreView.setTextSize(15f);
            // INVISIBLE rather than GONE, so the adornment keeps its space and the layout does not
            // shift between the two cases.
            mGameDetailAdornment.setVisibility(View.INVISIBLE);
        }

    }
}
