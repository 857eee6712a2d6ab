/*
 * Checks that the category list activity builds one pager page and one tab label per category the
 * stub server returns, in the order they were added, and that a category lists its games. The stub
 * server is started and stopped around each test, and the activity is built from the intent its
 * static start() records on the application.
 */
package com.velbeno.gifshow.gamelive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.gamelive.activity.GameCategoryListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game category list: one tab per category the server lists, each listing its games. */
@RunWith(RobolectricTestRunner.class)
public class GameCategoryListTest {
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
  public void categoryListShowsOneTabPerServerCategory() throws Exception {
    // Two categories, with the only game filed under the first.
    api.server.gameZone.addCategory("moba", "MOBA");
    api.server.gameZone.addCategory("rpg", "Role playing");
    api.server.gameZone.addGame("1", "Arena Five", "moba");

    Application app = RuntimeEnvironment.getApplication();
    GameCategoryListActivity.start(app, "home");
    Intent intent = shadowOf(app).getNextStartedActivity();
    GameCategoryListActivity activity = Robolectric.buildActivity(GameCategoryListActivity.class, intent).setup().get();

    ViewGroup tabs = activity.findViewById(R.id.tabs);
    // The pager's adapter is set only after the categories arrive, so it is checked for null
    // before its count of 2.
    UiWait.until(() -> ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter() != null
        && ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount() == 2);
    // The tab container's first child is the strip that holds one TextView per tab; it fills
    // separately, so its count is waited on too.
    ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
    UiWait.until(() -> strip.getChildCount() == 2);
    // The labels follow the order the categories were added on the server.
    assertEquals("MOBA", ((TextView) strip.getChildAt(0)).getText().toString());
    assertEquals("Role playing", ((TextView) strip.getChildAt(1)).getText().toString());
    // Arena Five belongs to moba, the first category, and the test waits for it anywhere in the
    // window.
    UiWait.until(() -> UiWait.shows(activity.getWindow().getDecorView(), "Arena Five"));
  }
}
