/*
 * Covers game reviews against the stub server: the game detail's review tab, the review detail
 * page with its comments, liking, replying and removing, and the edit page that uploads a picture
 * and publishes. Before each test the server holds user "8" and game "1". Reviews and comments are
 * seeded through api.reviews, which also stores what the app posts, so assertions read its
 * reviews, comments and pictures once UiWait has seen the change. openReview reuses
 * GameDetailTest.openDetail on the review tab, clicks the row holding a given text and builds the
 * detail activity that click started.
 */
package com.velbeno.gifshow.game.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.detail.DetailScreens;
import com.velbeno.gifshow.detail.comment.DetailCommentsTest;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.gamelive.activity.GameReviewEditActivity;
import com.velbeno.gifshow.plugin.impl.gamedetail.GameDetailPlugin;
import com.velbeno.utility.impl.ImplRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Game reviews: the game detail's review tab lists the server's reviews; one opens its detail page, which asks for its comments. */
@RunWith(RobolectricTestRunner.class)
public class GameReviewTest {
  /**
   * Holds the stub API started for this test.
   */
  private TestApi api;

  @Before
  public void startServer() throws Exception {
    api = TestApi.start(RuntimeEnvironment.getApplication());
    // User 8 writes every seeded review and the comment that belongs to another player.
    api.server.addUser("8", "reviewer");
    api.server.gameZone.addCategory("moba", "MOBA");
    api.server.gameZone.addGame("1", "Arena Five", "moba");
  }

  @After
  public void stopServer() {
    api.stop();
  }

  /** Opens a review's detail page the way the review tab's row does. */
  private GameReviewDetailActivity openReview(String text) throws Exception {
    // The tab loads its list after setup, so the test waits for the text, clicks the row that
    // holds it and builds the detail from the intent that click recorded.
    GameDetailActivity detail = GameDetailTest.openDetail(GameDetailPlugin.GAME_DETAIL_TAB_REVIEW);
    View root = detail.getWindow().getDecorView();
    UiWait.until(() -> UiWait.shows(root, text));
    UiWait.itemOf(UiWait.find(root, text)).performClick();
    return Robolectric.buildActivity(GameReviewDetailActivity.class, shadowOf(detail).getNextStartedActivity())
        .setup().get();
  }

  @Test
  public void reviewDetailListsItsComments() throws Exception {
    // addReview returns the stored review's map, and its reviewId is the key comments are filed
    // under.
    String reviewId = (String) api.reviews.addReview("1", "8", "Great laning", "Fast matches, fair heroes", 9)
        .get("reviewId");
    api.reviews.addComment(reviewId, "8", "agreed on the heroes");

    // The comment arrives with a separate request after the page opens, so the test polls for it.
    View page = openReview("Fast matches, fair heroes").getWindow().getDecorView();
    UiWait.until(() -> UiWait.shows(page, "agreed on the heroes"));
  }

  /** Text that follows a picture tag directly keeps its first letter on the review's page. */
  @Test
  public void reviewTextRightAfterAPictureKeepsItsFirstLetter() throws Exception {
    // The picture tag runs straight into the text with no space, so an extra character lost at the
    // join would break both the row lookup in openReview and the check below.
    api.reviews.addReview("1", "8", "Great laning", "<img src=\"pic1\" />Fast matches, fair heroes", 9);

    View page = openReview("Fast matches, fair heroes").getWindow().getDecorView();
    UiWait.until(() -> UiWait.shows(page, "Fast matches, fair heroes"));
  }

  @Test
  @Config(qualifiers = "h1600dp") // a screen tall enough to lay out every comment row
  public void reviewDetailLikesRepliesAndDeletes() throws Exception {
    // Logging in as user 9 makes "my first take" the player's own comment and "agreed on the
    // heroes" someone else's.
    DetailScreens.login(api, "9", "player");
    String reviewId = (String) api.reviews.addReview("1", "8", "Great laning", "Fast matches, fair heroes", 9)
        .get("reviewId");
    // The other player's comment id is kept so the reply can be checked to point at it.
    String otherId = (String) api.reviews.addComment(reviewId, "8", "agreed on the heroes").get("commentId");
    api.reviews.addComment(reviewId, "9", "my first take");
    GameReviewDetailActivity review = openReview("Fast matches, fair heroes");
    View page = review.getWindow().getDecorView();
    UiWait.until(() -> UiWait.shows(page, "my first take"));

    // the thumb under the review likes it
    review.findViewById(R.id.up_icon).performClick();
    // The like is checked on the server: the first review stored for game 1 must hold likeStatus
    // 1; Integer.valueOf is used because the map's values are plain objects.
    UiWait.until(() -> Integer.valueOf(1).equals(api.reviews.reviews.get("1").get(0).get("likeStatus")));

    // a tap on another player's comment offers a reply
    UiWait.itemOf(UiWait.find(page, "agreed on the heroes")).findViewById(R.id.comment_frame).performClick();
    // The menu opened by the tap is searched by item text through the comments test's helper.
    DetailCommentsTest.menuItem("Reply").performClick();
    // Advances the main looper 300 ms, so work posted with a delay after the menu click runs
    // before the editor fragment is looked up.
    ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    UiWait.until(() -> UiWait.fragment(review.getSupportFragmentManager(), FloatEditorFragment.class) != null);
    View editor = UiWait.fragment(review.getSupportFragmentManager(), FloatEditorFragment.class).getView();
    ((EditText) editor.findViewById(R.id.editor)).setText("thanks");
    editor.findViewById(R.id.finish_button_slide).performClick();
    // The reply is the third comment, after the two seeded ones, so it sits at index 2.
    UiWait.until(() -> api.reviews.comments.get(reviewId).size() == 3);
    Map<String, Object> reply = api.reviews.comments.get(reviewId).get(2);
    assertEquals("thanks", reply.get("content"));
    assertEquals(otherId, reply.get("replyToCommentId"));

    // the player removes her own comment
    UiWait.itemOf(UiWait.find(page, "my first take")).findViewById(R.id.comment_frame).performClick();
    // Remove is chosen from the same menu, this time on the logged-in player's own comment.
    DetailCommentsTest.menuItem("Remove").performClick();
    // Both the server's list and the page must drop the comment, and the one left first is the
    // other player's.
    UiWait.until(() -> api.reviews.comments.get(reviewId).size() == 2 && !UiWait.shows(page, "my first take"));
    assertEquals("agreed on the heroes", api.reviews.comments.get(reviewId).get(0).get("content"));
  }

