/*
 * Drives the search screen's top bar and swaps three child fragments inside the host fragment's
 * child fragment manager: hot words, suggestions and results. Editor text changes, editor focus,
 * the IME action and the cancel and clear buttons all lead to switchMode. switchMode records the
 * new Mode, shows the matching fragment in one transaction and tells the host which fragment is
 * now current. Each fragment is created lazily and cached in a field, so every mode reuses one
 * instance. onBind reads the bound views and mSearchHost at once, so both must be set before it
 * runs, and no mode switch happens while the host is not added.
 */
package com.velbeno.plugin.search.presenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.recycler.page.TabPagerFragment;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.search.SearchTracker;
import com.velbeno.plugin.search.AddFriendActivity;
import com.velbeno.plugin.search.SearchFragment;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.SearchPage;
import com.velbeno.plugin.search.host.SearchPageHost;
import com.velbeno.plugin.search.fragment.HotWordFragment;
import com.velbeno.plugin.search.fragment.SearchHistoryFragment;
import com.velbeno.plugin.search.fragment.SearchResultTabFragment;
import com.velbeno.plugin.search.fragment.SearchSuggestFragment;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.TouchAreaExpander;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class SearchPresenter extends PresenterV2 {
    private static final int sidePadding = UiUtils.dpToPx(GifshowApplication.getAppContext(), 15.0f);
    private SearchHistoryFragment mHistoryFragment;
    private HotWordFragment mHotwordFragment;

    @BindView(2131493050)
    View mClearButton;

    @BindView(2131493384)
    ViewGroup mFragmentContainer;
    @BindView(2131493576)
    View mLeftButton;
    /**
     * Null until the first switch that gets past the host check; while it is null,
     * getCurrentFragment returns null and any real mode counts as a change.
     */
    public Mode mMode;

    @BindView(2131493948)
    View mRightButton;

    @BindView(2131493957)
    View mRightCancelView;

    @BindView(2131493981)
    ImageView mSearchIcon;
    @BindView(2131493982)
    View mSearchLayout;
    @BindView(2131494109)
    View mStatusBarPaddingView;

    @BindView(2131494223)
    KwaiActionBar mToolbar;
    private SearchResultTabFragment mResultFragment;
    private SearchSuggestFragment mSuggestFragment;

    @BindView(2131493211)
    public EditText mEditor;
    /**
     * Parent fragment whose child fragment manager holds all the search fragments; switchMode
     * dereferences it, so it must be non-null before onBind.
     */
    SearchFragment mSearchHost;

    /**
     * Picks the starting mode in onBind: true starts on hot words, false starts on suggestions.
     */
    boolean mShowHotwordFirst;
    private Disposable mDisposable;

    public enum Mode {
        SUGGEST,
        HOTWORD,
        RESULT
    }
    /**
     * A PublishSubject delivers only items emitted after subscription; it is given to the hot word
     * fragment once, when that fragment is created.
     */
    final Subject<Object> mQuerySubject = PublishSubject.create();

    @Override
    protected final void onBind() {
        // The returned subscription is kept in mDisposable and also registered through
        // addDisposable, so the presenter's own disposal tracking covers it.
        this.mDisposable = DisposableHelper.disposeAndThen(this.mDisposable,
                new SearchPresenterSubscribeFunction(this));
        addDisposable(this.mDisposable);
        this.mToolbar.setup(R.drawable.nav_btn_back_white, 0, 0);
        // Only on Marshmallow or above does the padding view take the status bar's height and
        // become visible; otherwise it keeps its layout settings.
        if (StatusBarUtils.isMarshmallowOrAbove()) {
            this.mStatusBarPaddingView.getLayoutParams().height = UiUtils.getStatusBarHeight(getContext());
            this.mStatusBarPaddingView.setVisibility(View.VISIBLE);
        }
        // Starts hidden; afterTextChanged then switches it between GONE and VISIBLE as the text
        // changes.
        this.mClearButton.setVisibility(View.INVISIBLE);
        this.mEditor.setHint(R.string.search_place_holder_new);

        // Creates and caches the result fragment now; the returned instance is not used here.
        getResultFragment();
        // The clear button's touch target grows by 4dp on every side. The expander is posted to
        // the parent, so it runs on a later turn of the UI thread rather than during bind.
        int touchPadding = DimenUtils.dpToPx(4.0f);
        final View clearButton = this.mClearButton;
        ((View) clearButton.getParent()).post(
                new TouchAreaExpander(clearButton, touchPadding, touchPadding, touchPadding, touchPadding));
        this.mEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                SearchPresenter.this.mClearButton.setVisibility(
                        StringUtils.isEmpty((CharSequence) s) ? View.GONE : View.VISIBLE);
                // Mode changes happen only while the editor has focus. Text set after RESULT mode
                // has cleared focus updates the clear button but leaves the shown fragment as it
                // is.
                if (SearchPresenter.this.mEditor.isFocused()) {
                    if (StringUtils.isEmpty((CharSequence) s)) {
                        SearchPresenter.this.switchMode(Mode.HOTWORD);
                    } else {
                        SearchPresenter.this.switchMode(Mode.SUGGEST);
                        // switchMode(SUGGEST) has already passed the untrimmed text. On entering
                        // suggest mode with "  cat ", updateKeyword therefore runs with "  cat "
                        // and then with "cat".
                        SearchPresenter.this.getSuggestFragment().updateKeyword(s.toString().trim());
                    }
                }
            }
        });
        // mMode is still null here, so this call always counts as a change; if the host is not yet
        // added, nothing happens and mMode stays null.
        switchMode(this.mShowHotwordFirst ? Mode.HOTWORD : Mode.SUGGEST);
    }

    @OnFocusChange({2131493211})
    void onFocusChange(TextView textView, boolean hasFocus) {
        // Losing focus does nothing; gaining it logs the page being left and then picks hot words
        // or suggestions from the current text.
        if (hasFocus) {
            SearchPage currentPage;
            // The page comes from a fragment that hosts a search page, or from the result tabs'
            // current page; any other fragment, including null, logs a null page.
            BaseRecyclerFragment f = getCurrentFragment();
            if (f instanceof SearchPageHost) {
                currentPage = ((SearchPageHost) f).getSearchPage();
            } else if (f instanceof SearchResultTabFragment) {
                currentPage = ((SearchResultTabFragment) f).getCurrentSearchPage();
            } else {
                currentPage = null;
            }
            SearchLogger.logFocusSearchBox(currentPage);
            if (StringUtils.isEmpty(textView.getText())) {
                switchMode(Mode.HOTWORD);
            } else {
                switchMode(Mode.SUGGEST);
            }
        }
    }

    @OnEditorAction({2131493211})
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only action id 3 is handled, and only with non-empty text; every other action falls
        // through to return false.
        if (3 == actionId) {
            CharSequence text = v.getText();
            if (!StringUtils.isEmpty(text)) {
                // The switch to RESULT comes first, so the result fragment is shown, focus cleared
                // and the keyboard hidden before the query runs. The trimmed keyword is saved
                // under "search_aggregate".
                switchMode(Mode.RESULT);
                String trim = text.toString().trim();
                SearchTracker.getInstance().saveKeyword("search_aggregate", trim);
                getResultFragment().searchKeyword(trim, null, false);
            }
        }
        // Returning false tells the TextView the action was not consumed, so its default handling
        // still runs.
        return false;
    }

    @OnClick({2131493050})
    void onClearClick() {
        // The text watcher then hides the clear button, and if the editor has focus it also
        // switches to hot words.
        this.mEditor.setText("");
    }

    @OnClick({2131493957})
    void onCancelClick() {
        // The switch comes before clearing the text, so the mode becomes HOTWORD even when the
        // editor has no focus and the watcher would not switch.
        switchMode(Mode.HOTWORD);
        this.mEditor.setText("");
    }

    @OnClick({2131493948})
    void onAddFriendClick(View view) {
        // A click event is logged with the fixed element values before AddFriendActivity starts
        // from the presenter's context.
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.name = "CLICK_ADD_FRIEND_ENTRANCE";
        elementPackage.type = 1;
        elementPackage.action = 1174;
        ClientLogger.logClickEvent(1, elementPackage, null);
        getContext().startActivity(new Intent(getContext(), AddFriendActivity.class));
    }

    /**
     * Maps mMode to its cached fragment and creates that fragment if needed, so the result is
     * non-null for any non-null mode.
     */
    public final BaseRecyclerFragment getCurrentFragment() {
        StringBuilder sb = new StringBuilder("getCurrentFragment mMode");
        sb.append(this.mMode == null ? "null" : this.mMode.name());
        if (this.mMode == null) {
            return null;
        }
        switch (this.mMode) {
            case HOTWORD:
                return getHotwordFragment();
            case SUGGEST:
                return getSuggestFragment();
            case RESULT:
                return getResultFragment();
            default:
                return null;
        }
    }

    public final void switchMode(Mode mode) {
        // No-op when the mode is unchanged or the host is not added.
        if (this.mMode != mode && this.mSearchHost.isAdded()) {
            BaseRecyclerFragment fragment;
            // The mode must be stored before showFragment runs, because attachHistoryFragment only
            // attaches history while mMode is HOTWORD.
            this.mMode = mode;
            new StringBuilder("switch to ").append(this.mMode.name());
            switch (this.mMode) {
                case HOTWORD:
                    fragment = getHotwordFragment();
                    showFragment(fragment, "hotword");
                    resetButtons();
                    break;
                case SUGGEST:
                    fragment = getSuggestFragment();
                    showFragment(fragment, "suggest");
                    // Pushes the editor's current, untrimmed text to the suggestion fragment every
                    // time suggest mode is entered.
                    getSuggestFragment().updateKeyword(this.mEditor.getText().toString());
                    resetButtons();
                    break;
                case RESULT:
                    fragment = getResultFragment();
                    showFragment(fragment, "result");
                    // Clearing focus also stops the text watcher from switching modes until the
                    // editor is focused again.
                    this.mEditor.clearFocus();
                    UiUtils.hideKeyboard(this.mSearchHost.getActivity());
                    resetButtons();
                    break;
                default:
                    fragment = null;
                    break;
            }
            // The host learns the new current fragment and logs a page leave only after the
            // transaction has been committed.
            if (fragment != null) {
                this.mSearchHost.setCurrentFragment(fragment);
                this.mSearchHost.logPageLeave(1);
            }
        }
    }

    /**
     * Builds one transaction. It ends period logging on every list shown and hides every other
     * fragment except the host. It then shows the target or adds it, and commits.
     */
    private void showFragment(Fragment fragment, String tag) {
        new StringBuilder("showFragment to ").append(fragment.getClass().getName());
        FragmentManager fm = this.mSearchHost.getChildFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        for (Fragment child : fm.getFragments()) {
            BaseRecyclerListFragment fragment2 = findRecyclerFragment(child);
            if (fragment2 != null) {
                // This pauses each child that is a list fragment, or that leads to one through tab
                // pagers, and that includes the target fragment.
                fragment2.periodLogger.pause();
            }
            // The host and the target stay unhidden; every other child of the host's child
            // fragment manager is hidden.
            if (!(child == fragment || child == this.mSearchHost)) {
                t.hide(child);
            }
        }
        // An added fragment is just shown, and hot words also get their history panel in the same
        // transaction. A fragment not yet added goes into fragment_container under the given tag,
        // without history.
        if (fragment.isAdded()) {
            t.show(fragment);
            if (fragment instanceof HotWordFragment) {
                attachHistoryFragment(t);
            }
        } else {
            t.add(R.id.fragment_container, fragment, tag);
        }
        // commit() schedules the transaction rather than running it at once.
        t.commit();
    }

    /**
     * Returns the given transaction unchanged, even when it is null, if the host is not added or
     * the mode is not HOTWORD. Otherwise it ensures a transaction, adds or shows history in it,
     * and leaves the commit to the caller.
     */
    final FragmentTransaction attachHistoryFragment(FragmentTransaction transaction) {
        if (!this.mSearchHost.isAdded() || this.mMode != Mode.HOTWORD) {
            return transaction;
        }
        FragmentManager fm = this.mSearchHost.getChildFragmentManager();
        if (transaction == null) {
            transaction = fm.beginTransaction();
        }
        // A fragment already registered under "history" replaces the cached field, so the
        // manager's instance wins over a stale reference.
        Fragment f = fm.findFragmentByTag("history");
        if (f != null) {
            this.mHistoryFragment = (SearchHistoryFragment) f;
        }
        // Only an instance that already exists is refreshed; a new one is simply created.
        if (this.mHistoryFragment == null) {
            this.mHistoryFragment = new SearchHistoryFragment();
        } else {
            this.mHistoryFragment.refresh();
        }
        if (this.mHistoryFragment.isAdded()) {
            transaction.show(this.mHistoryFragment);
        } else {
            // The history fragment goes into its own container under the "history" tag, which is
            // the tag the lookup above searches for.
            transaction.add(R.id.fragment_search_history_container, this.mHistoryFragment, "history");
        }
        return transaction;
    }

    /**
     * All three modes call this, so through these paths the left button is always visible and the
     * cancel and add-friend buttons are always gone.
     */
    private void resetButtons() {
        this.mSearchLayout.getLayoutParams();
        this.mLeftButton.setVisibility(View.VISIBLE);
        this.mRightCancelView.setVisibility(View.GONE);
        this.mRightButton.setVisibility(View.GONE);
    }

    // Descends through tab pagers to the list fragment currently shown, if any.
    final BaseRecyclerListFragment findRecyclerFragment(Fragment fragment) {
        Fragment f = fragment;
        // A null fragment, or a pager whose current page is null or not a pager or list, ends the
        // walk with null.
        while (!(f instanceof BaseRecyclerListFragment)) {
            if (f instanceof TabPagerFragment) {
                f = ((TabPagerFragment) f).getCurrentFragment();
            } else {
                return null;
            }
        }
        return (BaseRecyclerListFragment) f;
    }

    /**
     * Lazy getter that creates the suggestion fragment on first use and then returns that same
     * instance.
     */
    private SearchSuggestFragment getSuggestFragment() {
        if (this.mSuggestFragment == null) {
            this.mSuggestFragment = new SearchSuggestFragment();
        }
        return this.mSuggestFragment;
    }

    public final SearchResultTabFragment getResultFragment() {
        if (this.mResultFragment == null) {
            this.mResultFragment = new SearchResultTabFragment();
        }
        return this.mResultFragment;
    }

    private HotWordFragment getHotwordFragment() {
        if (this.mHotwordFragment == null) {
            this.mHotwordFragment = new HotWordFragment();
            // The query subject is handed over only at creation; later calls return the cached
            // fragment as it is.
            this.mHotwordFragment.refreshSubject = this.mQuerySubject;
        }
        return this.mHotwordFragment;
    }
}
