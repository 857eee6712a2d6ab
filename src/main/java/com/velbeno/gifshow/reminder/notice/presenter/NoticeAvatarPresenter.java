/*
 * Shows who a notice came from: a single avatar for a plain notice, or a group of two avatars for
 * an aggregate one, and handles taps on each. A tap on the single avatar logs the action and the
 * click, then opens the source user's profile through NoticeAvatarNavigator. A tap on the group
 * opens a user list built from the notice's list-query URL.
 */
package com.velbeno.gifshow.reminder.notice.presenter;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.reminder.notice.NoticeListFragment;
import com.velbeno.gifshow.reminder.notice.NoticeLogger;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.gifshow.users.UserListActivity;
import com.velbeno.router.RouteType;
import com.velbeno.utility.StringUtils;

public class NoticeAvatarPresenter extends PresenterV2 {
    @BindView(R.id.avatar)
    KwaiImageView mAvatarView;
    @BindView(R.id.avatar_wrapper)
    View mAggregationAvatarLayout;
    @BindView(R.id.avatar1)
    KwaiImageView mAvatar1View;
    @BindView(R.id.avatar2)
    KwaiImageView mAvatar2View;

    NoticeListFragment noticeFragment;
    QNotice notice;

    @Override
    protected final void onBind() {
		super.onBind();

		// Both layouts are toggled in each branch, so a rebind switches cleanly between aggregate
		// and single display.
		if (notice.isAggregate()) {
			mAvatarView.setVisibility(View.GONE);
			mAggregationAvatarLayout.setVisibility(View.VISIBLE);

			// Only the first two from-users are shown; with one user the second slot is cleared,
			// and with none both slots are, by binding a null URL.
			if (notice.mFromUsers != null && notice.mFromUsers.length > 0) {
				mAvatar1View.bindAvatar(notice.mFromUsers[0], HeadImageSize.MIDDLE);
			} else {
				mAvatar1View.bindUrl((String)null);
			}
			if (notice.mFromUsers != null && notice.mFromUsers.length > 1) {
				mAvatar2View.bindAvatar(notice.mFromUsers[1], HeadImageSize.MIDDLE);
			} else {
				mAvatar2View.bindUrl((String)null);
			}
		} else {
			mAvatarView.setVisibility(View.VISIBLE);
			mAvatarView.bindAvatar(notice.getSourceUser(), HeadImageSize.MIDDLE);
			mAggregationAvatarLayout.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.avatar)
	void onClickAvatar() {
		NoticeLogger.reportNoticeAction(notice, "click_head");
		NoticeLogger.reportNoticeClick(notice);
		// The cast assumes the host activity is a GifshowActivity.
		NoticeAvatarNavigator.openAvatarProfile((GifshowActivity) getActivity(), notice.getSourceUser());
	}

	@OnClick(R.id.avatar_wrapper)
	void onAvatarWrapperClick() {
		// Without a list-query URL, the tap does nothing and nothing is logged; even with one,
		// only the head action is logged, not a notice click.
		if (!StringUtils.isEmpty((CharSequence) notice.mListQueryUrl)) {
			NoticeLogger.reportNoticeAction(notice, "click_head");

			// The stored URL becomes a path URL for the API route before it goes to the list
			// screen, together with the list title, the notice type and a fixed string.
			String listQueryPathUrl = RequestUtils.buildPathUrl(notice.mListQueryUrl, RouteType.API);
			UserListActivity.startNoticeList(getActivity(), listQueryPathUrl, notice.mListTitle,
					notice.getType(), "notice_production");
		}
	}
}
