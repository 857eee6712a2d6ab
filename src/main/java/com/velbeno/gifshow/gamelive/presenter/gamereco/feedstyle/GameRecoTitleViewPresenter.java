/*
 * Sets up the section header for the two hot-topic header item types: it picks the matching title
 * string, shows the title view and passes -1, -1 as position and count. For any other model type,
 * onBind changes nothing and leaves the title view as the layout or an earlier bind left it.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle;

import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoItemModel;
import com.velbeno.gifshow.gamelive.widget2.GameRecoFeedStyleTitleView;

public class GameRecoTitleViewPresenter extends PresenterV2 {
    @BindView(R.id.title_container) GameRecoFeedStyleTitleView mGameRecoFeedStyleTitleView;
    @BindView(R.id.top_placeholder_view) View mTopPlaceHolderView;

    GameRecoItemModel model;

    @Override
    protected final void onBind() {
        super.onBind();
        if (model.type == GameRecoItemModel.Type.HotDiscussHeader) {
            mGameRecoFeedStyleTitleView.setTitleView(R.string.hot_game_discuss);
            mGameRecoFeedStyleTitleView.setVisibility(View.VISIBLE);
            // Passing -1 for both position and count differs from the pager rows, which pass a
            // real index and item count.
            mGameRecoFeedStyleTitleView.setPosition(-1, -1);
        } else if (model.type == GameRecoItemModel.Type.HotGameReviewHeader) {
            mGameRecoFeedStyleTitleView.setTitleView(R.string.hot_game_review);
            mGameRecoFeedStyleTitleView.setVisibility(View.VISIBLE);
            mGameRecoFeedStyleTitleView.setPosition(-1, -1);
        }
    }
}
