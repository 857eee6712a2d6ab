/*
 * Shows a paged list of users in one of several modes read from the arguments: followers,
 * following, friend followers or notice users. createDataSource picks the loader by mode, and
 * NewestStickyHeaderAdapter displays it with sticky headers added in onViewCreated. onLoadSuccess
 * takes the loaded items, optionally filters them by keyword, and toggles the empty tip built in
 * createPageList. Page ids and the value from getValue also come from mode and the notice fields.
 */
package com.velbeno.gifshow.users;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.RefreshTipsHelper;
import com.velbeno.gifshow.fragment.user.UserListPage;
import com.velbeno.gifshow.model.response.UsersResponse;
import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.users.loader.FollowUsersRequest;
import com.velbeno.gifshow.users.loader.NoticeAggregateUsersList;
import com.velbeno.gifshow.users.loader.ProfileFriendsList;
import com.velbeno.retrofit.model.KwaiException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class UserListFragment extends BaseRecyclerListFragment<QUser>
  implements UserListPage
{
  private int noticeType;
  private String noticeCategory;
  private String mode;
  private String userId;
  private BasePagedLoader<UsersResponse, QUser> followRequest;
  private String queryUrl;
  private String cursor;
  private String keyword;
  private boolean loadFailed;
  /**
   * The empty tip reads this text each time showEmpty runs, and the field is package-visible, so
   * it can be changed before a load.
   */
  int emptyPromptRes = R.string.empty_prompt;

  @Override
  public final RecyclerAdapter<QUser> createModelAdapter()
  {
    RecyclerAdapter<QUser> local1 = new NewestStickyHeaderAdapter(this.mode, this.userId);
    local1.paused = true;
    return local1;
  }

  @Override
  public final PagedList createDataSource()
  {
    BasePagedLoader<UsersResponse, QUser> localPagedList;
    switch (this.mode) {
    case "FOLLOWER":
      // FOLLOWER passes 2 and FOLLOWING passes 1 to FollowUsersRequest.
      localPagedList = new FollowUsersRequest(this.userId, 2);
      break;
    case "FOLLOWING":
      // The following loader is created once and cached, so later calls return the same instance;
      // every other mode gets a new loader on each call.
      if (this.followRequest == null)
        this.followRequest = new FollowUsersRequest(this.userId, 1);
      localPagedList = this.followRequest;
      break;
    case "FRIEND_FOLLOWERS":
      localPagedList = new ProfileFriendsList(this.userId);
      break;
    case "NOTICE":
      localPagedList = new NoticeAggregateUsersList(this.queryUrl);
      break;
    default:
      localPagedList = null;
      break;
    }

    return localPagedList;
  }

  @Override
  public final String getPageTitle()
  {
    // Title and page source come from the hosting GifshowActivity when there is one, otherwise
    // from the base class.
    if ((getActivity() instanceof GifshowActivity)) {
      return ((GifshowActivity)getActivity()).getPageTitle();
    }
    return super.getPageTitle();
  }

  @Override
  public final int getPageSource()
  {
    if ((getActivity() instanceof GifshowActivity)) {
      return ((GifshowActivity)getActivity()).getPageSource();
    }
    return super.getPageSource();
  }

  @Override
  public final void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    Bundle localBundle = getArguments();
    // Arguments are read once here. mode feeds the switches in createDataSource, getValue and
    // onLoadError, which fail on null.
    this.mode = localBundle.getString("mode");
    this.userId = localBundle.getString("user_id");
    this.queryUrl = localBundle.getString("query_url");
    this.noticeType = localBundle.getInt("notice_type");
    this.noticeCategory = localBundle.getString("notice_category");
    this.cursor = localBundle.getString("cursor");
  }

  @Override
  public final boolean hasPageId()
  {
    // Only FRIEND_FOLLOWERS and NOTICE report a page id; getPageId returns 0 for every other mode.
    return (TextUtils.equals(this.mode, "FRIEND_FOLLOWERS")) || (TextUtils.equals(this.mode, "NOTICE"));
  }

  @Override
  public final int getPageId() {
    if (TextUtils.equals(this.mode, "FRIEND_FOLLOWERS"))
      return 925;
    if (TextUtils.equals(this.mode, "NOTICE")) {
      // In NOTICE mode, the game-review category gets its own page id plus a sub page id from
      // getSubPageId; other categories share one id.
      if (TextUtils.equals(this.noticeCategory, "notice_game_review"))
        return 30560;
      return 810;
    }
    return 0;
  }

  @Override
  public final int getSubPageId()
  {
    if ((TextUtils.equals(this.mode, "NOTICE")) && 
      (TextUtils.equals(this.noticeCategory, "notice_game_review"))) {
      return 30559;
    }
    return 0;
  }

  @Override
  public final void onLoadError(boolean paramBoolean, Throwable paramThrowable)
  {
    super.onLoadError(paramBoolean, paramThrowable);
    boolean bool = true;
    // Marks the failure; onLoadSuccess clears it on the next successful load.
    this.loadFailed = true;
    String str = this.mode;
    int i = -1;
    switch (str.hashCode()) {
    case 1084428318:
      if (str.equals("FOLLOWER"))
        i = 0;
      break;
    case -742456719:
      if (str.equals("FOLLOWING"))
        i = 1;
    }

    // error codes 63 and 64 close the page
    if ((paramThrowable instanceof KwaiException)) {
      // Example: a KwaiException with code 63 keeps bool true and closes the activity, code 5 sets
      // it false, and any other throwable leaves the page open.
      i = ((KwaiException)paramThrowable).mErrorCode;
      if ((i != 63) && (i != 64))
        bool = false;
      if (bool)
        getActivity().finish();
    }
  }

  @Override
  public final RecyclerLoadListener createPageList()
  {
    return new RefreshTipsHelper(this) {
      @Override
      public final void showEmpty() {
        // The loading indicator and old tips are cleared, then the empty view is filled with
        // emptyPromptRes and the people icon and shown in the refresh layout.
        hideLoading();
        clearTips();
        View localView = getEmptyView();
        ((TextView)localView.findViewById(R.id.description)).setText(UserListFragment.this.emptyPromptRes);
        ((ImageView)localView.findViewById(R.id.icon)).setImageResource(R.drawable.tips_empty_people);
        this.refreshLayout.showTipsView(localView);
      }
    };
  }

  @Override
  public final int getValue() {
    // Logged-out users always get the base class value.
    if (!GifshowApplication.currentUser.isLogined()) {
      return super.getValue();
    }
    switch (this.mode)
    {
    case "NOTICE":
      // For notice_production, type 2 gives 51 and type 12 gives 50. Any other type falls through
      // to the game-review check, which fails for this category, so 0 is returned.
      if (TextUtils.equals(this.noticeCategory, "notice_production"))
        switch (this.noticeType) {
        case 2:
          return 51;
        case 12:
          return 50;
        }
      // For notice_game_review only type 1 yields 54; every other NOTICE case returns 0.
      if (TextUtils.equals(this.noticeCategory, "notice_game_review")) {
        switch (this.noticeType) {
        case 1:
          return 54;
        }
        return 0;
      }
      return 0;
    case "FOLLOWING":
      return 49;
    case "FOLLOWER":
      return 4;
    default:
      return super.getValue();
    }
  }

  @Override
  public final void onLoadSuccess(boolean paramBoolean1, boolean paramBoolean2)
  {
    super.onLoadSuccess(paramBoolean1, paramBoolean2);
    this.loadFailed = false;
    if (this.loadFailed) {
      return;
    }
    int i = 1;
    // Filtering applies only to a non-empty keyword; an empty or null one keeps all items.
    if (TextUtils.isEmpty(this.keyword)) {
      i = 0;
    }
    // Filtering builds a separate list instead of removing entries from the list returned by
    // copyItems.
    List localList = this.dataSource.copyItems();
    if (i != 0) {
      ArrayList localArrayList = new ArrayList();
      // The keyword is quoted, so it matches literally, and flag 2 is CASE_INSENSITIVE. For
      // example, keyword "an" keeps a user named "Anna" or one whose alias contains "AN".
      Pattern localPattern = Pattern.compile(Pattern.quote(this.keyword), 2);
      Iterator localIterator = localList.iterator();

      while (localIterator.hasNext()) {
        QUser localQUser = (QUser)localIterator.next();
        if ((localPattern.matcher(localQUser.getAliasName()).find()) || (localPattern.matcher(localQUser.getName()).find()))
          localArrayList.add(localQUser);
      }
      localList = localArrayList;
    }
    getPageList().setList(localList);
    getPageList().notifyDataSetChanged();
    // An empty list, including one emptied by the keyword filter, shows the empty-state tip
    // through showEmpty.
    if (localList.isEmpty()) {
      getPageList2().showEmpty();
    }
    else
      getPageList2().hideEmpty();
  }

  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    this.recyclerView.setVerticalScrollBarEnabled(false);
    // The cast relies on createModelAdapter returning a NewestStickyHeaderAdapter; the decoration
    // reads that adapter's header ids to draw the sticky headers.
    StickyRecyclerHeadersDecoration localDecoration = new StickyRecyclerHeadersDecoration((NewestStickyHeaderAdapter)getPageList());
    this.recyclerView.addItemDecoration(localDecoration);
  }
}
