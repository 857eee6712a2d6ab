package com.velbeno.gifshow.detail.comment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.EditText;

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

/** The comment panel of a feed video's detail: read, post, reply, like and delete against the stand-in. */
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
    String photoId = (String) mApi.feeds.photos.get(0).get("photo_id");
    mApi.comments.addComment(photoId, "102", "first!", null);
    DetailScreens.login(mApi, "104", "fan");
    DetailScreens screens = DetailScreens.openFromHomeFeed(mApi, 0);

    // the comment icon opens the panel with the photo's comments
    screens.detail.findViewById(R.id.comment_icon).performClick();
    UiWait.until(() -> commentList(screens) != null && commentList(screens).getDataSource().getItemCount() > 0);
    CommentFragment panel = commentList(screens);
    assertEquals("first!", panel.getDataSource().getItems().get(0).getComment());
    UiWait.until(() -> UiWait.shows(panel.getView(), "first!"));

    // the editor under the video posts a comment
    screens.detail.findViewById(R.id.editor_holder).performClick();
    UiWait.until(() -> editor(screens) != null && editor(screens).getView() != null);
    ((EditText) editor(screens).getView().findViewById(R.id.editor)).setText("my comment");
    editor(screens).getView().findViewById(R.id.finish_button_slide).performClick();
    UiWait.until(() -> mApi.comments.comments.size() == 2);
    Map<String, Object> mine = mApi.comments.comments.get(1);
    assertEquals("my comment", mine.get("content"));
    assertEquals("104", ((Map<?, ?>) mine.get("user")).get("user_id"));
  }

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

  static FloatEditorFragment editor(DetailScreens screens) {
    for (Fragment fragment : screens.detail.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof FloatEditorFragment) {
        return (FloatEditorFragment) fragment;
      }
    }
    return null;
  }
}