  @Test
  public void writingAReviewUploadsItsPictureAndPublishes() throws Exception {
    // The review is published as the logged-in user 9.
    DetailScreens.login(api, "9", "player");
    Application app = RuntimeEnvironment.getApplication();
    // The storage permission is granted before the edit page opens, so a check for it there finds
    // it held.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // Writes a real 64 by 64 JPEG into the cache directory, so the picked URI points at a readable
    // image.
    File photo = new File(app.getCacheDir(), "shot.jpg");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    GameDetailActivity detail = GameDetailTest.openDetail(GameDetailPlugin.GAME_DETAIL_TAB_REVIEW);
    // The review button may be missing or hidden until the tab has loaded, so both are checked.
    UiWait.until(() -> detail.findViewById(R.id.game_detail_review) != null
        && detail.findViewById(R.id.game_detail_review).isShown());
    detail.findViewById(R.id.game_detail_review).performClick();
    // peek waits without consuming the intent; the get on the next line takes it.
    UiWait.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
    GameReviewEditActivity edit = Robolectric.buildActivity(GameReviewEditActivity.class,
        shadowOf(detail).getNextStartedActivity()).setup().get();
    // the photo icon takes clicks once the page's presenters have bound it
    UiWait.until(() -> edit.findViewById(R.id.content_edit) != null
        && shadowOf((View) edit.findViewById(R.id.photo_icon)).getOnClickListener() != null);

    ((EditText) edit.findViewById(R.id.title_edit)).setText("Worth it");
    ((EditText) edit.findViewById(R.id.content_edit)).setText("Matches are short and the heroes are fair to learn.");
    // The photo icon starts a picker activity, and the test answers it with RESULT_OK and the
    // photo's file URI, as a picker would.
    edit.findViewById(R.id.photo_icon).performClick();
    UiWait.until(() -> shadowOf(edit).peekNextStartedActivity() != null);
    Intent pick = shadowOf(edit).getNextStartedActivity();
    shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    // right_text publishes, after which the review is stored on the server under game 1.
    edit.findViewById(R.id.right_text).performClick();
    UiWait.until(() -> api.reviews.reviews.get("1") != null);
    Map<String, Object> review = api.reviews.reviews.get("1").get(0);
    assertEquals("Worth it", review.get("caption"));
    // the text goes with the uploaded picture's id in place of the local file
    String content = (String) review.get("content");
    // The content itself is the failure message. It must keep the typed text and the first
    // uploaded picture's id, with no ".jpg" file name left in it.
    assertTrue(content, content.contains("Matches are short") && content.contains(api.reviews.pictures.get(0))
        && !content.contains(".jpg"));
    // Exactly one picture id, equal in full to the server's list of uploaded pictures.
    assertEquals(1, ((java.util.List<?>) review.get("picIds")).size());
    assertEquals(api.reviews.pictures, review.get("picIds"));
  }

  @Test
  public void reviewTabListsReviewsAndAReviewOpensItsDetail() throws Exception {
    // The same seeding as reviewDetailListsItsComments, this time opened through the tab by hand.
    String reviewId = (String) api.reviews.addReview("1", "8", "Great laning", "Fast matches, fair heroes", 9)
        .get("reviewId");
    api.reviews.addComment(reviewId, "8", "agreed on the heroes");

    GameDetailActivity detail = GameDetailTest.openDetail(GameDetailPlugin.GAME_DETAIL_TAB_REVIEW);
    View root = detail.getWindow().getDecorView();
    UiWait.until(() -> UiWait.shows(root, "Fast matches, fair heroes"));
    UiWait.itemOf(UiWait.find(root, "Fast matches, fair heroes")).performClick();

    Intent intent = shadowOf(detail).getNextStartedActivity();
    // The started intent must name the review detail activity before the test builds it.
    assertEquals(GameReviewDetailActivity.class.getName(), intent.getComponent().getClassName());
    GameReviewDetailActivity review = Robolectric.buildActivity(GameReviewDetailActivity.class, intent).setup().get();
    View page = review.getWindow().getDecorView();
    // The title and the author's name come from the fetched review, so the test polls for both.
    UiWait.until(() -> UiWait.shows(page, "Great laning") && UiWait.shows(page, "reviewer"));
    // Waits for a comment list request carrying this review's id, rather than for comments shown
    // on the page.
    UiWait.until(() -> api.server.requests.stream().anyMatch(
        r -> r.path.equals("/api/review/comment/list") && reviewId.equals(r.params.get("reviewId"))));
  }
}
