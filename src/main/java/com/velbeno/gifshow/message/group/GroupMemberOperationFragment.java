/*
 * Abstract screen for picking friends for a group action, with subclasses supplying what happens
 * on confirm, whether the group-list header shows, the loading text and the minimum selection.
 * Contacts come from a ContactUserList that serves both as the list's data source and as the
 * search filter. Selection changes from SelectFriendsAdapter go to selectedContacts and to the
 * child SelectedFragment, which shows chips and a search box. The search box's queries go through
 * setKeyword, which filters the list and toggles the header and letter side bar. The finish button
 * is enabled only when more contacts than the minimum are chosen, and clicking it calls onConfirm.
 */
package com.velbeno.gifshow.message.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.message.MessageTipsHelper;
import com.velbeno.gifshow.message.log.MessageLogger;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.users.ContactTargetItem;
import com.velbeno.gifshow.users.SelectFriendsAdapter;
import com.velbeno.gifshow.users.SideBarLayout;
import com.velbeno.gifshow.account.ShareContactsCache;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.users.loader.ContactUserList;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public abstract class GroupMemberOperationFragment extends BaseRecyclerListFragment<ContactTargetItem> {

  @BindView(R.id.select_fragment) FrameLayout mSelectedFrameLayout;
  @BindView(R.id.title_root) KwaiActionBar mKwaiActionBar;
  @BindView(R.id.side_bar_layout) SideBarLayout mSideBar;
  /**
   * Set in createDataSource; setKeyword writes its searchKeyword and asks it to refresh.
   */
  protected ContactUserList searchHelper;
  /**
   * Header row inflated in onViewCreated and added or removed as the keyword and
   * shouldShowGotoGroup dictate.
   */
  private View gotoGroupView;
  private SelectFriendsAdapter adapter;
  @BindView(R.id.right_btn) TextView mTvRight;
  /**
   * Null until the adapter first reports a selection; a chip removal edits this set in place.
   */
  protected Set<ContactTargetItem> selectedContacts;
  SelectedFragment selectedFragment;
  String keyword;

  ProgressFragment progressFragment;
  /**
   * Any exception while showing the dialog nulls progressFragment, so a later hideLoading does
   * nothing.
   */
  protected final void showLoading() {
    progressFragment = new ProgressFragment();
    progressFragment.setTitle(getLoadingText());
    progressFragment.setCancelable(false);
    progressFragment.setCancelableOnTouchOutside(false);
    try {
      progressFragment.show(
          getActivity().getSupportFragmentManager(),
          "loading");
    } catch (Exception e) {
      progressFragment = null;
      e.printStackTrace();
    }
  }

  protected final void hideLoading() {
    if (progressFragment != null) {
      progressFragment.dismiss();
      progressFragment = null;
    }
  }

  private View.OnClickListener rightClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      onConfirmClick();
    }
  };

  /**
   * Reached only through the right button, whose listener updateFinishButton attaches once the
   * selection is large enough.
   */
  protected abstract void onConfirm();

  final void onConfirmClick() {
    onConfirm();
  }

  /**
   * Each selection change stores the set, refreshes the chips, clears the search keyword and box
   * so the full list returns, and recounts the finish button.
   */
  private SelectFriendsAdapter.OnFriendsSelectedListener selectListener =
      new SelectFriendsAdapter.OnFriendsSelectedListener() {

    @Override
    public final void onFriendsSelected(Set<ContactTargetItem> selectedContacts) {
      GroupMemberOperationFragment.this.selectedContacts = selectedContacts;
      GroupMemberOperationFragment.this.selectedFragment
          .updateSelectedUsers(GroupMemberOperationFragment.this.selectedContacts);
      setKeyword("");
      GroupMemberOperationFragment.this.selectedFragment.mEtFind.setText("");
      updateFinishButton();
    }
  };

  protected abstract boolean shouldShowGotoGroup();

  protected abstract String getLoadingText();

  /**
   * The finish button needs strictly more than this, so the default of 0 means at least one
   * contact.
   */
  protected int getMinSelectedCount(){
    return 0;
  }

  /**
   * The user's friends to pick from, with index letters; setKeyword filters the same list.
   */
  @Override
  public PagedList<?, ContactTargetItem> createDataSource() {
    // The side bar and onLoadSuccess cast dataSource to ContactUserList to read letterIndexes, so
    // this must return that type.
    searchHelper = new ContactUserList(false, new ShareContactsCache(getActivity()), true);
    return searchHelper;
  }

  @Override
  public final int getLayoutId() {
    return R.layout.message_group_member_operation_fragment;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // Inflated once per view; it joins the list only while shouldShowGotoGroup holds and no
    // keyword is set.
    gotoGroupView = UiUtils.inflateView((ViewGroup) view,
        R.layout.message_goto_group_list);
    if (shouldShowGotoGroup()) {
      showGotoGroup();
    }
    gotoGroupView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            getActivity().startActivity(new Intent(getActivity(),
                GroupListActivity.class));
          }
        });
    mSelectedFrameLayout.setVisibility(View.VISIBLE);
    mKwaiActionBar
        .setup(R.drawable.nav_btn_close_black,
            R.string.finish,
            R.string.message_select_friend_title);
    // selectedContacts is still null here, so the button starts disabled with the plain finish
    // text.
    updateFinishButton();
    mSideBar.setOnLetterSelectedListener(
        new SideBarLayout.OnLetterSelectedListener() {
          @Override
          public void onLetterSelected(String letter) {
            // letterIndexes gives a contact's position; the header takes the first row, so with it
            // "B" at 3 scrolls to 4. Letters missing from the map are ignored.
            Integer pos = ((ContactUserList) dataSource).letterIndexes.get(letter);
            if (pos != null) {
              recyclerView.scrollToPosition(
                  pos + (recyclerAdapter.containsHeaderView(gotoGroupView) ? 1 : 0));
            }
          }
        });
    recyclerView.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
          }

          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager llm =
                (LinearLayoutManager) recyclerView.getLayoutManager();
            // The side bar follows the first letter of the top visible contact; a null item leaves
            // it as is.
            int pos = llm.findFirstVisibleItemPosition();
            ContactTargetItem contactTargetItem =
                (ContactTargetItem) GroupMemberOperationFragment.this.modelAdapter.getItem(pos);
            if (contactTargetItem != null) {
              mSideBar.setCurrentLetter(
                  contactTargetItem.mFirstLetter);
            }
          }
        });
    // The child fragment holds the chips and search box; its listeners are set on the instance
    // right after the add is committed.
    this.selectedFragment = new SelectedFragment();
        getChildFragmentManager().beginTransaction()
        .add(R.id.select_fragment, this.selectedFragment).commit();
    // Removing a chip drops the contact from the shared set, then redraws chips and list and
    // recounts the button.
    this.selectedFragment.itemListener = item -> {
          selectedContacts.remove(item);
          selectedFragment.updateSelectedUsers(selectedContacts);
          this.adapter.notifyDataSetChanged();
          updateFinishButton();
      };

    selectedFragment.searchListener = new SelectedFragment.SearchListener() {

      @Override
      public final void onStateChanged(boolean inSearchMode) {
        if (inSearchMode) {
          MessageLogger.logClickEvent(987, "");
        }
      }

      @Override
      public final void onQueryChanged(String keyword) {
        // Every query change refilters the list through setKeyword.
        GroupMemberOperationFragment.this.setKeyword(keyword);
      }
    };
  }

  @Override
  public final RecyclerLoadListener createPageList() {
    MessageTipsHelper tipsHelper = new MessageTipsHelper(this);
    tipsHelper.mEmptyIconRes = R.drawable.content_img_nobody_xxxl_default;
    tipsHelper.mEmptyTextRes = R.string.message_no_friend;
    return tipsHelper;
  }

  @Override
  public final RecyclerAdapter<ContactTargetItem> createModelAdapter() {
    // Kept so setKeyword can pass the keyword to it and chip removal can redraw it.
    this.adapter = new SelectFriendsAdapter(true, selectListener);
    return this.adapter;
  }

  /**
   * The containment check keeps repeated calls from adding the header twice.
   */
  private void showGotoGroup() {
    if (!recyclerAdapter.containsHeaderView(this.gotoGroupView)) {
      recyclerAdapter.addHeaderView(this.gotoGroupView);
    }
  }

  private void hideGotoGroup() {
    if (recyclerAdapter.containsHeaderView(this.gotoGroupView)) {
      recyclerAdapter.removeHeaderView(this.gotoGroupView);
    }
  }

  /**
   * The keyword is mirrored to the fragment, the data source and the adapter before the refresh.
   * Empty shows the side bar and the header if allowed; "al" hides both while the filtered results
   * show.
   */
  public final void setKeyword(String keyword) {
    this.keyword = keyword;
    this.searchHelper.searchKeyword = keyword;
    this.adapter.searchKeyword = keyword;
    this.searchHelper.refreshIfNeeded();
    if (StringUtils.isEmpty((CharSequence) keyword)) {
      if (this.shouldShowGotoGroup()) {
        this.showGotoGroup();
      }
      this.mSideBar.setVisibility(View.VISIBLE);
    } else {
      // The header is only ever added when shouldShowGotoGroup holds, so hiding is needed only
      // then.
      if (this.shouldShowGotoGroup()) {
        this.hideGotoGroup();
      }
      this.mSideBar.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public final void onLoadSuccess(boolean fromCreate, boolean setDefaultSearch) {
    super.onLoadSuccess(fromCreate, setDefaultSearch);
    ArrayList<String> arrayList =
        new ArrayList<>(((ContactUserList) this.dataSource).letterIndexes.keySet());
    // "#" is sorted after the letters.
    Collections.sort(arrayList, (first, second) -> {
      if (!"#".equals(first) && !"#".equals(second)) {
        return first.compareTo(second);
      }
      // When either side is "#", the compare is reversed: "#" sorts before letters naturally, so
      // "A" vs "#" returns positive and "#" lands last, giving A, C, #.
      return second.compareTo(first);
    });
    // The side bar appears only above ten contacts; exactly ten keeps it hidden.
    if (this.dataSource.getItems().size() > 10) {
      this.mSideBar.setVisibility(View.VISIBLE);
      this.mSideBar.setLetter(arrayList);
    } else {
      this.mSideBar.setVisibility(View.INVISIBLE);
    }
    // A load can follow a filter change, so the header is shown only with no keyword and when the
    // subclass allows it.
    if (StringUtils.isEmpty((CharSequence) this.keyword) && shouldShowGotoGroup()) {
      this.showGotoGroup();
    } else {
      this.hideGotoGroup();
    }
  }

  private void updateFinishButton() {
    // With min 0 and two chosen, the button is enabled and reads finish plus "(2)"; zero or null
    // stays disabled.
    if (selectedContacts == null || selectedContacts.size() <= getMinSelectedCount()) {
      mKwaiActionBar.getRightButton().setEnabled(false);
      mTvRight.setText(getString(R.string.finish));
    } else {
      mKwaiActionBar.getRightButton().setEnabled(true);
      mTvRight.setVisibility(View.VISIBLE);
      mTvRight.setText(getString(R.string.finish) + "(" + selectedContacts.size()+")");
      // The click listener is attached only on the enabled path.
      mKwaiActionBar.rightButtonClickListener = rightClickListener;
    }
  }

  @Override
  public final int getPageCategory() {
    return 1;
  }

  @Override
  public final int getPageId() {
    return 147;
  }

  @Override
  public final ClientContent.ContentPackage getContentPackage() {
    // Carries an empty user package with no identity set.
    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
    contentPackage.userPackage = new ClientContent.UserPackage();
    return contentPackage;
  }
}
