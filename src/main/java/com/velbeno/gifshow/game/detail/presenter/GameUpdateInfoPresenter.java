/*
 * Shows a game's version, update time and release notes, hiding each one that is missing. When all
 * three are hidden, it hides the whole section and its divider line. gameInfo must be set before
 * onBind.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.game.detail.expand.ExpandableTextHelper;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.util.TimeFormatter;

public class GameUpdateInfoPresenter extends OnceBindPresenter {

    @BindView(R.id.game_update_info_text)
    TextView mGameUpdateInfoContent;
    @BindView(R.id.game_update_time_text) 
    TextView mGameUpdateTime;
    @BindView(R.id.game_version_text)
    TextView mGameVersionView;
    @BindView(R.id.line4) 
    View mLineView;
    @BindView(R.id.game_update_info_layout)
    LinearLayout mGameUpdateInfoLayout;

    QGameInfo gameInfo;

    @Override
    protected final void onBind() {
        super.onBind();
        if (TextUtils.isEmpty(gameInfo.mVersion)) {
            mGameVersionView.setVisibility(View.GONE);
        } else {
            mGameVersionView.setVisibility(View.VISIBLE);
            mGameVersionView.setText(getResources().getString(R.string.game_version, gameInfo.mVersion));
        }

        // An update time of 0 counts as absent.
        if (gameInfo.mUpdateTime == 0) {
            mGameUpdateTime.setVisibility(View.GONE);
        } else {
            mGameUpdateTime.setVisibility(View.VISIBLE);
            mGameUpdateTime.setText(TimeFormatter.formatTime(getActivity(), gameInfo.mUpdateTime));
        }

        if (TextUtils.isEmpty(gameInfo.mReleaseNote)) {
            mGameUpdateInfoContent.setVisibility(View.GONE);
        } else {
            mGameUpdateInfoContent.setVisibility(View.VISIBLE);
            // Release notes are stripped of HTML and shown as expandable text with a listener
            // built from this presenter.
            ExpandableTextHelper.setExpandableText(mGameUpdateInfoContent, Html.fromHtml(gameInfo.mReleaseNote).toString(),
                    2, new GameUpdateInfoListener(this));
        }

        // This reads the visibilities set just above, so the check must stay after them. If any of
        // the three is visible, the section and its line stay visible.
        if (mGameUpdateTime.getVisibility() == View.GONE && mGameVersionView.getVisibility() == View.GONE &&
                mGameUpdateInfoContent.getVisibility() == View.GONE) {
            mLineView.setVisibility(View.GONE);
            mGameUpdateInfoLayout.setVisibility(View.GONE);
        } else {
            mLineView.setVisibility(View.VISIBLE);
            mGameUpdateInfoLayout.setVisibility(View.VISIBLE);
        }
    }
}
