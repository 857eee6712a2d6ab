/*
 * Fills the game summary: up to four tag labels from the game's tag list, plus the description as
 * expandable text or a no-description placeholder. gameInfo must be set before onBind.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.game.detail.expand.ExpandableTextHelper;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

public class GameSummaryPresenter extends OnceBindPresenter {

    @BindViews({R.id.label0, R.id.label1, R.id.label2, R.id.label3})
    TextView[] mLabelViews;
    @BindView(R.id.game_detail_description)
    TextView mGameDescriptionView;

    QGameInfo gameInfo;

    @Override
    protected final void onBind() {
        super.onBind();
        // Label i shows tag i, and labels whose tag is missing or empty are GONE. For example,
        // with two tags, labels 0 and 1 are visible while 2 and 3 are GONE.
        for (int i = 0; i < mLabelViews.length; i++) {
            if (!TextUtils.isEmpty(getTag(i)) && i <= 4) {
                mLabelViews[i].setText(getTag(i));
                mLabelViews[i].setVisibility(View.VISIBLE);
            } else {
                mLabelViews[i].setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(gameInfo.mGameDescription)) {
            mGameDescriptionView.setText(R.string.game_no_description);
        } else {
            // HTML markup is stripped before the text goes to ExpandableTextHelper with a listener
            // built from this presenter.
            ExpandableTextHelper.setExpandableText(mGameDescriptionView, Html.fromHtml(gameInfo.mGameDescription).toString(),
                    2, new GameSummaryExpandListener(this));
        }
    }

    /**
     * Returns null for a null tag list or an index outside it, which the caller treats as an empty
     * tag.
     */
    private String getTag(int index) {
        return (gameInfo.mTags != null && index < gameInfo.mTags.size() && index >= 0) ? gameInfo.mTags.get(index) : null;
    }
}
