/*
 * Exercises the comment panel of the detail screen against the comments and profiles that TestApi
 * keeps. Each test seeds a comment, logs a user in and opens the detail, then acts through clicks.
 * It polls with UiWait until the server's lists show the effect. The helpers find the
 * CommentFragment inside a page fragment's child manager, the FloatEditorFragment in the
 * activity's manager, a list row by its text, and an item in the menu dialog shown last. The steps
 * of the first test build on each other, so the counts and indexes it checks hold only in that
 * order.
 */
package com.velbeno.gifshow.detail.comment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.detail.DetailScreens;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.gamelive.UiWait;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The comment panel of a feed video's detail: read, post, reply, like, delete and blacklist against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DetailCommentsTest {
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
  public void readPostReplyLikeAndDeleteComments() throws Exception {
    // The photo id is read from the first feed item, the one that openFromHomeFeed with index 0
    // opens.
    String photoId = (String) mApi.feeds.photos.get(0).get("photo_id");
    // One comment by user 102 exists before the panel loads, so the list has an item to wait for.
    mApi.comments.addComment(photoId, "102", "first!", null);
    DetailScreens.login(mApi, "104", "fan");
    DetailScreens screens = DetailScreens.openFromHomeFeed(mApi, 0);

    // the comment icon opens the panel with the photo's comments
    screens.detail.findViewById(R.id.comment_icon).performClick();
    // The fragment is null until the panel's view exists, and its data source may still be empty,
    // so the wait needs both conditions.
    UiWait.until(() -> commentList(screens) != null && commentList(screens).getDataSource().getItemCount() > 0);
    CommentFragment panel = commentList(screens);
    assertEquals("first!", panel.getDataSource().getItems().get(0).getComment());
    // Loaded data does not yet mean bound rows, so the wait also covers the text showing in the
    // panel's view.
    UiWait.until(() -> UiWait.shows(panel.getView(), "first!"));

    // the editor under the video posts a comment
    screens.detail.findViewById(R.id.editor_holder).performClick();
    UiWait.until(() -> editor(screens) != null && editor(screens).getView() != null);
    ((EditText) editor(screens).getView().findViewById(R.id.editor)).setText("my comment");
    editor(screens).getView().findViewById(R.id.finish_button_slide).performClick();
    // The server now holds two comments: the seeded one at index 0 and the new one at index 1.
    UiWait.until(() -> mApi.comments.comments.size() == 2);
    Map<String, Object> mine = mApi.comments.comments.get(1);
    assertEquals("my comment", mine.get("content"));
    // The posted comment carries the id of the user who logged in, 104.
    assertEquals("104", ((Map<?, ?>) mine.get("user")).get("user_id"));

    // a tap on the other user's comment offers a reply; the reply hangs under that comment
    UiWait.until(() -> row(panel, "first!") != null);
    row(panel, "first!").findViewById(R.id.comment_frame).performClick();
    menuItem("Reply").performClick();
    // the menu opens the reply editor 200 ms later
    org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
    UiWait.until(() -> editor(screens) != null && editor(screens).getView() != null);
    ((EditText) editor(screens).getView().findViewById(R.id.editor)).setText("thanks");
    editor(screens).getView().findViewById(R.id.finish_button_slide).performClick();
    UiWait.until(() -> mApi.comments.comments.size() == 3);
    assertEquals("thanks", mApi.comments.comments.get(2).get("content"));
    // The seeded comment is expected to have the id "1" on the server, and the reply must point to
    // it.
    assertEquals("1", mApi.comments.comments.get(2).get("replyToCommentId"));

    // the heart on a comment likes it
    row(panel, "first!").findViewById(R.id.comment_like_frame).performClick();
    // Likers are kept per photo and comment id, so this reads the likes of the seeded comment "1".
    UiWait.until(() -> mApi.comments.likers(photoId, "1").contains("104"));
    // Comparing the whole list also shows that the one tap liked the comment exactly once.
    assertEquals(java.util.Collections.singletonList("104"), mApi.comments.likers(photoId, "1"));

    // the author removes her own comment
    UiWait.until(() -> row(panel, "my comment") != null);
    // A tap on a comment the signed-in user wrote is expected to offer Remove.
    row(panel, "my comment").findViewById(R.id.comment_frame).performClick();
    menuItem("Remove").performClick();
    // After the removal, the seeded comment and the reply remain, and the reply moves from index 2
    // to index 1.
    UiWait.until(() -> mApi.comments.comments.size() == 2);
    assertEquals("first!", mApi.comments.comments.get(0).get("content"));
    assertEquals("thanks", mApi.comments.comments.get(1).get("content"));
    // The row must also leave the panel's list, not only the server's data.
    UiWait.until(() -> row(panel, "my comment") == null);
  }

  @Test
  public void photoOwnerBlacklistsACommenter() throws Exception {
    String photoId = (String) mApi.feeds.photos.get(0).get("photo_id");
    // The photo's owner is recorded as user 101, the user who logs in next, so the comment menu is
    // expected to offer the blacklist item.
    mApi.comments.addComment(photoId, "102", "spam", null).put("photo_user_id", "101");
    DetailScreens.login(mApi, "101", "owner");
    DetailScreens screens = DetailScreens.openFromHomeFeed(mApi, 0);
    screens.detail.findViewById(R.id.comment_icon).performClick();
    UiWait.until(() -> commentList(screens) != null && row(commentList(screens), "spam") != null);
    row(commentList(screens), "spam").findViewById(R.id.comment_frame).performClick();
    menuItem("Add to blacklist").performClick();
    // The owner 101 must now block the commenter 102.
    UiWait.until(() -> mApi.profiles.isBlocked("101", "102"));
  }

  /** The list row showing the comment text (scrolled into view), or null. */
  static View row(CommentFragment panel, String text) {
    RecyclerView list = panel.getRecyclerView();
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      list.scrollToPosition(i);
      org.robolectric.shadows.ShadowLooper.idleMainLooper();
      View child = list.getLayoutManager().findViewByPosition(i);
      if (child != null && child.findViewById(R.id.comment_frame) != null && find(child, text) != null) {
        return child;
      }
    }
    return null;
  }

  /** The row of the menu dialog shown last that reads text. */
  public static View menuItem(String text) throws Exception {
    // The dialog may be created after the click returns, so the wait requires it to be both
    // present and showing.
    UiWait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    // Returns null if no view in the dialog reads exactly text.
    return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
  }

  private static View find(View root, String text) {
    // contentEquals compares the full text, so a label that only contains text does not match.
    if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
      return root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = find(((ViewGroup) root).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * The panel sits in a page fragment's child manager, so both levels are searched. A panel
   * without a view counts as absent.
   */
  static CommentFragment commentList(DetailScreens screens) {
    for (Fragment page : screens.detail.getSupportFragmentManager().getFragments()) {
      for (Fragment child : page.getChildFragmentManager().getFragments()) {
        if (child instanceof CommentFragment && child.getView() != null) {
          return (CommentFragment) child;
        }
      }
    }
    return null;
  }

  /**
   * Returns the first FloatEditorFragment whether or not its view exists, so callers check getView
   * themselves.
   */
  static FloatEditorFragment editor(DetailScreens screens) {
    for (Fragment fragment : screens.detail.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof FloatEditorFragment) {
        return (FloatEditorFragment) fragment;
      }
    }
    return null;
  }
}
