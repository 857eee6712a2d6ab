/*
 * Drives the trailing part of one notice row (a thumbnail, an accept button, a follow button or an
 * arrow) and handles taps on those buttons and on the row itself. onBind picks which of the four
 * views to show from the notice's type, its aggregate flag and its source user. It then subscribes
 * to the notice's observable so that any later change reruns onBind. Accept runs in a progress
 * task and, on success, calls notifyChanged on the notice, while follow hands off to
 * FollowUserHelper. A tap on the row goes to a deep link, a web page, a profile or the photo
 * detail screen, depending on the notice.
 */
package com.velbeno.gifshow.reminder.notice.presenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.reminder.notice.NoticeListFragment;
import com.velbeno.gifshow.reminder.notice.NoticeLogger;
import com.velbeno.gifshow.util.DeepLinkHelper;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;
import com.velbeno.gifshow.util.DisposableHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class NoticeActionPresenter extends PresenterV2 {
	@BindView(R.id.photo)
	KwaiImageView mPhotoView;
	@BindView(R.id.accept_button)
	View mAcceptButton;
	@BindView(R.id.follow_button)
	View mFollowButton;
	@BindView(R.id.right_arrow)
	View mRightArrowView;

	/**
	 * Must be set before onBind, which calls lifecycle() on it without a check; that lifecycle
	 * bounds both the notice subscription and the photo sync.
	 */
	NoticeListFragment noticeFragment;
	/**
	 * The notice shown by this row; onBind and every click handler dereference it without a null
	 * check.
	 */
	QNotice notice;
	/**
	 * Subscription to the current notice's change stream, replaced on each bind.
	 */
	private Disposable mNoticeDisposable;

    @Override
	protected final void onBind() {
		// Each of the first three branches needs a non-aggregate notice of one exact type, and
		// every branch sets all four views, so a rebind never keeps a visibility left over from an
		// earlier notice.
		boolean isSilentNotice = !notice.isAggregate() && notice.mType == 18;
		if (isSilentNotice) {
			mPhotoView.setVisibility(View.GONE);
			mFollowButton.setVisibility(View.GONE);
			mAcceptButton.setVisibility(View.GONE);
			mRightArrowView.setVisibility(View.VISIBLE);
			
		} else if (!notice.isAggregate() && notice.mType == 8) {
			// Type 8 shows accept while the request is new and the arrow otherwise; after a
			// successful accept, notifyChanged leads to a rebind, and if isFollowRequestNew then
			// returns false the arrow replaces the button.
			boolean isNewFollowRequest = notice.isFollowRequestNew();
			mPhotoView.setVisibility(View.GONE);
			mFollowButton.setVisibility(View.GONE);
			if (isNewFollowRequest) {
				mAcceptButton.setVisibility(View.VISIBLE);
				mRightArrowView.setVisibility(View.GONE);
			} else {
				mAcceptButton.setVisibility(View.GONE);
				mRightArrowView.setVisibility(View.VISIBLE);
			}
			
		} else if (!notice.isAggregate() && notice.mType == 6) {
			// Follow-back appears only when a source user exists and is neither followed nor
			// requested; a null source user falls through to the arrow.
			boolean showFollowBackButton = (notice.getSourceUser() != null && !notice.getSourceUser().isFollowingOrFollowRequesting());
			mPhotoView.setVisibility(View.GONE);
			mAcceptButton.setVisibility(View.GONE);
			if (showFollowBackButton) {
				mFollowButton.setVisibility(View.VISIBLE);
				mRightArrowView.setVisibility(View.GONE);
			} else {
				mFollowButton.setVisibility(View.GONE);
				mRightArrowView.setVisibility(View.VISIBLE);
			}
			
		} else {
			// Reached by aggregate notices of any type and by non-aggregate notices outside the
			// first three branches; only a non-aggregate type 4 notice makes showPhoto false and
			// hides all four views.
			boolean showPhoto = (notice.isAggregate() || !isFollowOrProfileNotice());
			if (showPhoto) {
				mRightArrowView.setVisibility(View.GONE);
				mFollowButton.setVisibility(View.GONE);
				mAcceptButton.setVisibility(View.GONE);
				if (notice.isAggregate()) {
					// Aggregate rows bind the thumbnail URL array, and a null or empty array hides
					// the view instead.
					if (notice.mThumbnails != null && notice.mThumbnails.length > 0) {
						mPhotoView.bindUrls(notice.mThumbnails);
						mPhotoView.setVisibility(View.VISIBLE);
					} else {
						mPhotoView.setVisibility(View.GONE);
					}
				} else {
					QPhoto photo = notice.getPhoto();
					if (photo == null) {
						mPhotoView.setVisibility(View.GONE);
						// Also clears the image controller, so the hidden view holds nothing from
						// an earlier bind.
						mPhotoView.setController(null);
					} else {
						mPhotoView.setVisibility(View.VISIBLE);
						mPhotoView.bindPhoto(photo, PhotoImageSize.MIDDLE);
					}
				}

			} else {
				mPhotoView.setVisibility(View.GONE);
				mAcceptButton.setVisibility(View.GONE);
				mFollowButton.setVisibility(View.GONE);
				mRightArrowView.setVisibility(View.GONE);
			}
		}

		// 注意：这里会及时响应 QNotice 的属性变化
		DisposableHelper.dispose(mNoticeDisposable);
		// The previous subscription is disposed just above because refresh() reruns onBind;
		// without that, every change would stack one more subscriber.
		mNoticeDisposable = notice.observable()
				.compose(RxLifecycle.bindUntilEvent(noticeFragment.lifecycle(), FragmentEvent.DESTROY))
				.subscribe(new Consumer<QNotice>() {
					@Override
					public void accept(QNotice qNotice) throws Exception {
						// Any change to this notice rebinds the row. The subscription ends on
						// the next bind or when the fragment is destroyed.
						refresh();
					}
				});

		// Skipped when the notice has no photo or the photo has no entity; otherwise the sync is
		// tied to the fragment lifecycle.
		if (notice.getPhoto() != null && notice.getPhoto().mEntity != null) {
			notice.getPhoto().mEntity.startSyncWithFragment(noticeFragment.lifecycle());
		}
	}

	/**
	 * Rebinds the row from the notice's current state; called from the change subscription.
	 */
	final void refresh() {
		onBind();
	}

	@OnClick(R.id.accept_button)
	void onAcceptClick() {
		// Captured in a final local so onPostExecute works on the notice that was tapped, even if
		// a later bind reassigns the field.
		final QNotice notice = this.notice;

		// The click is logged before the request runs, so it is recorded whether accepting
		// succeeds or fails.
		ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
		elementPackage.type = 1;
		elementPackage.name = StringUtils.emptyIfNull(notice.getSourceId());
		elementPackage.action = 1157;

		ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
		contentPackage.messagePackage = NoticeLogger.buildMessagePackage(notice);

		ClientLogger.logClickEvent(1, elementPackage, contentPackage);

		final DialogHelper.ProgressTask<QNotice, Boolean> acceptTask = new DialogHelper.ProgressTask<QNotice, Boolean>((GifshowActivity)getActivity()) {
			@Override
			protected Boolean doInBackground(QNotice... params) {
				try {
					// params[0] is the notice handed to execute() below; any throwable shows the
					// error and yields false.
					params[0].accept();
				} catch (Throwable error) {
					showError(error);
					return false;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);

				// Only success calls notifyChanged, which the onBind subscription listens to, so
				// the button state updates.
				if (result) {
					notice.notifyChanged();
				}
			}
		};
		acceptTask.setMessage(R.string.saving).execute(notice);
	}

	@OnClick(R.id.follow_button)
	void onFollowClick() {
		QNotice notice = this.notice;
		// Without a source user, the tap does nothing, not even the click log.
		if (notice.getSourceUser() != null) {
			GifshowActivity activity = (GifshowActivity)getActivity();

			final String srcPage = activity.getPageUrl();

			ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
			elementPackage.type = 1;
			elementPackage.name = StringUtils.emptyIfNull(notice.getSourceId());
			elementPackage.action = 31;

			ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
			contentPackage.messagePackage = NoticeLogger.buildMessagePackage(notice);
			ClientLogger.logClickEvent(1, elementPackage, contentPackage);

			new FollowUserHelper(notice.getSourceUser(), "", srcPage, activity.getDefaultPagePath()).followUser(false);
			// Resets the alias-hint flag after each follow request made from this row.
			AppPreferences.setHasShownSetAliasHint(false);
		}
	}

	@OnClick(R.id.notice_item_container)
	void onClickNotice() {
		GifshowActivity activity = (GifshowActivity) getActivity();
		// The order of checks decides the route: aggregate first, then a notice with
		// mIntownComment, then the four types in isFollowOrProfileNotice, then any notice with a
		// photo; a notice that matches none of these does nothing.
		if (notice.isAggregate()) {
			// An empty content URL makes the tap a no-op, with no click reported.
			if (!StringUtils.isEmpty((CharSequence) notice.mContentUrl)) {
				NoticeLogger.reportNoticeClick(notice);

				Intent intent = DeepLinkHelper.resolveIntent(activity, Uri.parse(notice.mContentUrl), false, false);
				try {
					activity.startActivity(intent);
				} catch (Exception e) {
					// 无法跳转 , 暂时忽略
				}
			}

		} else if (notice.mIntownComment != null) {
			NoticeLogger.reportNoticeClick(notice);

			WebViewActivity.Builder builder = new WebViewActivity.Builder(activity, notice.mIntownComment.mJumpUrl);
			// The web view gets a fixed page URI, whatever the jump URL is.
			builder.pageUri = "ksgz://intown_message";
			activity.startActivity(builder.build());

		} else if (isFollowOrProfileNotice()) {
			QNotice notice = this.notice;
			QUser user = notice.getSourceUser();
			if (user != null) {
				NoticeLogger.reportNoticeClick(notice);
				// pageHash is set only around the launch and cleared after it. For example, user
				// id "42" gives "42_noticeitem".
				activity.pageHash = String.format("%s_noticeitem", user.getId());

				ProfilePlugin profilePlugin = ImplRegistry.getInstance(ProfilePlugin.class);
				profilePlugin.startUserProfileActivity(activity, new UserProfileParams(user));

				activity.anchorPoint = GifshowActivity.AnchorPoint.NOTICE_ITEM;
				activity.pageHash = null;
			}

		} else if (notice != null && notice.getPhoto() != null){
			QNotice notice = this.notice;
			QPhoto photo = notice.getPhoto();
			NoticeLogger.reportNoticeClick(notice);
			// pageHash joins the photo owner and photo id; for example, user "7" and photo "99"
			// give "7_99_noticeitemphoto". It is cleared as soon as startWithFrom returns.
			activity.pageHash = String.format("%s_%s_noticeitemphoto", photo.getUserId(), photo.getPhotoId());
			activity.anchorPoint = GifshowActivity.AnchorPoint.NOTICE_ITEM_PHOTO;

			PhotoDetailActivity.PhotoDetailParam mPhotoDetailParam = new PhotoDetailActivity.PhotoDetailParam(activity, photo);
			// The notice's comment is passed to the detail screen along with the photo.
			mPhotoDetailParam.setComment(notice.getComment());
			PhotoDetailActivity.startWithFrom(mPhotoDetailParam, "Notice");
			activity.pageHash = null;
		}
	}

	/**
	 * Types 6, 8 and 18 also have their own branches in onBind, so in onBind this check only
	 * changes the layout for non-aggregate type 4 notices.
	 */
	private boolean isFollowOrProfileNotice() {
		return notice.mType == 4
                || notice.mType == 6
				|| notice.mType == 8
				|| notice.mType == 18;
	}
}
