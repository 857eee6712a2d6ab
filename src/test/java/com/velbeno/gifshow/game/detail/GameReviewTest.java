package com.velbeno.gifshow.game.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.gamelive.activity.GameCategoryListActivity;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.plugin.impl.gamedetail.GameDetailPlugin;
import com.velbeno.utility.impl.ImplRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Game reviews: the game detail's review tab lists the server's reviews; one opens its detail page, which asks for its comments. */
@RunWith(RobolectricTestRunner.class)
public class GameReviewTest {
  private TestApi api;

  @Before
  public void startServer() throws Exception {
    api = TestApi.start(RuntimeEnvironment.getApplication());
    api.server.addUser("8", "reviewer");
    api.server.gameZone.addCategory("moba", "MOBA");
    api.server.gameZone.addGame("1", "Arena Five", "moba");
  }

  @After
  public void stopServer() {
    api.stop();
  }

  private GameDetailActivity openDetail(int tab) {
    Application app = RuntimeEnvironment.getApplication();
    GameCategoryListActivity.start(app, "home");
    GameCategoryListActivity host = Robolectric.buildActivity(GameCategoryListActivity.class,
        shadowOf(app).getNextStartedActivity()).setup().get();
    QGameInfo game = new QGameInfo();
    game.mGameId = "1";
    ImplRegistry.getInstance(GameDetailPlugin.class)
        .startGameDetailActivity(host, game, GameLiveUtils.Source.RECOMMEND, tab);
    return Robolectric.buildActivity(GameDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
  }

  @Test
  public void reviewTabListsReviewsAndAReviewOpensItsDetail() throws Exception {
    String reviewId = (String) api.reviews.addReview("1", "8", "Great laning", "Fast matches, fair heroes", 9)
        .get("reviewId");
    api.reviews.addComment(reviewId, "8", "agreed on the heroes");

    GameDetailActivity detail = openDetail(GameDetailPlugin.GAME_DETAIL_TAB_REVIEW);
    View root = detail.getWindow().getDecorView();
    UiWait.until(() -> UiWait.shows(root, "Fast matches, fair heroes"));
    UiWait.itemOf(UiWait.find(root, "Fast matches, fair heroes")).performClick();

    Intent intent = shadowOf(detail).getNextStartedActivity();
    assertEquals(GameReviewDetailActivity.class.getName(), intent.getComponent().getClassName());
    GameReviewDetailActivity review = Robolectric.buildActivity(GameReviewDetailActivity.class, intent).setup().get();
    View page = review.getWindow().getDecorView();
    UiWait.until(() -> UiWait.shows(page, "Great laning") && UiWait.shows(page, "reviewer"));
    UiWait.until(() -> api.server.requests.stream().anyMatch(
        r -> r.path.equals("/api/review/comment/list") && reviewId.equals(r.params.get("reviewId"))));
  }
}
