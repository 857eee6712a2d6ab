/*
 * Entry points that open the game screens. Detail and review screens start through their
 * activities' createIntent helpers. The live list starts through a GameLiveRouter fetched from
 * ImplRegistry. getGameLiveFragment builds the same live fragment directly, so it can be embedded
 * in another screen.
 */
package com.velbeno.gifshow.game.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.game.detail.fragment.GameDetailLiveFragment;
import com.velbeno.gifshow.game.detail.fragment.GameDetailPageFragment;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.plugin.impl.gamedetail.GameDetailPlugin;
import com.velbeno.utility.impl.ImplRegistry;

import org.parceler.Parcels;

public class GameDetailPluginImpl implements GameDetailPlugin {
    @Override
    public void startGameDetailActivity(GifshowActivity paramGifshowActivity, QGameInfo paramQGameInfo, GameLiveUtils.Source paramSource) {
        // Uses -1 as the tab index; the source argument is passed on but not written into the
        // intent.
        startGameDetailActivity(paramGifshowActivity, paramQGameInfo, paramSource, -1);
    }

    @Override
    public void startGameDetailActivity(GifshowActivity paramGifshowActivity, QGameInfo paramQGameInfo, GameLiveUtils.Source paramSource, int paramInt) {
        paramGifshowActivity.startActivity(GameDetailActivity.createIntent(paramGifshowActivity, paramQGameInfo, paramInt));
    }

    @Override
    public void startGameReviewDetailActivity(GifshowActivity paramGifshowActivity, QGameReview paramQGameReview, boolean paramBoolean) {
        paramGifshowActivity.startActivity(GameReviewDetailActivity.createIntent(paramGifshowActivity, paramQGameReview, paramBoolean));
    }

    @Override
    public void startGameLivesActivity(GifshowActivity paramGifshowActivity, QGameInfo paramQGameInfo) {
        // The call order matters: withGameInfo creates the intent that showActionTitle then writes
        // into, and start comes last.
        ImplRegistry.createInstance(GameLiveRouter.class).withGameInfo(paramGifshowActivity, paramQGameInfo).showActionTitle().start();
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Fragment getGameLiveFragment(GifshowActivity paramGifshowActivity, QGameInfo paramQGameInfo) {
        // The argument keys match those GameLiveListActivity.createFragment writes. When embedded
        // here, the action title is off and pull-to-refresh is disabled, whereas the standalone
        // activity leaves pull-to-refresh unset.
        Fragment localFragment = new GameDetailLiveFragment();
        Bundle localBundle = new Bundle();
        localBundle.putParcelable("PARCELS_GAME_INFO", Parcels.wrap(paramQGameInfo));
        localBundle.putBoolean("SHOW_ACTION_TITLE", false);
        localBundle.putBoolean("allow_pull_to_refresh", false);
        localFragment.setArguments(localBundle);
        return localFragment;
    }

    @Override
    public Class<? extends Fragment> getGameLiveTagFragment() {
        return GameDetailPageFragment.class;
    }
}
