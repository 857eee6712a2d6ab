/*
 * Lets the user pick a game label and returns it to the caller as the "game_info" extra with
 * RESULT_OK. onCreate reads up to two recent picks from preferences and shows them in a grid. It
 * then requests the full game list, and a second grid appears only when that list arrives. The
 * list it fills in, allGames, is what search, the custom-name dialog and findCustomGame all read.
 * Each pick, whether from either grid or from a typed name, goes through saveRecentGame and then
 * finishWithGame. saveRecentGame moves the pick to the front of the recent list and writes the
 * list back to preferences.
 */
package com.kwai.livepartner.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.adapter.GameLabelAdapter;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.event.BooleanFlagEvent;
import com.kwai.livepartner.live.fragment.InputGameNameDialogFragment;
import com.kwai.livepartner.live.model.GameInfoV2;
import com.kwai.livepartner.live.model.response.GameInfoV2Response;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.livepartner.live.util.SerializationUtils;
import com.kwai.livepartner.live.widget.LivePartnerSearchLayout;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.search.SearchListener;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ChooseGameLabelActivity extends GifshowActivity {
    /**
     * Stays null until the game list request succeeds. Until then search ignores keywords and
     * findCustomGame returns null.
     */
    List<GameInfoV2> allGames;
    /**
     * Cached by findCustomGame. Once set, it is never looked up again.
     */
    GameInfoV2 defaultGame;
    /**
     * Created only when the game list loads. The keyword listener touches it only after allGames
     * is non-empty.
     */
    GameLabelAdapter gameLabelAdapter;
    /**
     * These view fields are filled in by ButterKnife.bind in onCreate and stay null until that
     * call.
     */
    @BindView(2131493612)
    RecyclerView mGameLabelRecyclerView;
    @BindView(2131494944)
    KwaiActionBar mKwaiActionBar;
    @BindView(2131494228)
    View mNotFoundView;
    @BindView(2131494512)
    View mRecentLabel;
    @BindView(2131494513)
    RecyclerView mRecentRecyclerView;
    @BindView(2131494618)
    LivePartnerSearchLayout mSearchLayout;
    /**
     * Wraps the same recentGames list object that saveRecentGame later edits in place.
     */
    GameLabelAdapter recentAdapter;
    List<GameInfoV2> recentGames;
    List<GameInfoV2> searchResults;
    /**
     * Overwritten in onCreate with 7 in landscape or 4 in portrait. This happens before any layout
     * manager or decoration reads it.
     */
    int spanCount = 4;
    /**
     * Kept so onDestroy can cancel the game-list request and its callback will not run against a
     * destroyed screen.
     */
    private Disposable gameListDisposable;

    /**
     * Splits the horizontal padding so the outer edges get edgeSize and every gap between columns
     * gets gapSize. Every item gives up the same total of itemWidth, so all columns stay equally
     * wide.
     */
    private static final class SpacingDecoration extends RecyclerView.ItemDecoration {
        static final float edgeSize = UiUtils.dpToPx(GifshowApplication.getAppContext(), 15.0f);
        static final float gapSize = UiUtils.dpToPx(GifshowApplication.getAppContext(), 18.0f);
        float itemWidth = 0.0f;
        float offset = 0.0f;
        private int spanCount;

        public SpacingDecoration(int spanCount) {
            this.spanCount = spanCount;
            // This is the total padding in a row, (spanCount - 1) gaps plus two edges, shared
            // equally by each item. With 4 columns, 15 and 18 in dp give (3*18 + 2*15) / 4 = 21.
            this.itemWidth = ((((float) (this.spanCount - 1)) * gapSize) + (edgeSize * 2.0f)) / ((float) this.spanCount);
            // Each column's left inset shrinks by this amount. In the 4-column example it is 18 -
            // 21 = -3.
            this.offset = gapSize - this.itemWidth;
        }

        @Override
        public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            // The column is the adapter position modulo spanCount, so position 5 in a 4-column
            // grid is column 1.
            int column = recyclerView.getChildAdapterPosition(view) % this.spanCount;
            // In the 4-column example, the left insets for columns 0 to 3 are 15, 12, 9 and 6. The
            // int cast truncates fractions, as with 7 columns, where itemWidth is 138/7.
            rect.left = (int) (edgeSize + (this.offset * column));
            // The right insets become 6, 9, 12 and 15. Adjacent columns then sum to 6+12 = 18, and
            // the outer edges stay at 15.
            rect.right = (int) (this.itemWidth - ((float) rect.left));
        }
    }

    /**
     * The click on the bound button is handled like a back press, which closes the screen without
     * calling setResult.
     */
    @OnClick({2131493871})
    void finishActivity() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without an Intent, none of the layout, binding or loading below happens.
        if (getIntent() != null) {
            // Loaded before the recent adapter is built. It is never null, because loadRecentGames
            // returns an empty list on a missing or unreadable value.
            this.recentGames = loadRecentGames();
            if (getIntent().getBooleanExtra("is_landscape", false)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setContentView(R.layout.live_partner_choose_game_horizontal);
                this.spanCount = 7;
            } else {
                setContentView(R.layout.live_partner_choose_game);
                this.spanCount = 4;
            }
            // Must come after setContentView, because the binding looks its views up in the
            // inflated layout.
            ButterKnife.bind(this);
            StatusBarUtils.applyStatusBarStyle(this, 0, false);
            this.mKwaiActionBar.setup(R.drawable.nav_btn_back_black, 0, R.string.live_partner_choose_game);
            this.mKwaiActionBar.setLeftClickListener(new ChooseGameLabelFinishListener(this));
            this.mSearchLayout.setSearchHint(getString(R.string.search_game));
            this.mSearchLayout.setSearchIcon(R.drawable.live_partner_search_game_label);
            this.mSearchLayout.setDarkBackground(true);
            // Starts with the search panel closed, so the recent section's visibility is decided
            // by the checks further down.
            this.mSearchLayout.cancelSearch();
            this.mSearchLayout.setSearchListener(new SearchListener() {
                @Override
                public final void onSearchPanelOpen() {
                    ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
                    urlPackage.page = 231;
                    ClientEvent.ElementPackage elementPackage = ClientLogger.buildElementPackage("searchLayout", -1, ChooseGameLabelActivity.this.mSearchLayout);
                    elementPackage.action = 987;
                    ClientLogger.logClickEvent(urlPackage, ChooseGameLabelActivity.this.getString(R.string.search), elementPackage, null);
                    // The recent section is hidden while searching and comes back
                    // on cancel only if it has entries.
                    ChooseGameLabelActivity.this.mRecentLabel.setVisibility(View.GONE);
                    ChooseGameLabelActivity.this.mRecentRecyclerView.setVisibility(View.GONE);
                }

                @Override
                public final void onSearchPanelClose(boolean flag) {
                    // The recent section is brought back only when it has entries. Otherwise it
                    // stays hidden as it was set on open.
                    if (!CollectionUtils.isEmpty(ChooseGameLabelActivity.this.recentGames)) {
                        ChooseGameLabelActivity.this.mRecentLabel.setVisibility(View.VISIBLE);
                        ChooseGameLabelActivity.this.mRecentRecyclerView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public final void onConfirmSearch(String keyword) {
                }

                @Override
                public final void onKeywordChanged(String keyword) {
                    // Keywords typed before the list loads, or while it is empty, change nothing.
                    if (!CollectionUtils.isEmpty(ChooseGameLabelActivity.this.allGames)) {
                        // A blank or whitespace-only keyword puts the full list back in the grid.
                        if (TextUtils.isEmpty(keyword.trim())) {
                            ChooseGameLabelActivity.this.gameLabelAdapter.gameInfos = ChooseGameLabelActivity.this.allGames;
                        } else {
                            ChooseGameLabelActivity chooseGameLabelActivity = ChooseGameLabelActivity.this;
                            chooseGameLabelActivity.searchResults = new LinkedList<>();
                            Iterator<GameInfoV2> it = ChooseGameLabelActivity.this.allGames.iterator();
                            while (it.hasNext()) {
                                GameInfoV2 gameInfoV2 = it.next();
                                // This is a case-sensitive substring test on the trimmed keyword.
                                // For example, " ab " keeps "xaby" but not "XABY".
                                if (gameInfoV2.mName.contains(keyword.trim())) {
                                    chooseGameLabelActivity.searchResults.add(gameInfoV2);
                                }
                            }
                            // Nothing matched: offer the entry for typing a game name instead
                            if (chooseGameLabelActivity.searchResults.size() == 0) {
                                chooseGameLabelActivity.searchResults.add(chooseGameLabelActivity.findCustomGame());
                            }
                            ChooseGameLabelActivity.this.gameLabelAdapter.gameInfos = ChooseGameLabelActivity.this.searchResults;
                        }
                        ChooseGameLabelActivity.this.gameLabelAdapter.notifyDataSetChanged();
                        // The not-found view shows only when the grid ends up with no items at
                        // all.
                        ChooseGameLabelActivity.this.mNotFoundView.setVisibility(ChooseGameLabelActivity.this.gameLabelAdapter.gameInfos.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                }
            });
            // Handles taps on recent entries. This listener and the one on the full-list grid
            // behave the same way.
            this.recentAdapter = new GameLabelAdapter(this.recentGames, new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ClientLogger.logClickEvent("", ClientLogger.buildElementPackage("name", -1, view));
                    view.setSelected(true);
                    GameInfoV2 gameInfoV2 = ((GameLabelAdapter.GameLabelViewHolder) ChooseGameLabelActivity.this.mRecentRecyclerView.getChildViewHolder(view)).game;
                    // The check is false until the full list has loaded. Before that, a recent
                    // custom entry is returned like any other game. The earlier checks make sure
                    // defaultGame is non-null before its name is read.
                    boolean isCustomGame = ChooseGameLabelActivity.this.allGames != null
                            && ChooseGameLabelActivity.this.findCustomGame() != null
                            && gameInfoV2.mId == 1999
                            && gameInfoV2.mName.equals(ChooseGameLabelActivity.this.defaultGame.mName);
                    if (isCustomGame) {
                        InputGameNameDialogFragment newInstance = InputGameNameDialogFragment.newInstance();
                        newInstance.listener = new InputGameNameDialogFragment.OnNameConfirmListener() {
                            @Override
                            public final void onNameConfirmed(String name) {
                                // Looks for an exact, case-sensitive name match in the loaded
                                // list. The first hit is returned as that server entry.
                                GameInfoV2 match = null;
                                Iterator<GameInfoV2> it = ChooseGameLabelActivity.this.allGames.iterator();
                                while (it.hasNext()) {
                                    GameInfoV2 candidate = it.next();
                                    if (candidate.mName.equals(name)) {
                                        match = candidate;
                                        break;
                                    }
                                }
                                if (match != null) {
                                    ChooseGameLabelActivity.this.saveRecentGame(match);
                                    ChooseGameLabelActivity.this.finishWithGame(match);
                                    return;
                                }
                                // With no match, a new entry is built from the typed name alone.
                                // It is still saved as a recent pick and returned.
                                GameInfoV2 typedGame = new GameInfoV2(name);
                                ChooseGameLabelActivity.this.saveRecentGame(typedGame);
                                ChooseGameLabelActivity.this.finishWithGame(typedGame);
                            }
                        };
                        // Shows the name dialog under the tag "input_game". The return leaves this
                        // screen open until a name is confirmed.
                        FragmentTransaction transaction = ChooseGameLabelActivity.this.getSupportFragmentManager().beginTransaction();
                        transaction.add(newInstance, "input_game");
                        transaction.commit();
                        return;
                    }
                    // Any ordinary pick is recorded first and then returned to the caller, which
                    // closes the screen.
                    ChooseGameLabelActivity.this.saveRecentGame(gameInfoV2);
                    ChooseGameLabelActivity.this.finishWithGame(gameInfoV2);
                }
            });
            // The recent section starts hidden when nothing has been stored yet.
            this.mRecentLabel.setVisibility(this.recentGames.isEmpty() ? View.GONE : View.VISIBLE);
            this.mRecentRecyclerView.setVisibility(this.recentGames.isEmpty() ? View.GONE : View.VISIBLE);
            this.mRecentRecyclerView.setLayoutManager(new GridLayoutManager(this, this.spanCount));
            this.mRecentRecyclerView.addItemDecoration(new SpacingDecoration(this.spanCount));
            // The main grid gets its decoration now. It gets its layout manager and adapter only
            // when the list response arrives.
            this.mGameLabelRecyclerView.addItemDecoration(new SpacingDecoration(this.spanCount));
            this.mRecentRecyclerView.setAdapter(this.recentAdapter);
            // Only a success consumer is supplied. The main grid, search and custom-entry handling
            // become active only when a response is delivered here.
            this.gameListDisposable = LivePushApi.getLivePartnerService().getGameInfoV2List().map(new ResponseMapper<>()).subscribe(new Consumer() {
                @Override
                public final void accept(Object obj) {
                    GameInfoV2Response gameInfoV2Response = (GameInfoV2Response) obj;
                    // Set before the adapter is built, so search and the custom-entry checks can
                    // see the list as soon as the grid appears.
                    ChooseGameLabelActivity.this.allGames = gameInfoV2Response.mGameList;
                    ChooseGameLabelActivity.this.mGameLabelRecyclerView.setLayoutManager(new GridLayoutManager(ChooseGameLabelActivity.this, ChooseGameLabelActivity.this.spanCount));
                    ChooseGameLabelActivity.this.gameLabelAdapter = new GameLabelAdapter(gameInfoV2Response.mGameList, new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            ClientLogger.logClickEvent("", ClientLogger.buildElementPackage("name", -1, view));
                            view.setSelected(true);
                            GameInfoV2 gameInfoV2 = ((GameLabelAdapter.GameLabelViewHolder) ChooseGameLabelActivity.this.mGameLabelRecyclerView.getChildViewHolder(view)).game;
                            boolean isCustomGame = ChooseGameLabelActivity.this.allGames != null
                                    && ChooseGameLabelActivity.this.findCustomGame() != null
                                    && gameInfoV2.mId == 1999
                                    && gameInfoV2.mName.equals(ChooseGameLabelActivity.this.defaultGame.mName);
                            if (isCustomGame) {
                                InputGameNameDialogFragment newInstance = InputGameNameDialogFragment.newInstance();
                                newInstance.listener = new InputGameNameDialogFragment.OnNameConfirmListener() {
                                    @Override
                                    public final void onNameConfirmed(String name) {
                                        GameInfoV2 match = null;
                                        Iterator<GameInfoV2> it = ChooseGameLabelActivity.this.allGames.iterator();
                                        while (it.hasNext()) {
                                            GameInfoV2 candidate = it.next();
                                            if (candidate.mName.equals(name)) {
                                                match = candidate;
                                                break;
                                            }
                                        }
                                        if (match != null) {
                                            ChooseGameLabelActivity.this.saveRecentGame(match);
                                            ChooseGameLabelActivity.this.finishWithGame(match);
                                            return;
                                        }
                                        GameInfoV2 typedGame = new GameInfoV2(name);
                                        ChooseGameLabelActivity.this.saveRecentGame(typedGame);
                                        ChooseGameLabelActivity.this.finishWithGame(typedGame);
                                    }
                                };
                                FragmentTransaction transaction = ChooseGameLabelActivity.this.getSupportFragmentManager().beginTransaction();
                                transaction.add(newInstance, "input_game");
                                transaction.commit();
                                return;
                            }
                            ChooseGameLabelActivity.this.saveRecentGame(gameInfoV2);
                            ChooseGameLabelActivity.this.finishWithGame(gameInfoV2);
                        }
                    });
                    ChooseGameLabelActivity.this.mGameLabelRecyclerView.setHasFixedSize(true);
                    ChooseGameLabelActivity.this.mGameLabelRecyclerView.setAdapter(ChooseGameLabelActivity.this.gameLabelAdapter);
                    // Rebinds the recent grid now that the full list is present.
                    ChooseGameLabelActivity.this.recentAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts true on resume and false on pause, so subscribers get one event for each change in
        // whether this screen is active.
        EventBus.getDefault().post(new BooleanFlagEvent(true));
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().post(new BooleanFlagEvent(false));
    }

    @Override
    protected void onDestroy() {
        // Null if onCreate skipped setup because there was no Intent.
        if (this.gameListDisposable != null) {
            this.gameListDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Moves the pick to the front of recentGames, with duplicates matched by name, trims the list
     * and stores it. For example, [A, B] plus B gives [B, A], and [A, B] plus C gives [C, A, B],
     * trimmed to [C, A].
     */
    private void saveRecentGame(GameInfoV2 gameInfoV2) {
        GameInfoV2 existing = null;
        Iterator<GameInfoV2> it = this.recentGames.iterator();
        while (it.hasNext()) {
            GameInfoV2 recentGame = it.next();
            if (recentGame.mName.equals(gameInfoV2.mName)) {
                existing = recentGame;
                break;
            }
        }
        if (existing != null) {
            // The earlier copy is removed so the same name never appears twice.
            this.recentGames.remove(existing);
        }
        this.recentGames.add(0, gameInfoV2);
        // Only the two most recent games are kept
        if (this.recentGames.size() > 2) {
            // Clearing the subList view removes everything from index 2 on, in place.
            this.recentGames.subList(2, this.recentGames.size()).clear();
        }
        String str = null;
        try {
            // Stored as a serialized Object[]. loadRecentGames reads it back in the same
            // shape.
            str = SerializationUtils.serialize(this.recentGames.toArray());
        } catch (IOException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        // If serialization failed, str is still null and the stored list is left as it was.
        if (!TextUtils.isEmpty(str)) {
            LivePartnerPrefs.setRecentList(str);
        }
    }

    /**
     * Sends the chosen game back as "game_info" with RESULT_OK. This is the only place a result is
     * set.
     */
    private void finishWithGame(GameInfoV2 gameInfoV2) {
        Intent intent = new Intent();
        intent.putExtra("game_info", gameInfoV2);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Returns a new mutable ArrayList, so saveRecentGame can insert into it and remove from it.
     */
    private static List<GameInfoV2> loadRecentGames() {
        String recentList = LivePartnerPrefs.getRecentList();
        List<GameInfoV2> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(recentList)) {
            try {
                Object[] objects = (Object[]) SerializationUtils.deserialize(recentList);
                if (objects != null) {
                    // Copies the stored Object[] into a GameInfoV2[] so the list is typed. A null
                    // result from deserialize leaves the list empty.
                    arrayList = new ArrayList<>(Arrays.asList(Arrays.copyOf(objects, objects.length, GameInfoV2[].class)));
                }
            } catch (IOException e) {
                // Unreadable stored data leaves the list empty
            }
        }
        return arrayList;
    }

    @Override
    public final String getPageUrl() {
        return "";
    }

    /**
     * The picked game arrives in the caller's onActivityResult for request code 770. The close
     * animation goes in as an extra, and the opening transition is applied to the caller.
     */
    public static void startChooseGame(boolean isLandscape, Activity activity) {
        Intent intent = new Intent(activity, ChooseGameLabelActivity.class);
        intent.putExtra("is_landscape", isLandscape);
        intent.putExtra("activityCloseEnterAnimation", R.anim.slide_out_to_bottom);
        activity.startActivityForResult(intent, 770);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_out);
    }

    // Finds and caches the entry with id 1999, which lets the user type a game name
    final GameInfoV2 findCustomGame() {
        // Once found, the cached entry is returned even if allGames is replaced later.
        if (this.defaultGame != null) {
            return this.defaultGame;
        }
        if (this.allGames == null) {
            return null;
        }
        // The first entry with that id wins. If none is found, defaultGame stays null, and the
        // next call scans the list again.
        for (GameInfoV2 gameInfoV2 : this.allGames) {
            if (gameInfoV2.mId == 1999) {
                this.defaultGame = gameInfoV2;
                break;
            }
        }
        return this.defaultGame;
    }
}
