package com.velbeno.gifshow.gamelive.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.fragment.GameLiveHomeFragment;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.util.DimenUtils;

/**
 * The recommended games row of the game live home header: one entry per game, a tap opens the
 * game's detail page. The row is scrolled so that the entry at the params' page index is shown.
 */
public class HomeGameHeaderPresenter extends PresenterV2 {
    ViewGroup mGameList;

    public final void bindView(View headerView) {
        if (!isCreated()) {
            create(headerView);
        }
    }

    @Override
    protected void onCreate() {
        mGameList = (ViewGroup) getView().findViewById(R.id.header_game_list);
    }

    /**
     * Replaces the row with the params' games; no games leaves it empty.
     */
    public final void bind(GameLiveHomeFragment.GameListParams params) {
        mGameList.removeAllViews();
        if (params.games == null) {
            return;
        }
        int padding = DimenUtils.dpToPx(8.0F);
        for (final QGameInfo game : params.games) {
            TextView item = new TextView(getContext());
            item.setText(game.mGameName);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() instanceof GifshowActivity) {
                        GameLiveUtils.openGameDetail((GifshowActivity) getActivity(), game, GameLiveUtils.Source.LIVE, false);
                    }
                    GameZoneLogger.logGameCardClick(game, "homeLiveHeader");
                }
            });
            mGameList.addView(item);
        }
        if (params.pageIndex > 0 && params.pageIndex < mGameList.getChildCount()) {
            final View shown = mGameList.getChildAt(params.pageIndex);
            mGameList.post(new Runnable() {
                @Override
                public void run() {
                    ((View) mGameList.getParent()).scrollTo(shown.getLeft(), 0);
                }
            });
        }
    }

    public final void release() {
        destroy();
    }
}
