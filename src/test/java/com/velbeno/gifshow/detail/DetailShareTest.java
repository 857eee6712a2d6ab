/*
 * Checks two items of the share panel that opens from the detail screen's forward icon. Each tap
 * goes through DetailScreens.tapInSharePanel, which waits for the panel and clicks the item by its
 * label. The test then reads the clipboard and the next started activity to confirm that each
 * action carried the opened photo's id.
 */
package com.velbeno.gifshow.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.activity.ReportActivity;
import com.velbeno.gifshow.gamelive.UiWait;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The detail's share icon opens the share panel: copy link fills the clipboard, report opens the report page. */
@RunWith(RobolectricTestRunner.class)
public class DetailShareTest {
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
  public void copyLinkAndReportFromTheSharePanel() throws Exception {
    // The user is logged in before the detail opens, so the screen starts with the session already
    // in place.
    DetailScreens.login(mApi, "104", "fan");
    DetailScreens screens = DetailScreens.openFromHomeFeed(mApi, 0);
    Map<String, Object> photo = mApi.feeds.photos.get(0);

    DetailScreens.tapInSharePanel(screens.detail, forward(screens), R.string.copylink);
    ClipboardManager clipboard = (ClipboardManager) screens.detail.getSystemService(Context.CLIPBOARD_SERVICE);
    // The clipboard may be filled after the tap returns, so it is polled before it is read.
    UiWait.until(() -> clipboard.hasPrimaryClip());
    String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    assertTrue(link, link.contains("cc=share_copylink"));
    // The photoId query parameter of the copied link must equal the photo_id of the feed item the
    // detail shows.
    assertEquals(link, photo.get("photo_id"), Uri.parse(link).getQueryParameter("photoId"));

    DetailScreens.tapInSharePanel(screens.detail, forward(screens), R.string.inform);
    // Robolectric records started intents instead of launching them; the report tap's intent is
    // taken from that record.
    Intent report = shadowOf(screens.detail).getNextStartedActivity();
    assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
    String url = report.getStringExtra("web_url");
    assertTrue(url, url.contains("photoId=" + photo.get("photo_id")));
  }

  /**
   * The icon is looked up in the pager's current page each time, because it belongs to the shown
   * page's fragment and not to the activity's own layout.
   */
  private static View forward(DetailScreens screens) {
    return screens.detail.slidePlayViewPager.getCurrentFragment().getView().findViewById(R.id.forward_icon);
  }
}
