/*
 * Tests a feed video's detail screen against a fresh API stub server per test, started in setUp
 * and stopped in tearDown. One test logs in as user 104, opens the first home-feed video, taps
 * like and follow, and waits for the server's records to change. The other switches to the Russian
 * locale, sets the first video's view count to 111, logs in as its author, and reads the rendered
 * count.
 */
package com.velbeno.gifshow.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.gamelive.UiWait;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The like and follow buttons of a feed video's detail reach the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DetailActionsTest {
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  @Test
  public void likeAndFollowFromTheDetail() throws Exception {
    DetailScreens.login(mApi, "104", "fan");
    DetailScreens screens = DetailScreens.openFromHomeFeed(mApi, 0);
    // The like check reads like_count and liked from this same map, so it relies on the server's
    // like handler updating the first feed item in place.
    Map<String, Object> photo = mApi.feeds.photos.get(0);
    View page = screens.detail.slidePlayViewPager.getCurrentFragment().getView();

    page.findViewById(R.id.like_icon).performClick();
    // UiWait.until keeps polling until the count is 1, so the liked flag, stored as 1 rather than
    // true, is only checked once the request has landed.
    UiWait.until(() -> Integer.valueOf(1).equals(photo.get("like_count")));
    assertEquals(1, photo.get("liked"));

    page.findViewById(R.id.follow).performClick();
    // Following is checked for the viewer "104" and the video's author taken from the feed item.
    UiWait.until(() -> mApi.profiles.isFollowing("104", (String) photo.get("user_id")));
    assertTrue(mApi.profiles.isFollowing("104", (String) photo.get("user_id")));
  }

  /** In Russian, the author's own video with 111 views shows the genitive plural, as 11 to 14 take it. */
  @Test
  @Config(qualifiers = "ru")
  public void theAuthorSeesHerViewCountInRussian() throws Exception {
    Map<String, Object> photo = mApi.feeds.photos.get(0);
    // The count is changed before login and opening, so the detail page is built from 111.
    photo.put("view_count", 111);
    DetailScreens.login(mApi, (String) photo.get("user_id"), "player1");
    DetailScreens screens = DetailScreens.openFromHomeFeed(mApi, 0);
    View page = screens.detail.slidePlayViewPager.getCurrentFragment().getView();

    assertEquals("111 просмотров", ((TextView) page.findViewById(R.id.created)).getText().toString());
  }
}
