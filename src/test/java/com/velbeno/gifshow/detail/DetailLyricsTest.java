/*
 * Tests a karaoke song photo's detail screen, with an API stub server and a web server started per
 * test and stopped in reverse order. openSong serves a six-second MP4 and writes a two-line LRC
 * file into the cache directory. It copies the first feed item, swaps its media for "single" and
 * "karaoke" entries, parses the result with the app's API Gson into a QPhoto, and opens the detail
 * from HomeActivity the way the app does. The tests then check the current lyric line after 1.5 s,
 * pause and resume through the play control, and the expanded title's top margin in slide play.
 */
package com.velbeno.gifshow.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.detail.comment2.PhotoDetailFragment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.lrc.LyricsView;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A karaoke song photo (a picture with music) shows its lyrics in step with the music's position; its play
 * control pauses and resumes the music.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailLyricsTest {
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
    // The web server hosts the song file that the photo's "single" entry points at.
    mApi.web.start(0);
  }

  @After
  public void tearDown() {
    mApi.web.stop();
    mApi.stop();
  }

  @Test
  public void lyricsFollowTheMusic() throws Exception {
    PhotoDetailActivity detail = openSong();
    LyricsView lyrics = detail.findViewById(R.id.lyric_collapse);
    UiWait.until(() -> lyrics != null && lyrics.isShown());
    // mCurrentLine is private, so it is read by reflection. Line indexes start at 0, so index 1 is
    // the "[00:01.00] second line" entry.
    java.lang.reflect.Field line = LyricsView.class.getDeclaredField("mCurrentLine");
    line.setAccessible(true);
    // the song plays on: a second and a half later the second line is the current one
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
    // 1.5 s of looper time is past the second line's 1.00 s stamp, so the index should move from 0
    // to 1. UiWait keeps polling in case the view catches up later.
    UiWait.until(() -> line.getInt(lyrics) == 1);
  }

  /** The play control pauses the song, and a second tap plays it on. */
  @Test
  public void playControlPausesAndResumesTheSong() throws Exception {
    PhotoDetailActivity detail = openSong();
    PhotoDetailFragment page = (PhotoDetailFragment) detail.slidePlayViewPager.getCurrentFragment();
    // The player is taken from the page's caller context, so the test watches the same player the
    // control acts on.
    KwaiMediaPlayerHolder song = page.callerContext.playerController.player;
    UiWait.until(() -> song.isPlaying());

    View control = page.getView().findViewById(R.id.player_control_btn);
    control.performClick();
    UiWait.until(() -> !song.isPlaying());
    control.performClick();
    UiWait.until(() -> song.isPlaying());
    // After a pause and a resume, the control ends up selected while the song plays.
    assertTrue(control.isSelected());
  }

  /** In slide play the expanded lyrics' song title sits 80dp from the top. */
  @Test
  public void expandedTitleSitsLowerInSlidePlay() throws Exception {
    PhotoDetailActivity detail = openSong();
    assertTrue(detail.slidePlayEnabled);
    TextView title = detail.slidePlayViewPager.getCurrentFragment().getView().findViewById(R.id.soundtrack_title);
    // The test waits until the margin is no longer 0 before comparing it with 80 dp converted to
    // pixels.
    UiWait.until(() -> ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).topMargin != 0);
    assertEquals(DimenUtils.dpToPx(80), ((ViewGroup.MarginLayoutParams) title.getLayoutParams()).topMargin);
  }

  /** Opens a karaoke song photo's detail screen as the app does. */
  private PhotoDetailActivity openSong() throws Exception {
    // a 6 s song
    mApi.web.putPage("/song.mp4", DetailScreens.sixSecondMp4());
    // The karaoke entry below names this file by its absolute path, paired with an empty cdn.
    File lrc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "song.lrc");
    Files.write(lrc.toPath(), "[00:00.00]first line\n[00:01.00]second line\n".getBytes(StandardCharsets.UTF_8));

    // A copy of the feed item, so the server's own map stays unchanged. Removing main_url and
    // main_mv_urls leaves "single" and "karaoke" as the item's media.
    Map<String, Object> item = new LinkedHashMap<>(mApi.feeds.photos.get(0));
    item.remove("main_url");
    item.remove("main_mv_urls");
    Map<String, Object> host = new LinkedHashMap<>();
    // The single entry's cdn is the web server's address, and its cover and music paths are joined
    // to it.
    host.put("cdn", "http://" + mApi.web.host());
    Map<String, Object> single = new LinkedHashMap<>();
    single.put("cdnList", Collections.singletonList(host));
    single.put("list", Collections.singletonList("/pages/cover.jpg"));
    single.put("music", "/pages/song.mp4");
    item.put("single", single);
    Map<String, Object> local = new LinkedHashMap<>();
    local.put("cdn", "");
    Map<String, Object> karaoke = new LinkedHashMap<>();
    karaoke.put("cdnList", Collections.singletonList(local));
    karaoke.put("lrc", lrc.getAbsolutePath());
    karaoke.put("music", "/pages/song.mp4");
    item.put("karaoke", karaoke);
    // The map is written to JSON and read back with the app's API Gson, so the QPhoto is built as
    // from a server reply. isKtvSong confirms the karaoke entry was picked up.
    QPhoto photo = ApiGsonConfig.typeAdaptedGson.fromJson(ApiGsonConfig.typeAdaptedGson.toJson(item), QPhoto.class);
    assertTrue(photo.isKtvSong());

    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    // startWithTransition only asks home to start the detail. The intent is taken from home's
    // recorded starts and the activity is built from it by hand.
    PhotoDetailActivity.startWithTransition(new PhotoDetailActivity.PhotoDetailParam(home, photo));
    Intent intent = shadowOf(home).getNextStartedActivity();
    return Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
  }
}
