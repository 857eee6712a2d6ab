/*
 * A single-fragment screen that shows one game's details inside GameDetailFragment. createIntent
 * packs the game with Parceler under "game_info", always sets "fetch_game_info" to true, and
 * stores the tab index under "game_tab". createFragment passes every intent extra on as fragment
 * arguments, so the keys written in createIntent are the ones the fragment sees. onCreate adds
 * swipe handling and the status bar color after the base class has set up.
 */
package com.velbeno.gifshow.game.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.game.detail.fragment.GameDetailFragment;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.utility.StatusBarUtils;

import org.parceler.Parcels;

public class GameDetailActivity extends SingleFragmentActivity {
    /**
     * A tab of -1 is what GameDetailPluginImpl sends when the caller gives no tab.
     */
    public static Intent createIntent(GifshowActivity paramGifshowActivity, QGameInfo paramQGameInfo, int paramInt) {
        Intent localIntent = new Intent(paramGifshowActivity, GameDetailActivity.class);
        localIntent.putExtra("game_info", Parcels.wrap(paramQGameInfo));
        localIntent.putExtra("fetch_game_info", true);
        localIntent.putExtra("game_tab", paramInt);
        return localIntent;
    }

    @Override
    public final String getPageUrl() {
        return "ks://game/detail";
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        SwipeLayoutHelper.attachSwipeLayout(this);
        StatusBarUtils.setStatusBarColor(this, 0, false);
    }

    @Override
    protected final Fragment createFragment() {
        GameDetailFragment localGameDetailFragment = new GameDetailFragment();
        // The whole extras bundle is forwarded unchanged, so any key added in createIntent reaches
        // the fragment without more wiring.
        localGameDetailFragment.setArguments(getIntent().getExtras());
        return localGameDetailFragment;
    }
}
