/*
 * Supplies rows for the friend and group picker list, choosing a layout and presenter for each row
 * from the target's mType (4 for groups, anything else for users). Both presenters share the
 * adapter's selectedTargets set and checkable flag: a tap toggles a target in the set, and outside
 * checkable mode each addition hands the whole set to the SelectionListener. While binding, each
 * presenter asks the activity for the current search keyword and colors the matching part of the
 * displayed name; user rows also try a pinyin match through highlightName and highlightPinyin.
 */
package com.velbeno.gifshow.users;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.GroupInfo;
import com.velbeno.gifshow.entity.IMShareTarget;
import com.velbeno.gifshow.entity.ShareUserInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.message.group.GroupAvatarLoader;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.gifshow.widget.CompositionAvatarView;
import com.velbeno.utility.PinyinUtil;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SelectIMFriendsAdapter extends RecyclerAdapter<IMShareTarget>
{
  /**
   * Used only to read the current search keyword while binding rows.
   */
  private SelectIMFriendsActivity activity;
  /**
   * Fixed at construction: true shows checkboxes and lets taps build a multi-pick, while false
   * hides them and makes every newly added pick notify the listener.
   */
  private final boolean checkable;
  private final SelectionListener selectionListener;
  /**
   * Shared by both presenters; insertion order is kept, so iterating the set follows tap order.
   */
  final Set<IMShareTarget> selectedTargets = new LinkedHashSet<IMShareTarget>();

  public SelectIMFriendsAdapter(SelectIMFriendsActivity paramSelectIMFriendsActivity, boolean paramBoolean, SelectionListener paramSelectionListener)
  {
    this.activity = paramSelectIMFriendsActivity;
    this.checkable = paramBoolean;
    this.selectionListener = paramSelectionListener;
  }

  @Override
  public final int getItemViewType(int paramInt)
  {
    // The row type is the target's mType, so type 4 gets the group layout; a null item falls back
    // to 0 and gets a user row.
    IMShareTarget localIMShareTarget = (IMShareTarget)getItem(paramInt);
    if (localIMShareTarget != null)
      return localIMShareTarget.mType;
    return 0;
  }

  @Override
  protected final PresenterViewHolder onCreatePresenterViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    View localView;
    BaseRecyclerPresenter localPresenter;
    // Any type other than 4, including unknown ones, uses the user layout and presenter, whose
    // onBind returns early when mUserInfo is null.
    if (paramInt == 4)
    {
      localView = UiUtils.inflateView(paramViewGroup, R.layout.list_item_im_group);
      localPresenter = new SelectIMGroupPresenter();
    }
    else
    {
      localView = UiUtils.inflateView(paramViewGroup, R.layout.list_item_im_users);
      localPresenter = new SelectIMFriendsPresenter();
    }
    return new PresenterViewHolder(localView, localPresenter);
  }

  class SelectIMFriendsPresenter extends BaseRecyclerPresenter<IMShareTarget>
  {

    @BindView(2131492961)
    KwaiImageView mAvatarView;

    @BindView(2131493054)
    CheckBox mCheckedView;

    @BindView(2131493578)
    TextView mLatestUsedView;

    @BindView(2131493717)
    TextView mNameView;

    @BindView(2131493740)
    TextView mNickNameView;

    @BindView(2131494342)
    ImageView mVipBadgeView;

    // Highlights the keyword in the name, matching either the text itself or its pinyin
    private SpannableString highlightName(String paramString1, String paramString2)
    {
      // Example: keyword "Li" and name "Bolin" lowercase to "li" and "bolin", the match starts at
      // 2, and characters [2, 4) are colored.
      if ((!StringUtils.isEmpty(paramString1)) && (!StringUtils.isEmpty(paramString2)))
      {
        String str1 = ChannelCodeUtils.toLowerCase(paramString2);
        String str2 = ChannelCodeUtils.toLowerCase(paramString1);
        if (str1.contains(str2))
        {
          SpannableString localSpannableString2 = new SpannableString(paramString2);
          int i = str1.indexOf(str2);
          // The start comes from the lowercased name and the length from the keyword; 33 is
          // SPAN_EXCLUSIVE_EXCLUSIVE.
          localSpannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.select_keywords_color)), i, i + paramString1.length(), 33);
          return localSpannableString2;
        }
        // When the plain text misses, the name's pinyin is searched for the lowercased keyword and
        // the work passes to highlightPinyin; a null return means no highlight, and callers then
        // show plain text.
        if (PinyinUtil.toPinyin(paramString2).contains(str2))
        {
          SpannableString localSpannableString1 = highlightPinyin(paramString2, str2);
          return localSpannableString1;
        }
      }
      return null;
    }

    // Finds the first run of tokens whose pinyin starts with the keyword and highlights those characters
    @NonNull
    private SpannableString highlightPinyin(String paramString1, String paramString2)
    {
      SpannableString localSpannableString = new SpannableString(paramString1);
      ArrayList<PinyinUtil.Token> localArrayList1 = PinyinUtil.getInstance().tokenize(paramString1);
      ArrayList<String> localArrayList2 = new ArrayList<String>();
      for (PinyinUtil.Token localToken : localArrayList1)
      {
        // Tokens of type 2 contribute their target text and all others their source text,
        // lowercased, so each list entry is the searchable form of one token.
        if (localToken.type == 2)
          localArrayList2.add(ChannelCodeUtils.toLowerCase(localToken.target));
        else
          localArrayList2.add(ChannelCodeUtils.toLowerCase(localToken.source));
      }
      int m = localArrayList2.size();
      int i = 0;
      int j;
      findMatch:
      while (true)
      {
        if (i >= m)
        {
          // No start position matched, so both bounds fall back to 0.
          j = 0;
          i = 0;
          break;
        }
        StringBuilder localStringBuilder = new StringBuilder();
        for (int n = i; n < m; n++)
          localStringBuilder.append(localArrayList2.get(n));
        // Example: entries zhang, san and feng with keyword "zhangs": start 0 joins to
        // "zhangsanfeng", which starts with the keyword; the running length goes 5 then 8,
        // reaching 6 at index 1, so j is 2 and the span is [0, 2).
        if (localStringBuilder.toString().startsWith(paramString2))
        {
          int k = 0;
          for (int n = i; n < m; n++)
          {
            k += localArrayList2.get(n).length();
            if (k >= paramString2.length())
            {
              j = n + 1;
              break findMatch;
            }
          }
          j = 0;
          break;
        }
        i++;
      }
      // i and j are token positions, used here as character offsets into the original name.
      localSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.select_keywords_color)), i, j, 33);
      return localSpannableString;
    }

    @Override
    protected final void onCreate()
    {
      super.onCreate();
      ButterKnife.bind(this, getView());
    }

    @Override
    protected final void onBind()
    {
      IMShareTarget localIMShareTarget = (IMShareTarget)this.model;
      ShareUserInfo localShareUserInfo = localIMShareTarget.mUserInfo;
      // Rows without user info return before any view is touched, so they keep whatever the
      // recycled view last showed.
      if (localShareUserInfo == null)
        return;
      // 0 is VISIBLE and 4 INVISIBLE, so a hidden checkbox still keeps its space; the checked
      // state is redrawn from selectedTargets on every bind because views are recycled.
      this.mCheckedView.setVisibility(SelectIMFriendsAdapter.this.checkable ? 0 : 4);
      this.mCheckedView.setChecked(SelectIMFriendsAdapter.this.selectedTargets.contains(localIMShareTarget));
      this.mAvatarView.bindAvatar(localShareUserInfo.mUserSex, localShareUserInfo.mHeadUrl, localShareUserInfo.mHeadUrls, HeadImageSize.MIDDLE);
      String str = SelectIMFriendsAdapter.this.activity.getSearchKeyword();
      // The nickname line starts GONE (8) on every bind, and only the alias branch below shows it
      // again.
      this.mNickNameView.setVisibility(8);
      TextView localTextView;
      CharSequence localObject;
      if (StringUtils.isEmpty(str))
      {
        localTextView = this.mNameView;
        localObject = UserNameFormatter.format(localShareUserInfo.mUserId, localShareUserInfo.mUserName);
      }
      else
      {
        String str1 = localShareUserInfo.mUserName;
        // With an alias, the alias-formatted name is what is shown; if the keyword matches only
        // the raw user name, that name appears highlighted on the extra nickname line after the
        // nickname label.
        if (UserNameFormatter.hasAlias(localShareUserInfo.mUserId))
        {
          String str3 = UserNameFormatter.format(localShareUserInfo.mUserId, localShareUserInfo.mUserName);
          SpannableString localSpannableString = highlightName(str, str1);
          localObject = highlightName(str, str3);
          if (localObject == null)
          {
            if (localSpannableString != null)
            {
              this.mNameView.setText(str3);
              this.mNickNameView.setVisibility(0);
              this.mNickNameView.setText(getString(R.string.nickname, new Object[0]) + ": ");
              this.mNickNameView.append(localSpannableString);
            }
            else
            {
              this.mNameView.setText(str3);
            }
            return;
          }
          localTextView = this.mNameView;
        }
        else
        {
          // Without an alias, the raw user name is shown highlighted when it matches and as is
          // otherwise.
          localObject = highlightName(str, str1);
          localTextView = this.mNameView;
          if (localObject == null)
            localObject = localShareUserInfo.mUserName;
        }
      }
      localTextView.setText(localObject);
    }

    @OnClick({2131493553})
    void onItemClick()
    {
      // A tap toggles membership; removing a target only unchecks the box and never notifies the
      // listener.
      if (SelectIMFriendsAdapter.this.selectedTargets.contains(this.model))
      {
        SelectIMFriendsAdapter.this.selectedTargets.remove(this.model);
        this.mCheckedView.setChecked(false);
      }
      else
      {
        SelectIMFriendsAdapter.this.selectedTargets.add(this.model);
        // In checkable mode a new pick only ticks the box; otherwise the listener receives the
        // whole set at once, which lets a single tap end the picker.
        if (SelectIMFriendsAdapter.this.checkable)
          this.mCheckedView.setChecked(true);
        else if (SelectIMFriendsAdapter.this.selectionListener != null)
          SelectIMFriendsAdapter.this.selectionListener.onSelectionChanged(SelectIMFriendsAdapter.this.selectedTargets);
      }
    }
  }

  class SelectIMGroupPresenter extends BaseRecyclerPresenter<IMShareTarget>
  {

    @BindView(2131493470)
    CompositionAvatarView mAvatarView;

    @BindView(2131493054)
    CheckBox mCheckedView;

    @BindView(2131493717)
    TextView mNameView;

    @Override
    protected final void onCreate()
    {
      super.onCreate();
      ButterKnife.bind(this, getView());
    }

    @Override
    protected final void onBind()
    {
      IMShareTarget localIMShareTarget = (IMShareTarget)this.model;
      GroupInfo localGroupInfo = localIMShareTarget.mGroupInfo;
      if (localGroupInfo == null)
        return;
      // Same visibility and checked-state rules as user rows, reapplied on each bind for recycled
      // views.
      this.mCheckedView.setVisibility(SelectIMFriendsAdapter.this.checkable ? 0 : 4);
      this.mCheckedView.setChecked(SelectIMFriendsAdapter.this.selectedTargets.contains(localIMShareTarget));
      GroupAvatarLoader.loadAvatar(localGroupInfo.mGroupId, localGroupInfo.mTopMembers, this.mAvatarView);
      String str = SelectIMFriendsAdapter.this.activity.getSearchKeyword();
      TextView localTextView;
      CharSequence localGroupName;
      if (StringUtils.isEmpty(str))
      {
        localTextView = this.mNameView;
        localGroupName = localGroupInfo.mGroupName;
      }
      else
      {
        String str1 = localGroupInfo.mGroupName;
        // Group matching is case-sensitive and uses the keyword's own length; for example, "Team"
        // in "My Team" starts at 3 and characters [3, 7) are colored.
        if ((!StringUtils.isEmpty(str)) && (str1.contains(str)))
        {
          SpannableString localSpannableString2 = new SpannableString(str1);
          localGroupName = localSpannableString2;
          int j = str1.indexOf(str);
          localSpannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.select_keywords_color)), j, j + str.length(), 33);
        }
        else
        {
          localGroupName = null;
        }
        localTextView = this.mNameView;
        if (localGroupName == null)
          localGroupName = localGroupInfo.mGroupName;
      }
      localTextView.setText(localGroupName);
    }

    @OnClick({2131493553})
    void onItemClick()
    {
      if (SelectIMFriendsAdapter.this.selectedTargets.contains(this.model))
      {
        SelectIMFriendsAdapter.this.selectedTargets.remove(this.model);
        this.mCheckedView.setChecked(false);
      }
      else
      {
        SelectIMFriendsAdapter.this.selectedTargets.add(this.model);
        if (SelectIMFriendsAdapter.this.checkable)
          this.mCheckedView.setChecked(true);
        else if (SelectIMFriendsAdapter.this.selectionListener != null)
          SelectIMFriendsAdapter.this.selectionListener.onSelectionChanged(SelectIMFriendsAdapter.this.selectedTargets);
      }
    }
  }

  /**
   * Implemented by SelectIMFriendsActivity; it receives the adapter's live selectedTargets set
   * itself, not a copy.
   */
  public static abstract interface SelectionListener
  {
    public abstract void onSelectionChanged(Set<IMShareTarget> paramSet);
  }
}
