package com.velbeno.plugin.search;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.gifshow.plugin.impl.search.SearchPlugin;
import com.velbeno.utility.impl.ImplRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Search as home opens it (the search plugin), against the API stand-in's search endpoints. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
  private TestApi mApi;
  private SearchActivity mActivity;

  @Before
  public void setUp() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    mApi = TestApi.start(app);
    mApi.server.addUser("7", "MobaKing");
    mApi.search.addHotWord("moba", 2);
    // the plugin opens search from the page the user is on
    Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    ImplRegistry.getInstance(SearchPlugin.class).startSearchActivity(page);
    Intent started = shadowOf(page).getNextStartedActivity();
    mActivity = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  /** Waits (real time: the API calls run on their own threads) for a shown view with the text. */
  private TextView awaitText(String text) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 10000;
    TextView found = null;
    while (found == null && System.currentTimeMillis() < deadline) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
      found = find(mActivity.getWindow().getDecorView(), text);
    }
    return found;
  }

  private static TextView find(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The job: the page shows the server's hot words; a typed keyword gets suggestions. */
  @Test
  public void hotWordsShowAndTypingSuggestsMatchingNames() throws Exception {
    assertNotNull(awaitText("moba"));
    EditText editor = mActivity.findViewById(R.id.editor);
    editor.requestFocus();
    editor.setText("mob");
    assertNotNull(awaitText("MobaKing"));
  }

  /** The job: a name that starts with a Turkish dotted capital I is suggested for a word at its end. */
  @Test
  public void typingTheEndOfANameWithDottedCapitalISuggestsIt() throws Exception {
    mApi.server.addUser("8", "\u0130nce Moba");
    EditText editor = mActivity.findViewById(R.id.editor);
    editor.requestFocus();
    editor.setText("moba");
    assertNotNull(awaitText("\u0130nce Moba"));
  }

  /** The job: a searched keyword shows the matching users and videos in the result page; each tab its own kind. */
  @Test
  public void searchedKeywordShowsMatchingUsersAndVideosAndTheGamesTabItsGames() throws Exception {
    mApi.server.gameZone.addGame("g1", "Moba Legends", "moba");
    mApi.feeds.addVideo("101", "moba finals");
    EditText editor = mActivity.findViewById(R.id.editor);
    editor.setText("moba");
    editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertNotNull(awaitText("MobaKing"));
    // the video's card: its cover (a card shows no caption)
    long deadline = System.currentTimeMillis() + 10000;
    while (mActivity.findViewById(R.id.player_cover) == null && System.currentTimeMillis() < deadline) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
    assertNotNull(mActivity.findViewById(R.id.player_cover));

    View gamesTab = awaitText(mActivity.getString(R.string.search_game_title));
    gamesTab.performClick();
    assertNotNull(awaitText("Moba Legends"));
    boolean askedForGames = false;
    for (ApiStubServer.Request request : mApi.server.requests) {
      askedForGames |= request.path.equals("/api/search/game") && "moba".equals(request.param("key"));
    }
    assertTrue(askedForGames);
  }

  /** The job: a searched keyword is kept; back on the first page the history shows under its header. */
  @Test
  public void searchedKeywordShowsInHistoryUnderItsHeader() throws Exception {
    EditText editor = mActivity.findViewById(R.id.editor);
    editor.setText("moba");
    editor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertNotNull(awaitText("MobaKing"));
    // back in the box, the user clears the word
    editor.requestFocus();
    editor.setText("");
    assertNotNull(awaitText(mActivity.getString(R.string.history_record)));
  }
}
