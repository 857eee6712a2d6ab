package com.velbeno.gifshow.detail;

import static org.junit.Assert.assertEquals;

import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;
import com.velbeno.gifshow.gamelive.UiWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sliding up in a feed video's detail shows the feed's next video. */
@RunWith(RobolectricTestRunner.class)
public class DetailSlideTest {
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
  public void slidingShowsTheFeedsNextVideo() throws Exception {
    DetailScreens screens = DetailScreens.openFromHomeFeed(mApi, 0);
    SlidePlayViewPager pager = screens.detail.slidePlayViewPager;
    UiWait.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
    assertEquals("video 1", pager.getCurrPhoto().getCaption());

    // a slide ends in the pager moving to the next page
    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    UiWait.until(() -> "video 2".equals(pager.getCurrPhoto().getCaption()));
    assertEquals("video 2", pager.getCurrPhoto().getCaption());
  }
}
