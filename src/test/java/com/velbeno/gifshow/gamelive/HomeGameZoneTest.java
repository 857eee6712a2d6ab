package com.velbeno.gifshow.gamelive;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.events.LoginEvent;
import com.velbeno.gifshow.gamelive.fragment.GameRecoHomeFragment;
import com.velbeno.gifshow.stub.ApiStubServer;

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
    api = TestApi.start(RuntimeEnvironment.getApplication());
    api.server.gameZone.addCategory("moba", "MOBA");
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
    GifshowApplication.currentUser.startEdit().setId(id).setName("user" + id).setToken(session.token)
        .setTokenClientSalt(session.clientSalt).setSid("gzone").commitChanges();
    EventBus.getDefault().post(new LoginEvent());
  }

  @Test
  public void liveTabShowsCategoryRecommendAndTheUsersGameTabs() throws Exception {
    signIn("7");
    api.server.gameZone.interests.put("7", Arrays.asList("2"));

    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();

    UiWait.until(() -> UiWait.shows(root, "Dragon Quest Lite"));
    assertEquals(true, UiWait.shows(root, "Category"));
    assertEquals(true, UiWait.shows(root, "Recommend"));
  }

  @Test
  public void gameTabShowsTheServersGameRecommendations() throws Exception {
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    TabLayout tabs = activity.findViewById(R.id.navigation_bar);
    tabs.getTabAt(3).getCustomView().performClick();

    UiWait.until(() -> tabs.getSelectedTabPosition() == 3);
    Fragment gameTab = find(activity.getSupportFragmentManager(), GameRecoHomeFragment.class);
    UiWait.until(() -> UiWait.shows(gameTab.getView(), "Arena Five"));
  }

  static Fragment find(FragmentManager manager, Class<?> type) {
    for (Fragment fragment : manager.getFragments()) {
      if (type.isInstance(fragment)) {
        return fragment;
      }
      Fragment child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
      if (child != null) {
        return child;
      }
    }
    return null;
  }
}
