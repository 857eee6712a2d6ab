/*
 * Base for feed-style game recommendation rows. It binds the RecyclerView, title view and top
 * placeholder. In onBind it hides the placeholder for the group at position 0 and shows it for
 * every other position.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco.feedstyle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.model.homegametab.GameRecoGroup;
import com.velbeno.gifshow.gamelive.widget2.GameRecoFeedStyleTitleView;

public abstract class GameRecoBasePresenter extends PresenterV2 {
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.title_container)
    GameRecoFeedStyleTitleView mGameRecoFeedStyleTitleView;

    @BindView(R.id.top_placeholder_view)
    View mTopPlaceHolderView;

    @Override
    protected void onBind() {
        super.onBind();

        // 第一行隐藏顶部占位View，其余行显示
        if (getModel().getPosition() == 0) {
            mTopPlaceHolderView.setVisibility(View.GONE);
        } else {
            mTopPlaceHolderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onBind calls this before anything else, so a subclass must have its model ready, and
     * non-null, by then.
     */
    abstract GameRecoGroup getModel();
}
