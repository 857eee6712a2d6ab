/*
 * Opens the game detail screen the way the app does, through the category list activity and the
 * plugin taken from the registry, against a stub server, and checks what the screen fetches and
 * shows. Each test seeds the stub's game zone and opens the detail on a chosen tab. Because the
 * screen loads its data asynchronously, every check polls with UiWait instead of reading right
 * after setup. The static openDetail helper is also used by the review tests in this package.
 */
package com.velbeno.gifshow.game.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.game.detail.fragment.GameDetailLiveFragment;
import com.velbeno.gifshow.game.detail.fragment.GameVideoListFragment;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.gamelive.activity.GameCategoryListActivity;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.plugin.impl.gamedetail.GameDetailPlugin;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.utility.impl.ImplRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Game detail through the game detail plugin: the server's game info fills the header. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {
  /**
   * The stub API for one test: its server and feeds hold the data the app reads, and the server
   * records each request the app makes.
   */
  private TestApi api;

  @Before
  public void startServer() throws Exception {
    // Started before any activity is built, so the first requests already reach the stub, then
    // seeded with the category and game "1" that openDetail opens.
    api = TestApi.start(RuntimeEnvironment.getApplication());
    api.server.gameZone.addCategory("moba", "MOBA");
    api.server.gameZone.addGame("1", "Arena Five", "moba");
  }

  @After
  public void stopServer() {
    // Stopped after each test, so the next test starts with a fresh server and an empty request
    // log.
    api.stop();
  }

  /** Opens the game detail (game 1) through the plugin, as the game list's card does. */
  static GameDetailActivity openDetail(int tab) {
    Application app = RuntimeEnvironment.getApplication();
    // start() only records its intent on the application, so the host activity is built from that
    // recorded intent; it is needed only as the activity the plugin starts from.
    GameCategoryListActivity.start(app, "home");
    GameCategoryListActivity host = Robolectric.buildActivity(GameCategoryListActivity.class,
        shadowOf(app).getNextStartedActivity()).setup().get();
    QGameInfo game = new QGameInfo();
    game.mGameId = "1";
    // The plugin comes from the registry rather than being constructed, so the call goes through
    // the implementation the app registers; the game info carries only the id.
    ImplRegistry.getInstance(GameDetailPlugin.class)
        .startGameDetailActivity(host, game, GameLiveUtils.Source.RECOMMEND, tab);
    // The plugin's start is recorded on the host, not run, so the detail activity is built from
    // that recorded intent.
    Intent intent = shadowOf(host).getNextStartedActivity();
    return Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
  }

  @Test
  public void gameDetailFetchesTheGameAndShowsItsFourTabs() throws Exception {
    GameDetailActivity activity = openDetail(GameDetailPlugin.GAME_DETAIL_TAB_NONE);

    // The header name comes from the server's reply, so the test polls until it appears.
    UiWait.until(() -> "Arena Five".equals(
        ((TextView) activity.findViewById(R.id.game_detail_name)).getText().toString()));
    ViewPager pager = activity.findViewById(R.id.view_pager);
    // The pager has four pages even though the detail was opened on no particular tab.
    assertEquals(4, pager.getAdapter().getCount());
  }

  /** The video tab lists the game's videos from the server (each card shows its like count). */
  @Test
  public void videoTabListsTheGamesVideos() throws Exception {
    Map<String, Object> replay = api.feeds.addVideo("101", "pentakill replay");
    // The two like counts, 12 and 7, differ so each card's count can be found on its own.
    replay.put("like_count", 12);
    Map<String, Object> route = api.feeds.addVideo("102", "jungle route");
    route.put("like_count", 7);
    // Both videos are filed under game "1", the id openDetail opens.
    api.server.gameZone.videos.put("1", Arrays.asList(replay, route));

    GameDetailActivity activity = openDetail(GameDetailPlugin.GAME_DETAIL_TAB_VIDEO);
    // The video tab's fragment is added after setup, so the test waits for it before taking its
    // view.
    UiWait.until(() -> UiWait.fragment(activity.getSupportFragmentManager(), GameVideoListFragment.class) != null);
    View tab = UiWait.fragment(activity.getSupportFragmentManager(), GameVideoListFragment.class).getView();
    UiWait.until(() -> UiWait.shows(tab, "12") && UiWait.shows(tab, "7"));
  }

  @Test
  public void choosingAHeroOnTheLiveTabFiltersTheLivesByThatHero() throws Exception {
    Map<String, Object> allTag = new LinkedHashMap<>();
    allTag.put("tagName", "All");
    allTag.put("type", "Normal");
    // The hero tag copies the All tag's type, then gets its own name and tagId 7; the All tag has
    // no tagId.
    Map<String, Object> heroTag = new LinkedHashMap<>(allTag);
    heroTag.put("tagId", 7);
    heroTag.put("tagName", "\u82f1\u96c4");
    api.server.gameZone.tags.put("1", Arrays.asList(allTag, heroTag));
    // The recommended heroes are listed in order, and the first, Ashe, is the one the hero tag
    // filters by when first chosen.
    api.server.gameZone.recoHeroes.put("1", Arrays.asList("Ashe", "Brand"));
    Map<String, Object> asheLive = api.feeds.addLive("101", "ashe carry");
    asheLive.put("heroName", "Ashe");
    Map<String, Object> brandLive = api.feeds.addLive("102", "brand burns");
    brandLive.put("heroName", "Brand");
    // Both lives are under game 1, each with the heroName the hero filter is checked against.
    api.server.gameZone.lives.put("1", Arrays.asList(asheLive, brandLive));

    GameDetailActivity activity = openDetail(GameDetailPlugin.GAME_DETAIL_TAB_LIVE);
    UiWait.until(() -> UiWait.fragment(activity.getSupportFragmentManager(), GameDetailLiveFragment.class) != null);
    View tab = UiWait.fragment(activity.getSupportFragmentManager(), GameDetailLiveFragment.class).getView();
    // Before any hero is chosen, the hero tag's name and the Brand live are both on screen.
    UiWait.until(() -> UiWait.shows(tab, "\u82f1\u96c4") && UiWait.shows(tab, "brand burns"));
    // the hero tag shows the recommended heroes and filters by the first (Ashe); then pick Brand
    UiWait.find(tab, "\u82f1\u96c4").performClick();
    // After the hero tag is tapped, Brand appears among the recommended heroes and the Brand live
    // disappears, because the filter is Ashe.
    UiWait.until(() -> UiWait.shows(tab, "Brand") && !UiWait.shows(tab, "brand burns"));
    UiWait.find(tab, "Brand").performClick();

    // After Brand is picked the list turns around: the Brand live shows and the Ashe live is gone.
    UiWait.until(() -> UiWait.shows(tab, "brand burns") && !UiWait.shows(tab, "ashe carry"));
    ApiStubServer.Request last = null;
    // Keeps the last request to the tag live stream path, since the earlier All and Ashe loads
    // used the same path; if none matched, last stays null and the assertion below fails.
    for (ApiStubServer.Request request : api.server.requests) {
      last = request.path.endsWith("/api/app/tag/liveStreams") ? request : last;
    }
    // The final request carries the chosen hero and the hero tag's id 7, sent as the string "7".
    assertEquals("Brand", last.param("heroName"));
    assertEquals("7", last.param("tagId"));
  }
}
