package com.velbeno.gifshow.detail.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.media.player.PhotoPlayerConfig;
import com.velbeno.gifshow.media.player.PlayerConfigModel;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.utility.StringUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * A feed video opened in the photo detail screen starts the player on the photo's URL; with the
 * player's own cache off in the server's player config, through the video proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetailPlayTest {
  private TestApi api;

  @Before
  public void startServer() throws Exception {
    api = TestApi.start(RuntimeEnvironment.getApplication());
    // the player config the start applies (nothing in this version stores one): player cache off
    PhotoPlayerConfig.updateConfig(playerConfig("{\"enableCache\":false}"));
  }

  @After
  public void stopServer() {
    PhotoPlayerConfig.updateConfig(playerConfig("{}"));
    api.stop();
  }

  private static PlayerConfigModel playerConfig(String abtestJson) {
    return ApiGsonConfig.typeAdaptedGson.fromJson(
        ApiGsonConfig.typeAdaptedGson.toJson(java.util.Collections.singletonMap("abtestJson", abtestJson)), PlayerConfigModel.class);
  }

  @Test
  @SuppressWarnings("unchecked")
  public void openingAFeedVideoStartsThePlayerOnItsUrl() throws Exception {
    Map<String, Object> item = api.feeds.photos.get(0);
    item.put("main_url", "http://" + api.host() + "/video/" + item.get("photo_id") + ".mp4");
    ((Map<String, Object>) ((List<?>) item.get("main_mv_urls")).get(0)).put("url", item.get("main_url"));
    QPhoto photo = ApiGsonConfig.typeAdaptedGson.fromJson(
        ApiGsonConfig.typeAdaptedGson.toJson(item), QPhoto.class);

    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    PhotoDetailActivity.startWithTransition(new PhotoDetailActivity.PhotoDetailParam(home, photo));
    DetailVideoPlayModule module = DetailVideoPlayModule.accelerators.get(photo.getPhotoId());
    Intent intent = shadowOf(home).getNextStartedActivity();
    Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup();

    UiWait.until(() -> module.player.getDataSource() != null && module.player.isPlaying());
    assertEquals(item.get("main_url"), module.playUrl);
    assertEquals(module.playSource, module.player.getDataSource());
    // the proxy's URL for the video: its loopback address, the video's URL and its cache key
    assertTrue(GifshowApplication.getProxyManager().isRunning());
    String proxyPath = "/" + StringUtils.urlEncode(module.playUrl) + "/" + module.cacheKey;
    assertTrue(module.playSource, module.playSource.startsWith("http://127.0.0.1:") && module.playSource.endsWith(proxyPath));
  }
}
