package com.velbeno.gifshow.game.detail.presenter;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.widget.LoadingView;

/**
 * Loading view of the game detail page: shown until the page's game info is bound, then hidden
 * on the next frame by RefreshLoadingHider.
 */
public class GameDetailRefreshPresenter extends PresenterV2 {
    @BindView(R.id.game_detail_loading) LoadingView loadingView;

    @Override
    protected void onBind() {
        super.onBind();
        loadingView.post(new RefreshLoadingHider(this));
    }
}
