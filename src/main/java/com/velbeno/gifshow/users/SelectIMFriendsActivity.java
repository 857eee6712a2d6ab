/*
 * Lets the user pick chat friends or groups from a searchable list and returns the picks to the
 * caller as an activity result. onCreate reads the launch extras and wires up the action bar and
 * the search panel. Search events rewrite the current fragment's UserSearchParams and refresh it,
 * and they also store the keyword in searchKeyword so list rows can highlight it through
 * getSearchKeyword. The adapter reports picks through onSelectionChanged: with a positive share
 * action and a non-empty set, a share dialog opens first and only its confirm path reaches
 * finishWithResult; otherwise finishWithResult runs at once.
 */
package com.velbeno.gifshow.users;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.chat.group.KwaiGroupManager;
import com.kwai.chat.group.entity.KwaiGroupInfo;
import com.velbeno.gifshow.account.ShareModel;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.entity.GroupInfo;
import com.velbeno.gifshow.entity.IMShareTarget;
import com.velbeno.gifshow.entity.ShareUserInfo;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.users.search.UserSearchParams;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.search.SearchLayout;
import com.velbeno.gifshow.widget.search.SimpleSearchListener;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class SelectIMFriendsActivity extends SingleFragmentActivity
  implements SelectIMFriendsAdapter.SelectionListener
{
  private KwaiActionBar actionBar;
  private SearchLayout searchLayout;
  /**
   * Last keyword typed in the search panel, read by list rows through getSearchKeyword; it has to
   * be set before a refresh, because the refresh re-binds the rows that read it.
   */
  String searchKeyword;
  /**
   * Zero means picks return straight away; any positive value makes onSelectionChanged open the
   * share dialog, and the values 1 and 2 also choose whether the logged identity comes from the
   * shared user or from the photo.
   */
  private int shareAction = 0;
  /**
   * Serializable extra passed on to the share dialog; it feeds the logged identity only when it is
   * a ShareModel.
   */
  private Object shareData = null;
  /**
   * Read in finish: 1 selects the slide-out-to-right exit, and any other value selects the
   * scale-up plus slide-out-to-bottom pair.
   */
  private int finishAnimation = 0;

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.shareAction = getIntent().getIntExtra("SHARE_ACTION", 0);
    this.shareData = getIntent().getSerializableExtra("SHARE_DATA");
    this.finishAnimation = getIntent().getIntExtra("FINISH_ANIMATION", 0);
    // CHECKABLE only decides whether the right slot of the action bar gets the done icon; a
    // missing or empty TITLE falls back to the select_friend string.
    boolean bool = getIntent().getBooleanExtra("CHECKABLE", false);
    String str = getIntent().getStringExtra("TITLE");
    if (TextUtils.isEmpty(str))
      str = getString(R.string.select_friend);
    this.actionBar = ((KwaiActionBar)findViewById(R.id.title_root));
    if (bool)
      this.actionBar.setup(R.drawable.nav_btn_close_black, R.drawable.nav_btn_done_black, str);
    else
      this.actionBar.setup(R.drawable.nav_btn_close_black, -1, str);
    this.actionBar.setLeftClickListener(new SelectIMFriendsCloseListener(this));
    this.actionBar.rightButtonClickListener = new SelectIMFriendsDoneListener(this);
    this.searchLayout = ((SearchLayout)findViewById(R.id.search_layout));
    this.searchLayout.setSearchHint(getString(R.string.find));
    this.searchLayout.setSearchHistoryFragmentCreator(new SearchLayout.SearchHistoryFragmentCreator()
    {
      @Override
      protected final String getSearchHistoryKey()
      {
        // Search history for this screen is stored and read under this fixed key.
        return "select_friends";
      }
    });
    this.searchLayout.setSearchListener(new SimpleSearchListener()
    {
      @Override
      public final void onSearchPanelOpened()
      {
        super.onSearchPanelOpened();
        // Opening the panel switches the list to search mode with an empty keyword and reloads it,
        // so rows show no highlight until text is typed.
        BaseRecyclerListFragment fragment = (BaseRecyclerListFragment)SelectIMFriendsActivity.this.getCurrentFragment();
        UserSearchParams localUserSearchParams = (UserSearchParams)fragment.pageList;
        localUserSearchParams.defaultMode = false;
        localUserSearchParams.searchMode = true;
        localUserSearchParams.keyword = "";
        SelectIMFriendsActivity.this.searchKeyword = "";
        fragment.refresh();
      }

      @Override
      public final void onSearchPanelClosed(boolean paramAnonymousBoolean)
      {
        super.onSearchPanelClosed(paramAnonymousBoolean);
        BaseRecyclerListFragment fragment = (BaseRecyclerListFragment)SelectIMFriendsActivity.this.getCurrentFragment();
        UserSearchParams localUserSearchParams = (UserSearchParams)fragment.pageList;
        // Closing turns search mode off and clears both copies of the keyword before reloading;
        // defaultMode is not touched here.
        localUserSearchParams.searchMode = false;
        localUserSearchParams.keyword = "";
        SelectIMFriendsActivity.this.searchKeyword = "";
        fragment.refresh();
      }

      @Override
      public final void onConfirmSearch(String paramAnonymousString)
      {
        // Confirming runs the same path as typing, so pressing search with the current text just
        // repeats the refresh.
        onKeywordChanged(paramAnonymousString);
      }

      @Override
      public final void onKeywordChanged(String paramAnonymousString)
      {
        // The keyword is stored even when it is empty, but only a non-empty keyword triggers a
        // reload, so clearing the text keeps the list as last loaded until the panel closes.
        SelectIMFriendsActivity.this.searchKeyword = paramAnonymousString;
        if (!TextUtils.isEmpty(paramAnonymousString))
        {
          BaseRecyclerListFragment fragment = (BaseRecyclerListFragment)SelectIMFriendsActivity.this.getCurrentFragment();
          if (fragment != null)
          {
            UserSearchParams localUserSearchParams = (UserSearchParams)fragment.pageList;
            localUserSearchParams.defaultMode = false;
            localUserSearchParams.keyword = paramAnonymousString;
            localUserSearchParams.searchMode = true;
            fragment.refresh();
          }
        }
      }
    });
  }

  @Override
  public final int getLayoutId()
  {
    return R.layout.select_im_user_list;
  }

  public final String getSearchKeyword()
  {
    // Never returns null, so presenters can test the keyword with an emptiness check alone.
    return this.searchKeyword == null ? "" : this.searchKeyword;
  }

  @Override
  protected final Fragment createFragment()
  {
    SelectIMFriendsFragment localFragment = new SelectIMFriendsFragment();
    // The fragment receives every launch extra unchanged, so it sees the same CHECKABLE,
    // SHARE_ACTION and TITLE values the activity read.
    localFragment.setArguments(getIntent().getExtras());
    return localFragment;
  }

  @Override
  public void onBackPressed()
  {
    // The search layout gets the first chance to handle back; the activity closes only when the
    // layout does not consume the press.
    if (!this.searchLayout.handleBackPressed())
      super.onBackPressed();
  }

  @Override
  public void finish()
  {
    super.finish();
    // The transition override follows super.finish so that it replaces the exit animation of this
    // finish.
    if (this.finishAnimation == 1)
    {
      overridePendingTransition(0, R.anim.slide_out_to_right);
      return;
    }
    overridePendingTransition(R.anim.scale_up, R.anim.slide_out_to_bottom);
  }

  @Override
  public final String getPageUrl()
  {
    return "ks://userlist";
  }

  @Override
  public final void onSelectionChanged(final Set<IMShareTarget> paramSet)
  {
    final IMShareTarget localIMShareTarget;
    // Example: shareAction 1 with two picked friends builds two IMShareData entries and opens the
    // dialog; shareAction 0, or a null or empty set, goes straight to finishWithResult.
    if ((this.shareAction > 0) && (paramSet != null) && (!paramSet.isEmpty()))
    {
      // Only the first target in the set's iteration order decides whether the dialog's log events
      // are named group_chat or single_chat.
      localIMShareTarget = (IMShareTarget)paramSet.iterator().next();
      LinkedHashSet<IMShareData> localLinkedHashSet = new LinkedHashSet<IMShareData>();
      Iterator<IMShareTarget> localIterator = paramSet.iterator();
      while (localIterator.hasNext())
      {
        IMShareTarget localIMShareTarget1 = (IMShareTarget)localIterator.next();
        IMShareData localIMShareData = new IMShareData();
        localIMShareData.mTargetType = localIMShareTarget1.mType;
        // Type 0 is a user and copies the profile fields. Type 4 is a group: its head URL comes
        // from KwaiGroupManager when that returns info, and its URL list is empty. Any other type
        // keeps only mTargetType.
        if (localIMShareTarget1.mType == 0)
        {
          ShareUserInfo localShareUserInfo = localIMShareTarget1.mUserInfo;
          localIMShareData.mSex = localShareUserInfo.mUserSex;
          localIMShareData.mTargetId = localShareUserInfo.mUserId;
          localIMShareData.mHeadUrl = localShareUserInfo.mHeadUrl;
          localIMShareData.mHeadUrls = localShareUserInfo.mHeadUrls;
          localIMShareData.mName = localShareUserInfo.mUserName;
        }
        else if (localIMShareTarget1.mType == 4)
        {
          GroupInfo localGroupInfo = localIMShareTarget1.mGroupInfo;
          KwaiGroupInfo localKwaiGroupInfo = KwaiGroupManager.getInstance().getGroupInfo(localGroupInfo.mGroupId);
          if (localKwaiGroupInfo != null)
            localIMShareData.mHeadUrl = localKwaiGroupInfo.mGroupHeadUrl;
          localIMShareData.mHeadUrls = new CDNUrl[0];
          localIMShareData.mName = localGroupInfo.mGroupName;
          localIMShareData.mTargetId = localGroupInfo.mGroupId;
        }
        localLinkedHashSet.add(localIMShareData);
      }
      IMShareHelper.showShareDialog(this, localLinkedHashSet, this.shareAction, this.shareData, new IMShareHelper.ShareCallback()
      {
        @Override
        public final void onConfirm(String paramAnonymousString)
        {
          // Confirm and cancel build the same log payload and differ only in the action code; only
          // confirm finishes, passing the string the dialog hands back on as INPUT_DATA, while
          // cancel leaves the picker open.
          ClientContent.PhotoPackage localPhotoPackage = new ClientContent.PhotoPackage();
          if ((SelectIMFriendsActivity.this.shareData instanceof ShareModel))
          {
            ShareModel localShareModel = (ShareModel)SelectIMFriendsActivity.this.shareData;
            if (SelectIMFriendsActivity.this.shareAction == 1)
              localPhotoPackage.identity = localShareModel.mUser.getId();
            else if (SelectIMFriendsActivity.this.shareAction == 2)
              localPhotoPackage.identity = localShareModel.mPhoto.getPhotoId();
          }
          ClientContent.ContentPackage localContentPackage = new ClientContent.ContentPackage();
          localContentPackage.photoPackage = localPhotoPackage;
          ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
          localElementPackage.action = 880;
          localElementPackage.name = localIMShareTarget.mType == 4 ? "group_chat" : "single_chat";
          localElementPackage.type = 1;
          LogManager.logClickEvent(1, localElementPackage, localContentPackage);
          SelectIMFriendsActivity.this.finishWithResult(paramSet, paramAnonymousString);
        }

        @Override
        public final void onCancel()
        {
          ClientContent.PhotoPackage localPhotoPackage = new ClientContent.PhotoPackage();
          if ((SelectIMFriendsActivity.this.shareData instanceof ShareModel))
          {
            ShareModel localShareModel = (ShareModel)SelectIMFriendsActivity.this.shareData;
            if (SelectIMFriendsActivity.this.shareAction == 1)
              localPhotoPackage.identity = localShareModel.mUser.getId();
            else if (SelectIMFriendsActivity.this.shareAction == 2)
              localPhotoPackage.identity = localShareModel.mPhoto.getPhotoId();
          }
          ClientContent.ContentPackage localContentPackage = new ClientContent.ContentPackage();
          localContentPackage.photoPackage = localPhotoPackage;
          ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
          localElementPackage.action = 1091;
          localElementPackage.name = localIMShareTarget.mType == 4 ? "group_chat" : "single_chat";
          localElementPackage.type = 1;
          LogManager.logClickEvent(1, localElementPackage, localContentPackage);
        }
      }
      , null);
    }
    else
    {
      finishWithResult(paramSet, null);
    }
  }

  void finishWithResult(Set<IMShareTarget> paramSet, String paramString)
  {
    // A non-empty set returns RESULT_OK (-1), with the targets wrapped by Parceler as an ArrayList
    // in the set's iteration order under RESULTDATA; a null or empty set returns RESULT_CANCELED
    // (0) with no data.
    if ((paramSet != null) && (paramSet.size() > 0))
    {
      Intent localIntent = new Intent();
      localIntent.putExtra("RESULTDATA", Parcels.wrap(new ArrayList<IMShareTarget>(paramSet)));
      // INPUT_DATA is added only for non-empty text, so callers must treat a missing extra as no
      // message.
      if (!TextUtils.isEmpty(paramString))
        localIntent.putExtra("INPUT_DATA", paramString);
      setResult(-1, localIntent);
    }
    else
    {
      setResult(0);
    }
    // finish runs in both branches, so the transition chosen in finish applies whatever the
    // result.
    finish();
  }

  @Override
  public final int getPageCategory()
  {
    return 1;
  }

  @Override
  public final int getPageId()
  {
    return 74;
  }
}
