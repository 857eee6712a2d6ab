/*
 * Tests the slide pager of the detail screen opened from the home feed's first item. Moving to the
 * next page must show the feed's second video. A caption holding two user mentions must show with
 * the markup reduced to names, each name covered by a ClickableLinkSpan. The caption helper walks
 * the view tree depth first to find the label. Each check waits with UiWait.until, because the
 * pager's pages and text fill in after the screen starts.
 */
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
    // The adapter must hold more than one page before the move, or setCurrentItem with the next
    // index would have no page to reach.
    UiWait.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
    // The detail opened at index 0, so its current photo is expected to carry the first feed
    // item's caption.
    assertEquals("video 1", pager.getCurrPhoto().getCaption());

    // a slide ends in the pager moving to the next page
    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    // The smooth scroll settles after the call returns, so the caption is polled until it changes.
    UiWait.until(() -> "video 2".equals(pager.getCurrPhoto().getCaption()));
    assertEquals("video 2", pager.getCurrPhoto().getCaption());
  }

  /** A video's caption naming two users shows both by name, each a link to that user. */
  @Test
  public void captionNamingTwoUsersShowsBothAsLinks() throws Exception {
    // The mention markup is written into the feed item before the detail opens, so the screen
    // reads this caption.
    mApi.feeds.photos.get(0).put("caption", "@ann(O201) and @bob(O202)");
    DetailScreens screens = DetailScreens.openFromHomeFeed(mApi, 0);
    // The label is found by the prefix "@ann" because the shown text starts with the first
    // mention.
    UiWait.until(() -> caption(screens.detail.getWindow().getDecorView(), "@ann") != null);
    android.text.Spanned shown = (android.text.Spanned) caption(screens.detail.getWindow().getDecorView(), "@ann");
    // For example, "@ann(O201) and @bob(O202)" must show as "@ann and @bob", with the
    // parenthesised ids dropped.
    assertEquals("@ann and @bob", shown.toString());
    com.velbeno.gifshow.util.ClickableLinkSpan[] links =
        shown.getSpans(0, shown.length(), com.velbeno.gifshow.util.ClickableLinkSpan.class);
    // The TreeSet sorts the linked texts, so the check does not depend on the order in which
    // getSpans returns the spans.
    java.util.Set<String> linked = new java.util.TreeSet<>();
    for (com.velbeno.gifshow.util.ClickableLinkSpan link : links) {
      linked.add(shown.subSequence(shown.getSpanStart(link), shown.getSpanEnd(link)).toString());
    }
    assertEquals("[@ann, @bob]", linked.toString());
  }

  /** The text of a caption label under root that starts with prefix, or null. */
  private static CharSequence caption(android.view.View root, String prefix) {
    // Only a TextView with the id label whose text starts with prefix counts. Other label views,
    // such as those of other pages, are passed by.
    if (root instanceof android.widget.TextView && root.getId() == com.kwai.android.gzone.R.id.label
        && ((android.widget.TextView) root).getText().toString().startsWith(prefix)) {
      return ((android.widget.TextView) root).getText();
    }
    // Children are searched in order and the first match wins. The walk returns null when no view
    // in the tree matches.
    if (root instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
        CharSequence found = caption(((android.view.ViewGroup) root).getChildAt(i), prefix);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
