/*
 * Shows who a notice came from: a single source-user avatar for an ordinary notice, or a
 * two-avatar layout filled from mFromUsers for an aggregate one. Tapping the single avatar opens
 * the source user's profile, and tapping the two-avatar layout opens a user list built from the
 * notice's list query URL. notice must be set before onBind.
 */
package com.velbeno.gifshow.notice.presenter;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.reminder.notice.NoticeListFragment;
import com.velbeno.gifshow.reminder.notice.NoticeLogger;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.gifshow.users.UserListActivity;
import com.velbeno.router.RouteType;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

public class NoticeAvatarPresenter
  extends PresenterV2
{
  NoticeListFragment fragment;
  @BindView(2131492973)
  View mAggregationAvatarLayout;
  @BindView(2131492963)
  KwaiImageView mAvatar1View;
  @BindView(2131492964)
  KwaiImageView mAvatar2View;
  @BindView(2131492961)
  KwaiImageView mAvatarView;
  QNotice notice;
  
  @OnClick({2131492961})
  void onClickAvatar()
  {
    NoticeLogger.reportNoticeAction(notice, "click_head");
    GifshowActivity activity = (GifshowActivity)getActivity();
    QNotice clickedNotice = notice;
    QUser sourceUser = notice.getSourceUser();
    if (sourceUser != null)
    {
      NoticeLogger.reportNoticeClick(clickedNotice);
      activity.mAnchorTag = String.format("%s_avatar", new Object[] { sourceUser.getId() });
      activity.mAnchorPoint = GifshowActivity.AnchorPoint.AVATAR;
      ((ProfilePlugin)ImplRegistry.getInstance(ProfilePlugin.class)).startUserProfileActivity(activity, new UserProfileParams(sourceUser));
      activity.mAnchorTag = null;
    }
  }
  
  @OnClick({2131492973})
  void onAvatarWrapperClick()
  {
    if (StringUtils.isEmpty((CharSequence)notice.mListQueryUrl)) {
      return;
    }
    NoticeLogger.reportNoticeAction(notice, "click_head");
    String url = RequestUtils.buildUrl(notice.mListQueryUrl, RouteType.API);
    UserListActivity.start(getActivity(), url, notice.mListTitle, notice.getType());
  }
  
  @Override
  protected final void onBind()
  {
    super.onBind();
    if (notice.isAggregate())
    {
      mAvatarView.setVisibility(8);
      mAggregationAvatarLayout.setVisibility(0);
      // Each avatar takes the user at its index when one exists. For example, with one user
      // avatar1 shows that user and avatar2 is bound to a null URL.
      if ((notice.mFromUsers != null) && (notice.mFromUsers.length > 0)) {
        mAvatar1View.bindAvatar(notice.mFromUsers[0], HeadImageSize.MIDDLE);
      } else {
        mAvatar1View.bindUrl((String)null);
      }
      if ((notice.mFromUsers != null) && (notice.mFromUsers.length > 1)) {
        mAvatar2View.bindAvatar(notice.mFromUsers[1], HeadImageSize.MIDDLE);
      } else {
        mAvatar2View.bindUrl((String)null);
      }
    }
    else
    {
      mAvatarView.setVisibility(0);
      mAvatarView.bindAvatar(notice.getSourceUser(), HeadImageSize.MIDDLE);
      mAggregationAvatarLayout.setVisibility(8);
    }
  }
}
