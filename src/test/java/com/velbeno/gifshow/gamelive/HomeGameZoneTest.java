/*
 * Starts HomeActivity under Robolectric against the stub API server and checks what the live tab,
 * game tab, interest guide, tag editor and follow tab show and send. Each test gets a fresh server
 * seeded with one category and two games. Tests change its gameZone state (interests,
 * bannerGameIds, follows) directly before launch, and read that state or the server's request log
 * afterwards. Server answers come on other threads, so every check polls through UiWait.until,
 * which idles the main looper between tries. signIn registers the user on the server, stores the
 * session in currentUser, then posts LoginEvent.
 */
package com.velbeno.gifshow.gamelive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.events.LoginEvent;
import com.velbeno.gifshow.fragment.guide.UserGameCategoryGuideFragment;
import com.velbeno.gifshow.gamelive.fragment.GameFollowListFragment;
import com.velbeno.gifshow.gamelive.fragment.GameLiveHomeFragment;
import com.velbeno.gifshow.gamelive.fragment.GameRecoHomeFragment;
import com.velbeno.gifshow.gamelive.fragment.HomeGameCategoryFragment;
import com.velbeno.gifshow.homepage.follow.HomeFollowTabHostFragment;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.widget.refresh.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Home's live tab and game tab, from the cold start, against the game zone stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeGameZoneTest {
  private TestApi api;

  @Before
  public void startServer() throws Exception {
    // A new server per test, so seeded and written state starts over each time; stopServer shuts
    // it down after the test.
    api = TestApi.start(RuntimeEnvironment.getApplication());
    api.server.gameZone.addCategory("moba", "MOBA");
    // Games 1 and 2 sit in the moba category, and the tests below refer to them by these ids and
    // names.
    api.server.gameZone.addGame("1", "Arena Five", "moba");
    api.server.gameZone.addGame("2", "Dragon Quest Lite", "moba");
  }

  @After
  public void stopServer() {
    api.stop();
  }

  private void signIn(String id) {
    api.server.addUser(id, "user" + id);
    ApiStubServer.Session session = api.server.login(id);
    // The session's token and client salt go into currentUser, with sid gzone, so the app's
    // requests carry this user's login.
    GifshowApplication.currentUser.startEdit().setId(id).setName("user" + id).setToken(session.token)
        .setTokenClientSalt(session.clientSalt).setSid("gzone").commitChanges();
    // Posted only after the user is committed, so listeners see the new login when they react.
    EventBus.getDefault().post(new LoginEvent());
  }

  @Test
  public void liveTabShowsCategoryRecommendAndTheUsersGameTabs() throws Exception {
    signIn("7");
    // User 7's interests hold game 2, so the live tab must show a tab titled with that game's
    // name.
    api.server.gameZone.interests.put("7", Arrays.asList("2"));

    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();

    UiWait.until(() -> UiWait.shows(root, "Dragon Quest Lite"));
    // The fixed Category and Recommend tabs show alongside the user's game tab.
    assertEquals(true, UiWait.shows(root, "Category"));
    assertEquals(true, UiWait.shows(root, "Recommend"));
  }

  /** The first start's interest guide lists the server's games; the ones picked before Done are kept on the server. */
  @Test
  public void interestGuideDoneKeepsThePickedGamesOnTheServer() throws Exception {
    signIn("7");
    // A third game is added only here, so the guide listing it proves that the guide reads the
    // server's games.
    api.server.gameZone.addGame("31", "Kart Rush", "moba");
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    View guide = UiWait.fragment(activity.getSupportFragmentManager(), UserGameCategoryGuideFragment.class).getView();
    UiWait.until(() -> UiWait.shows(guide, "Kart Rush"));
    // Each name's checked button sits beside it under the same parent, and the picks are clicked
    // in this order.
    for (String name : new String[] {"Kart Rush", "Arena Five"}) {
      ((View) UiWait.find(guide, name).getParent()).findViewById(R.id.game_custom_checked_button).performClick();
    }
    guide.findViewById(R.id.enter_button).performClick();

    // The saved list must be exactly 31 then 1, matching the click order.
    UiWait.until(() -> Arrays.asList("31", "1").equals(api.server.gameZone.interests.get("7")));
  }

  /** The live tab's banner, one of the server's banner games, opens its page in the in-app browser. */
  @Test
  public void liveTabBannerOpensItsPage() throws Exception {
    api.server.gameZone.bannerGameIds.add("2");
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // Waits until the banner pager exists, is on screen and has at least one page before its first
    // child is clicked.
    UiWait.until(() -> activity.findViewById(R.id.banner_pager) != null && activity.findViewById(R.id.banner_pager).isShown()
        && ((ViewGroup) activity.findViewById(R.id.banner_pager)).getChildCount() > 0);
    ((ViewGroup) activity.findViewById(R.id.banner_pager)).getChildAt(0).performClick();

    // Banner game 2 must open the stub's /pages/game/2.html.
    assertOpensPage(activity, "http://" + api.host() + "/pages/game/2.html");
  }

  /** Pulled to refresh, the live tab's banner shows the server's new banner: it opens the new page. */
  @Test
  public void liveTabBannerAfterARefreshOpensTheNewBannersPage() throws Exception {
    api.server.gameZone.bannerGameIds.add("2");
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    UiWait.until(() -> activity.findViewById(R.id.banner_pager) != null && activity.findViewById(R.id.banner_pager).isShown()
        && ((ViewGroup) activity.findViewById(R.id.banner_pager)).getChildCount() > 0);
    // Swaps the banner game after the first load, so only a refreshed banner opens game 1's page.
    api.server.gameZone.bannerGameIds.set(0, "1");
    RefreshLayout refresh = UiWait.fragment(activity.getSupportFragmentManager(), GameLiveHomeFragment.class)
        .getView().findViewById(R.id.refresh_layout);
    // A touch down, a 5000 px drag and a release, which must start the refresh at once; this is
    // checked before any looper idle.
    UiWait.pull(refresh);
    assertEquals(true, refresh.isRefreshing());
    // The first banner page is clicked only once the refresh has ended.
    UiWait.until(() -> !refresh.isRefreshing());
    ((ViewGroup) activity.findViewById(R.id.banner_pager)).getChildAt(0).performClick();

    assertOpensPage(activity, "http://" + api.host() + "/pages/game/1.html");
  }

  /** The game tab's banner opens its page in the in-app browser. */
  @Test
  public void gameTabBannerOpensItsPage() throws Exception {
    api.server.gameZone.bannerGameIds.add("1");
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    TabLayout tabs = activity.findViewById(R.id.navigation_bar);
    // Tab index 3 of the navigation bar is the game tab.
    tabs.getTabAt(3).getCustomView().performClick();
    UiWait.until(() -> UiWait.fragment(activity.getSupportFragmentManager(), GameRecoHomeFragment.class) != null);
    View gameTab = UiWait.fragment(activity.getSupportFragmentManager(), GameRecoHomeFragment.class).getView();
    UiWait.until(() -> UiWait.shows(gameTab, "Arena Five"));
    // the banner row is the list's second header, below today's picks
    ((RecyclerView) gameTab.findViewById(R.id.recycler_view)).scrollToPosition(1);
    // Scrolling brings the banner row into view, and its image must be shown before the click.
    UiWait.until(() -> gameTab.findViewById(R.id.image) != null && gameTab.findViewById(R.id.image).isShown());
    gameTab.findViewById(R.id.image).performClick();

    assertOpensPage(activity, "http://" + api.host() + "/pages/game/1.html");
  }

  private static void assertOpensPage(HomeActivity activity, String url) {
    // The intent the click started must target WebViewActivity and carry the page in the web_url
    // extra.
    Intent page = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    assertEquals(url, page.getStringExtra("web_url"));
  }

  @Test
  public void gameTabShowsTheServersGameRecommendations() throws Exception {
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    TabLayout tabs = activity.findViewById(R.id.navigation_bar);
    tabs.getTabAt(3).getCustomView().performClick();

    // Waits for the bar to select the game tab before looking for its fragment.
    UiWait.until(() -> tabs.getSelectedTabPosition() == 3);
    Fragment gameTab = UiWait.fragment(activity.getSupportFragmentManager(), GameRecoHomeFragment.class);
    UiWait.until(() -> UiWait.shows(gameTab.getView(), "Arena Five"));
  }

  /** The game tab lists the server's newest reviews; scrolled to its end, it asks for and lists the next page. */
  @Test
  public void gameTabListsTheReviewsAndTheirNextPage() throws Exception {
    api.server.addUser("8", "reviewer");
    for (int i = 1; i <= 22; i++) {
      // 22 reviews are split over games 1 and 2: i % 2 + 1 gives 2 for odd i and 1 for even i, so
      // take 1 goes to game 2.
      api.reviews.addReview(String.valueOf(i % 2 + 1), "8", "take " + i, "review number " + i, 8);
    }
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    TabLayout tabs = activity.findViewById(R.id.navigation_bar);
    tabs.getTabAt(3).getCustomView().performClick();
    UiWait.until(() -> UiWait.fragment(activity.getSupportFragmentManager(), GameRecoHomeFragment.class) != null);
    View gameTab = UiWait.fragment(activity.getSupportFragmentManager(), GameRecoHomeFragment.class).getView();
    RecyclerView list = gameTab.findViewById(R.id.recycler_view);
    // The first page is in once the adapter holds more than 20 rows.
    UiWait.until(() -> list.getAdapter().getItemCount() > 20);
    int firstPage = list.getAdapter().getItemCount();
    // Scrolling to the last row is what makes the list ask for the next page.
    list.scrollToPosition(firstPage - 1);
    UiWait.until(() -> list.getAdapter().getItemCount() > firstPage);
    list.scrollToPosition(list.getAdapter().getItemCount() - 1);

    // take 1 is the earliest review added, so it appears only once the next page is listed.
    UiWait.until(() -> UiWait.shows(gameTab, "take 1"));
    ApiStubServer.Request next = null;
    for (ApiStubServer.Request request : api.server.requests) {
      // Keeps the last request to the review feed, which is the next-page request; it must carry
      // pcursor 20.
      next = request.path.endsWith("/api/game/feed/review") ? request : next;
    }
    assertEquals("20", next.param("pcursor"));
  }

  @Test
  public void tagEditingSavesTheChosenGameAndAddsItsTab() throws Exception {
    signIn("7");
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();
    // Category showing means the live tab's pager is built. The pager then moves to page 0, where
    // the category fragment is found.
    UiWait.until(() -> UiWait.shows(root, "Category"));
    ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(0);
    Fragment category = UiWait.fragment(activity.getSupportFragmentManager(), HomeGameCategoryFragment.class);
    UiWait.until(() -> UiWait.shows(category.getView(), "Arena Five"));

    // Opens the editor, taps the bar's left button, then picks the Arena Five row (the whole list
    // item that itemOf finds) and saves.
    category.getView().findViewById(R.id.game_editor_edit).performClick();
    activity.findViewById(R.id.game_bar_left_button).performClick();
    UiWait.until(() -> UiWait.shows(category.getView(), "Arena Five"));
    UiWait.itemOf(UiWait.find(category.getView(), "Arena Five")).performClick();
    activity.findViewById(R.id.game_bar_btn_save).performClick();

    // Saving must store game 1 as user 7's only interest and add a tab with its name.
    UiWait.until(() -> Arrays.asList("1").equals(api.server.gameZone.interests.get("7")));
    UiWait.until(() -> UiWait.shows(activity.findViewById(R.id.tabs), "Arena Five"));
  }

  @Test
  public void followTabsGamePageListsTheUsersFollowedGames() throws Exception {
    signIn("7");
    // User 7 follows only game 2.
    api.server.gameZone.follows.put("7", new java.util.LinkedHashSet<>(Arrays.asList("2")));
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    TabLayout tabs = activity.findViewById(R.id.navigation_bar);
    // Tab index 2 is the follow tab.
    tabs.getTabAt(2).getCustomView().performClick();
    UiWait.until(() -> tabs.getSelectedTabPosition() == 2);
    Fragment follow = UiWait.fragment(activity.getSupportFragmentManager(), HomeFollowTabHostFragment.class);
    UiWait.until(() -> UiWait.shows(follow.getView(), "Games"));
    // Opens the Games page of the follow tab.
    UiWait.find(follow.getView(), "Games").performClick();

    UiWait.until(() -> UiWait.fragment(follow.getChildFragmentManager(), GameFollowListFragment.class) != null
        && UiWait.shows(UiWait.fragment(follow.getChildFragmentManager(), GameFollowListFragment.class).getView(),
        "Dragon Quest Lite"));
    // Game 1, which is not followed, must not show anywhere in the follow tab.
    assertEquals(false, UiWait.shows(follow.getView(), "Arena Five"));
  }
}
