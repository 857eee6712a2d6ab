/*
 * Checks the live mark on the detail of a feed video whose author is live, using the API and live
 * servers from the LiveRooms.Servers rule. The test opens the first home-feed video and waits for
 * the mark to show. It checks that the live-by-author request named author 101, then taps the mark
 * and builds the started LivePlayActivity. Finally it waits until the live server sees an entry to
 * the same stream id as the feed item.
 */
package com.velbeno.gifshow.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.stub.LiveStubHandlers;
import com.velbeno.plugin.live.LivePlayActivity;
import com.velbeno.plugin.live.LiveRooms;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A feed video of an author who is live: its detail shows the live mark, which opens the author's live room. */
@RunWith(RobolectricTestRunner.class)
public class DetailAuthorLiveTest {
  @Rule
  public final LiveRooms.Servers servers = new LiveRooms.Servers();

  @Test
  public void theLiveMarkOfALiveAuthorOpensTheirRoom() throws Exception {
    // the first video is player1's, who is live
    DetailScreens screens = DetailScreens.openFromHomeFeed(servers.api, 0);
    // The live item is found by author 101 and a liveStreamId rather than by index, and its stream
    // id is what the entered room must match.
    Map<String, Object> live = servers.api.feeds.photos.stream()
        .filter(item -> "101".equals(item.get("user_id")) && item.containsKey("liveStreamId")).findFirst().get();
    View mark = screens.detail.slidePlayViewPager.getCurrentFragment().getView().findViewById(R.id.live_button);
    UiWait.until(() -> mark.isShown());
    // Only the first request to LIVE_BY_AUTHOR is checked, and its authorId must be "101".
    assertEquals("101", servers.api.server.requests.stream()
        .filter(r -> r.path.equals(LiveStubHandlers.LIVE_BY_AUTHOR)).findFirst().get().param("authorId"));

    mark.performClick();
    // The tap only records the start request. The room exists once the activity is built from that
    // intent on the next line.
    Intent intent = shadowOf(screens.detail).getNextStartedActivity();
    Robolectric.buildActivity(LivePlayActivity.class, intent).setup();
    assertEquals(live.get("liveStreamId"), LiveRooms.awaitEnter(servers.live).liveStreamId);
  }
}
