/*
 * Checks that a game flagged enterLiveFeedPage on the server opens GameLiveListActivity when its
 * card on home's game tab is tapped, and that the list shows the game's live. The stub server is
 * started and stopped around the test. The test seeds one game with one live, builds the home
 * activity, switches the navigation bar to index 3, taps the card and builds the started activity
 * from its intent.
 */
package com.velbeno.gifshow.game.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.gamelive.fragment.GameRecoHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A game that opens on its live list: its card on home's game tab opens the list of the game's lives. */
@RunWith(RobolectricTestRunner.class)
public class GameLiveListTest {
  private TestApi api;

  @Before
  public void startServer() throws Exception {
    api = TestApi.start(RuntimeEnvironment.getApplication());
  }

  @After
  public void stopServer() {
    api.stop();
  }

  @Test
  public void gameCardOpensTheGamesLiveList() throws Exception {
    api.server.gameZone.addCategory("moba", "MOBA");
    // The flag is put on the map addGame returns, which is game 1's entry on the server.
    api.server.gameZone.addGame("1", "Arena Five", "moba").put("enterLiveFeedPage", true);
    api.server.gameZone.lives.put("1", Arrays.asList(api.feeds.addLive("101", "arena final tonight")));

    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    TabLayout tabs = home.findViewById(R.id.navigation_bar);
    // The tab's custom view is clicked as a user would tap it; index 3 is the game tab here.
    tabs.getTabAt(3).getCustomView().performClick();
    UiWait.until(() -> tabs.getSelectedTabPosition() == 3);
    // The fragment is looked up only after the selection has landed, so the game tab's fragment is
    // found.
    Fragment gameTab = UiWait.fragment(home.getSupportFragmentManager(), GameRecoHomeFragment.class);
    UiWait.until(() -> UiWait.shows(gameTab.getView(), "Arena Five"));
    // The click goes to the card row that holds the name, not to the text view itself.
    UiWait.itemOf(UiWait.find(gameTab.getView(), "Arena Five")).performClick();

    Intent intent = shadowOf(home).getNextStartedActivity();
    // The started intent must name the live list activity before the test builds it.
    assertEquals(GameLiveListActivity.class.getName(), intent.getComponent().getClassName());
    GameLiveListActivity lives = Robolectric.buildActivity(GameLiveListActivity.class, intent).setup().get();
    // The live's caption appears only after the list's request returns, so the test polls for it.
    UiWait.until(() -> UiWait.shows(lives.getWindow().getDecorView(), "arena final tonight"));
  }
}
