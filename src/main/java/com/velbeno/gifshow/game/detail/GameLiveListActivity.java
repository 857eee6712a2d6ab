/*
 * A single-fragment screen listing live streams for one game in GameDetailLiveFragment. It reads
 * its intent extras, which GameLiveRouterImpl writes, through a GameLiveIntentHolder. onCreate
 * unpacks the game once into gameInfo for the page URL. createFragment copies the game and the
 * title flag into fresh fragment arguments.
 */
package com.velbeno.gifshow.game.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.game.detail.fragment.GameDetailLiveFragment;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;

import org.parceler.Parcels;

public class GameLiveListActivity  extends SingleFragmentActivity {

    /**
     * Null when the intent carries no game; getPageUrl handles that case.
     */
    QGameInfo gameInfo;
    private GameLiveIntentHolder intentHolder;

    @Override
    public final String getPageUrl()
    {
        String str = StringUtils.defaultIfNull(this.gameInfo != null ? this.gameInfo.mGameId : null, "unknown");
        return "ks://game/" + str + "/live?gameId=" + str;
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        // The holder must exist before super.onCreate builds the fragment
        this.intentHolder = new GameLiveIntentHolder(getIntent());
        this.gameInfo = (QGameInfo)Parcels.unwrap(this.intentHolder.intent.getParcelableExtra("PARCELS_GAME_INFO"));
        super.onCreate(paramBundle);
        SwipeLayoutHelper.attachSwipeLayout(this);
        StatusBarUtils.setStatusBarColor(this, 0, false);
    }

    @Override
    protected final Fragment createFragment() {
        Bundle localBundle = new Bundle();
        // The game is read again from the intent rather than taken from gameInfo, then wrapped
        // again for the fragment.
        QGameInfo localQGameInfo = (QGameInfo)Parcels.unwrap(this.intentHolder.intent.getParcelableExtra("PARCELS_GAME_INFO"));
        localBundle.putParcelable("PARCELS_GAME_INFO", Parcels.wrap(localQGameInfo));
        // The title flag defaults to false when the router did not call showActionTitle.
        localBundle.putBoolean("SHOW_ACTION_TITLE", this.intentHolder.intent.getBooleanExtra("SHOW_ACTION_TITLE", false));
        GameDetailLiveFragment localGameDetailLiveFragment = new GameDetailLiveFragment();
        localGameDetailLiveFragment.setArguments(localBundle);
        return localGameDetailLiveFragment;
    }
}
