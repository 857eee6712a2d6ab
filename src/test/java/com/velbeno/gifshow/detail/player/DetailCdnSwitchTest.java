/*
 * Checks that the detail player falls back along a photo's main_mv_urls list. The first entry
 * points at a loopback port with no listener, and the second at the api's own video path. The test
 * waits until the play module's playUrl equals the second URL while the player is playing.
 */
package com.velbeno.gifshow.detail.player;

import static org.junit.Assert.assertEquals;

import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.detail.DetailScreens;
import com.velbeno.gifshow.gamelive.UiWait;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video whose first CDN host fails to download plays from the next host of its list. */
@RunWith(RobolectricTestRunner.class)
public class DetailCdnSwitchTest {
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
  public void aFailedDownloadSwitchesToTheNextCdnHost() throws Exception {
    // a loopback port nothing listens on
    int closedPort;
    // Binding port 0 gets a free port from the system. Closing the socket at the end of the try
    // frees the port, so connections to it are refused as long as nothing else binds it.
    try (ServerSocket socket = new ServerSocket(0)) {
      closedPort = socket.getLocalPort();
    }
    Map<String, Object> photo = mApi.feeds.photos.get(0);
    String good = "http://" + mApi.host() + "/video/" + photo.get("photo_id") + ".mp4";
    String bad = "http://localhost:" + closedPort + "/video/" + photo.get("photo_id") + ".mp4";
    List<Map<String, Object>> cdns = new ArrayList<>();
    cdns.add(cdn("localhost", bad));
    cdns.add(cdn("127.0.0.1", good));
    // main_url is set to the failing URL as well, so the first attempt goes to the closed port.
    photo.put("main_url", bad);
    photo.put("main_mv_urls", cdns);

    DetailScreens screens = DetailScreens.openFromHomeFeed(mApi, 0);
    DetailVideoPlayModule module = screens.module;
    // Both conditions are needed, because playUrl can change before playback begins.
    UiWait.until(() -> good.equals(module.playUrl) && module.player.isPlaying());
    assertEquals(good, module.playUrl);
  }

  /**
   * A LinkedHashMap keeps the keys in the order they are put, cdn then url.
   */
  private static Map<String, Object> cdn(String host, String url) {
    Map<String, Object> cdn = new LinkedHashMap<>();
    cdn.put("cdn", host);
    cdn.put("url", url);
    return cdn;
  }
}
