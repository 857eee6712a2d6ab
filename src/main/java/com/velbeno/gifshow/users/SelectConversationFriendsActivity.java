/*
 * Hosts a friend picker that swaps a conversation friend list and a search result list in one
 * container, enables the done button while a selection exists, and returns the chosen contacts to
 * its caller. The intent extras SHARE_ACTION, SHARE_DATA, CHECKABLE and TITLE configure it. When
 * the share action is positive, a selection first goes through IMShareHelper and finishes only on
 * confirm. Asking for more friends opens SelectFriendsActivity for a result, and a successful
 * result is passed straight back to this activity's caller.
 */
package com.velbeno.gifshow.users;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.users.pagelist.SearchFriendsPageList;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.search.SearchLayout;
import com.velbeno.gifshow.widget.search.SimpleSearchListener;

import org.parceler.Parcels;

import java.util.LinkedHashSet;
import java.util.Set;

public class SelectConversationFriendsActivity extends GifshowActivity implements SelectFriendsAdapter.OnFriendsSelectedListener, ConversationFriendsFragment.OnMoreFriendsListener {
    private KwaiActionBar actionBar;
    /**
     * The fragment last passed to showFragment. The share confirm callback casts its adapter to
     * SelectFriendsAdapter.
     */
    BaseRecyclerListFragment contentFragment;
    private SearchLayout searchLayout;
    /**
     * Created on the first search panel open and reused for later searches.
     */
    BaseRecyclerListFragment searchFragment;
    /**
     * Stays 0 unless the intent supplies SHARE_ACTION. Only values above 0 route a selection
     * through the share dialog.
     */
    private int shareAction = 0;
    private Object shareData = null;
    private BaseRecyclerListFragment friendListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_friends);
        this.shareAction = getIntent().getIntExtra("SHARE_ACTION", 0);
        this.shareData = getIntent().getSerializableExtra("SHARE_DATA");
        boolean checkable = getIntent().getBooleanExtra("CHECKABLE", false);
        String title = getIntent().getStringExtra("TITLE");
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.select_friend);
        }
        this.actionBar = (KwaiActionBar) findViewById(R.id.title_root);
        // Checkable mode gives the right button a done icon; otherwise -1 is passed in its place.
        if (checkable) {
            this.actionBar.setup(R.drawable.nav_btn_close_black, R.drawable.nav_btn_done_black, title);
        } else {
            this.actionBar.setup(R.drawable.nav_btn_close_black, -1, title);
        }
        this.actionBar.setLeftClickListener(new SelectConversationLeftListener(this));
        // Starts disabled. onFriendsSelected enables it once a non-empty selection arrives.
        this.actionBar.getRightButton().setEnabled(false);
        this.actionBar.rightButtonListener = new SelectConversationRightListener(this);
        this.searchLayout = (SearchLayout) findViewById(R.id.search_layout);
        this.searchLayout.setSearchHint(getString(R.string.find));
        this.searchLayout.setSearchHistoryFragmentCreator(new SearchLayout.SearchHistoryFragmentCreator() {
            @Override
            protected final String getHistoryKey() {
                // The key under which this picker's search history is stored, kept apart from
                // other search layouts.
                return "select_friends";
            }
        });
        this.searchLayout.setSearchListener(new SimpleSearchListener() {
            @Override
            public final void onConfirmSearch(String keyword) {
                // Empty keywords are ignored, so clearing the box leaves the last results in
                // place.
                if (!TextUtils.isEmpty(keyword)) {
                    // Relies on onSearchPanelOpen having created searchFragment with a
                    // SearchFriendsPageList. loaded is reset and the keyword set before refresh,
                    // so the list reloads for the new term.
                    SearchFriendsPageList strategy = (SearchFriendsPageList) searchFragment.pageList;
                    if (strategy != null) {
                        strategy.loaded = false;
                        strategy.keyword = keyword;
                        searchFragment.refresh();
                    }
                    SelectFriendsAdapter adapter = (SelectFriendsAdapter) searchFragment.getAdapter();
                    if (adapter != null) {
                        adapter.searchKeyword = keyword;
                    }
                }
            }

            @Override
            public final void onKeywordChanged(String keyword) {
               // Every keyword change runs the same search as confirming it.
               onConfirmSearch(keyword);
            }

            @Override
            public final void onSearchPanelClose(boolean isShowing) {
                super.onSearchPanelClose(isShowing);
                // Closing search brings back the same friend list instance, with its state.
                showFragment(getFriendListFragment());
            }

            @Override
            public final void onSearchPanelOpen() {
                super.onSearchPanelOpen();
                SelectConversationFriendsActivity activity = SelectConversationFriendsActivity.this;
                if (searchFragment == null) {
                    searchFragment = new SearchFriendsFragment();
                    // Starts from the launching intent's extras, or a new bundle when there are
                    // none, and marks the fragment SEARCH_ONLY.
                    Bundle args = getIntent().getExtras();
                    if (args == null) {
                        args = new Bundle();
                    }
                    args.putBoolean("SEARCH_ONLY", true);
                    searchFragment.setArguments(args);
                }
                activity.showFragment(searchFragment);
            }
        });
        showFragment(getFriendListFragment());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 115, the one sent by onSelectMoreFriends, with result code -1 is forwarded
        // with its data. This activity then finishes too.
        if (115 == requestCode && resultCode == -1) {
            setResult(-1, data);
            finish();
        }
    }

    @Override
    public final void onSelectMoreFriends() {
        Intent selectFriendIntent = new Intent(this, SelectFriendsActivity.class);
        // The second picker gets the same extras as this one, plus FINISH_ANIMATION set to 1.
        selectFriendIntent.putExtras(getIntent().getExtras());
        selectFriendIntent.putExtra("FINISH_ANIMATION", 1);
        startActivityForResult(selectFriendIntent, 115);
    }

    /**
     * A null fragment is ignored. Otherwise it becomes contentFragment before being placed into
     * fragment_container.
     */
    private void showFragment(BaseRecyclerListFragment fragment) {
        if (fragment != null) {
            this.contentFragment = fragment;
            e().a().b(R.id.fragment_container, fragment).c();
        }
    }

    /**
     * Created lazily with the launching intent's extras and kept, so switching back from search
     * does not rebuild it.
     */
    protected final BaseRecyclerListFragment getFriendListFragment() {
        if (this.friendListFragment == null) {
            this.friendListFragment = new ConversationFriendsFragment();
            this.friendListFragment.setArguments(getIntent().getExtras());
        }
        return this.friendListFragment;
    }

    @Override
    public void onBackPressed() {
        // The search layout sees the back press first. The activity only handles it when the
        // layout reports it did not.
        if (!this.searchLayout.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit transition applies to every finish, including those from finishWithResult and
        // onActivityResult.
        overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_bottom);
    }

    @Override
    public final String getUrl() {
        return "ks://userlist";
    }

    @Override
    public final void onFriendsSelected(final Set<ContactTargetItem> items) {
        // A null or empty set disables the right button; any item enables it.
        if (items == null || items.size() <= 0) {
            this.actionBar.getRightButton().setEnabled(false);
        } else {
            this.actionBar.getRightButton().setEnabled(true);
        }
        // Each item is converted to IMShareData; items that convert to null are dropped, and the
        // LinkedHashSet keeps selection order without duplicates. The method returns here and
        // leaves finishing to the dialog's confirm. Cancel does nothing, so the picker stays open.
        if (this.shareAction > 0 && items != null && items.size() > 0) {
            Set<IMShareData> shareDataList = new LinkedHashSet<>();
            for (ContactTargetItem item : items) {
                IMShareData shareData = IMShareDataUtils.fromContactTarget(item);
                if (shareData != null) {
                    shareDataList.add(shareData);
                }
            }
            IMShareHelper.share(this, shareDataList, this.shareAction, this.shareData, new IMShareHelper.Callback() {
                @Override
                public final void onConfirm(String input) {
                    finishWithResult(items, input);
                    ((SelectFriendsAdapter) contentFragment.getAdapter()).setSelectedItems(items);
                }

                @Override
                public final void onCancel() {
                }
            }, null);
            return;
        }
        // Reached with no share action or an empty selection. For example, share action 0 with two
        // items finishes at once, returning both.
        finishWithResult(items, null);
    }

    final void finishWithResult(Set<ContactTargetItem> items, String input) {
        // A null or empty set gives result 0 with no data. Otherwise the result is -1, with the
        // items wrapped by Parceler under RESULTDATA and any non-empty input under INPUT_DATA.
        if (items == null || items.size() <= 0) {
            setResult(0);
        } else {
            Intent result = new Intent();
            result.putExtra("RESULTDATA", Parcels.wrap(items));
            if (!TextUtils.isEmpty(input)) {
                result.putExtra("INPUT_DATA", input);
            }
            setResult(-1, result);
        }
        finish();
    }
}
