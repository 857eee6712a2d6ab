package com.velbeno.gifshow.gamelive.presenter;

import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.fragment.GameLiveHomeFragment;

/**
 * The title of the live section in the game live home header. The fragment binds it only while
 * the list has live streams, so binding shows the title.
 */
public class HomeLiveHeaderPresenter extends PresenterV2 {
    View mLiveTitle;

    public final void bindView(View headerView) {
        if (!isCreated()) {
            create(headerView);
        }
    }

    @Override
    protected void onCreate() {
        mLiveTitle = getView().findViewById(R.id.header_live_title);
        mLiveTitle.setVisibility(View.GONE);
    }

    public final void bind(GameLiveHomeFragment.GameListParams params) {
        mLiveTitle.setVisibility(View.VISIBLE);
    }
}
