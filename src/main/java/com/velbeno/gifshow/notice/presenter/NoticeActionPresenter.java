/*
 * Drives the right-hand part of a notice list item, choosing among a photo or thumbnail view, a
 * follow button, an accept button and an arrow from whether the notice is aggregated and from its
 * type. It also handles taps on those controls and on the whole item. onBind reads both notice and
 * fragment, so both must be set before it runs, and it subscribes to the notice's observable until
 * the fragment's DESTROY event. A successful accept calls notifyChanged, and refreshView re-runs
 * onBind to redraw.
 */
package com.velbeno.gifshow.notice.presenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.SoundSettings;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.reminder.notice.NoticeListFragment;
import com.velbeno.gifshow.reminder.notice.NoticeLogger;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.UriIntentFactory;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;
import com.velbeno.gifshow.util.DisposableHelper;

import io.reactivex.disposables.Disposable;

public class NoticeActionPresenter
  extends PresenterV2
{
  @BindView(2131492874)
  View mAcceptButton;
  @BindView(2131493813)
  KwaiImageView mPhotoView;
  @BindView(2131493975)
  View mRightArrowView;
  /**
   * Not view-bound: every handler and onBind dereference notice, and onBind also reads
   * fragment.mLifecycleSubject, so both must be non-null before binding.
   */
  QNotice notice;
  NoticeListFragment fragment;
  @BindView(2131493382)
  View mFollowButton;
  /**
   * Subscription to the current notice's changes; onBind disposes it before subscribing again, so
   * rebinding leaves only one live at a time.
   */
  private Disposable mNoticeDisposable;
  
  /**
   * Redraws through onBind, which also replaces the change subscription.
   */
  final void refreshView()
  {
    onBind();
  }
  
  @OnClick({2131492874})
  void onAcceptClick()
  {
    QNotice clickedNotice = notice;
    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
    elementPackage.type = 1;
    elementPackage.name = StringUtils.emptyIfNull(clickedNotice.getSourceId());
    elementPackage.action = 1157;
    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
    contentPackage.messagePackage = NoticeLogger.buildMessagePackage(clickedNotice);
    LogManager.logClickEvent(1, elementPackage, contentPackage);
    // The accept runs in doInBackground. Any Throwable goes to showError and gives false, and on
    // false nothing is refreshed.
    new DialogHelper.ProgressTask((GifshowActivity)getActivity())
    {
      // Only notices[0] is used; the execute call below passes a one-element array.
      private Boolean acceptNotice(QNotice... notices)
      {
        try
        {
          notices[0].accept();
          return Boolean.valueOf(true);
        }
        catch (Throwable e)
        {
          showError(e);
        }
        return Boolean.valueOf(false);
      }
      
      @Override
      protected final void onPostExecute(Object result)
      {
        boolean accepted = ((Boolean)result).booleanValue();
        // The base class gets the result first; the notice is told of a change only when the
        // accept succeeded.
        super.onPostExecute(Boolean.valueOf(accepted));
        if (accepted) {
          // Lets the notice's observers, such as the subscription made in onBind, redraw the item
          // after the accept.
          NoticeActionPresenter.this.notice.notifyChanged();
        }
      }
      
      @Override
      protected final Object doInBackground(Object[] params)
      {
        return acceptNotice((QNotice[])params);
      }
    }.setMessage(R.string.saving).execute(new QNotice[] { notice });
  }
  
  @OnClick({2131493382})
  void onFollowClick()
  {
    if (notice.getSourceUser() != null)
    {
      GifshowActivity activity = (GifshowActivity)getActivity();
      String url = activity.getUrl();
      QNotice clickedNotice = notice;
      ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
      elementPackage.type = 1;
      elementPackage.name = StringUtils.emptyIfNull(clickedNotice.getSourceId());
      elementPackage.action = 31;
      ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
      contentPackage.messagePackage = NoticeLogger.buildMessagePackage(clickedNotice);
      LogManager.logClickEvent(1, elementPackage, contentPackage);
      new FollowUserHelper(notice.getSourceUser(), "", url, activity.getPreUrl()).follow(false);
      SoundSettings.setNeedShowFollowGuide(false);
    }
  }
  
  @OnClick({2131493756})
  void onClickNotice()
  {
    boolean showEditor = true;
    GifshowActivity activity = (GifshowActivity)getActivity();
    if (notice.isAggregate())
    {
      // An aggregate notice with an empty mContentUrl does nothing and is not reported.
      if (!StringUtils.isEmpty((CharSequence)notice.mContentUrl))
      {
        NoticeLogger.reportNoticeClick(notice);
        Intent intent = UriIntentFactory.create(activity, Uri.parse(notice.mContentUrl), false, false);
        try
        {
          activity.startActivity(intent);
        }
        catch (Exception e)
        {
          // the link cannot be opened; the click is ignored
        }
      }
    }
    else if (notice.mIntownComment != null)
    {
      QNotice clickedNotice = notice;
      NoticeLogger.reportNoticeClick(clickedNotice);
      WebViewActivity.IntentBuilder builder = new WebViewActivity.IntentBuilder(activity, clickedNotice.mIntownComment.mJumpUrl);
      builder.mPage = "ksgz://intown_message";
      activity.startActivity(builder.build());
    }
    else if (isUserNoticeType())
    {
      QNotice clickedNotice = notice;
      QUser sourceUser = clickedNotice.getSourceUser();
      if (sourceUser != null)
      {
        NoticeLogger.reportNoticeClick(clickedNotice);
        // The anchor tag is set only for the profile launch and cleared right after; for user id
        // 42 it reads 42_noticeitem. The anchor point is set after the launch and stays in place.
        activity.mAnchorTag = String.format("%s_noticeitem", new Object[] { sourceUser.getId() });
        ((ProfilePlugin)ImplRegistry.getInstance(ProfilePlugin.class)).startUserProfileActivity(activity, new UserProfileParams(sourceUser));
        activity.mAnchorPoint = GifshowActivity.AnchorPoint.NOTICE_ITEM;
        activity.mAnchorTag = null;
      }
    }
    else
    {
      QNotice clickedNotice = notice;
      if ((clickedNotice != null) && (clickedNotice.getPhoto() != null))
      {
        QPhoto photo = clickedNotice.getPhoto();
        NoticeLogger.reportNoticeClick(clickedNotice);
        // For a photo by user 7 with photo id 99 the tag is 7_99_noticeitemphoto, cleared once
        // PhotoDetailActivity.start returns; the anchor point stays set.
        activity.mAnchorTag = String.format("%s_%s_noticeitemphoto", new Object[] { photo.getUserId(), photo.getPhotoId() });
        activity.mAnchorPoint = GifshowActivity.AnchorPoint.NOTICE_ITEM_PHOTO;
        PhotoDetailActivity.PhotoDetailParam param = new PhotoDetailActivity.PhotoDetailParam(activity, photo);
        param.setComment(clickedNotice.getComment());
        // The comment editor is shown only when the notice carries a comment.
        if (clickedNotice.getComment() == null) {
          showEditor = false;
        }
        param.setShowEditor(showEditor);
        PhotoDetailActivity.start(param, "Notice");
        activity.mAnchorTag = null;
      }
    }
  }
  
  @Override
  protected final void onBind()
  {
    if ((!notice.isAggregate()) && (notice.mType == 18))
    {
      mPhotoView.setVisibility(8);
      mFollowButton.setVisibility(8);
      mAcceptButton.setVisibility(8);
      mRightArrowView.setVisibility(0);
    }
    else if ((!notice.isAggregate()) && (notice.mType == 8))
    {
      boolean followRequestNew = notice.isFollowRequestNew();
      mPhotoView.setVisibility(8);
      mFollowButton.setVisibility(8);
      if (followRequestNew)
      {
        mAcceptButton.setVisibility(0);
        mRightArrowView.setVisibility(8);
      }
      else
      {
        mAcceptButton.setVisibility(8);
        mRightArrowView.setVisibility(0);
      }
    }
    else if ((!notice.isAggregate()) && (notice.mType == 6))
    {
      // The follow button appears only for a source user who is neither followed nor already sent
      // a follow request; in every other case the arrow shows instead.
      boolean showFollow = (notice.getSourceUser() != null) && (!notice.getSourceUser().isFollowingOrFollowRequesting());
      mPhotoView.setVisibility(8);
      mAcceptButton.setVisibility(8);
      if (showFollow)
      {
        mFollowButton.setVisibility(0);
        mRightArrowView.setVisibility(8);
      }
      else
      {
        mFollowButton.setVisibility(8);
        mRightArrowView.setVisibility(0);
      }
    }
    else if ((notice.isAggregate()) || (!isUserNoticeType()))
    {
      mRightArrowView.setVisibility(8);
      mFollowButton.setVisibility(8);
      mAcceptButton.setVisibility(8);
      if (notice.isAggregate())
      {
        // Aggregates show their thumbnail URLs; a null or empty array hides the picture.
        if ((notice.mThumbnails != null) && (notice.mThumbnails.length > 0))
        {
          mPhotoView.bindUrls(notice.mThumbnails);
          mPhotoView.setVisibility(0);
        }
        else
        {
          mPhotoView.setVisibility(8);
        }
      }
      else
      {
        QPhoto photo = notice.getPhoto();
        if (photo == null)
        {
          mPhotoView.setVisibility(8);
          // Clearing the controller drops any image left from an earlier bind of this view.
          mPhotoView.setController(null);
        }
        else
        {
          mPhotoView.setVisibility(0);
          mPhotoView.bindPhoto(photo, PhotoImageSize.MIDDLE);
        }
      }
    }
    else
    {
      // Only a non-aggregate type 4 notice gets here, since 18, 8 and 6 are caught above, so all
      // four controls are hidden.
      mPhotoView.setVisibility(8);
      mAcceptButton.setVisibility(8);
      mFollowButton.setVisibility(8);
      mRightArrowView.setVisibility(8);
    }
    // The subscription ends on the next bind or when the fragment reaches DESTROY.
    DisposableHelper.dispose(mNoticeDisposable);
    mNoticeDisposable = notice.observable().compose(RxLifecycle.bindUntilEvent(fragment.mLifecycleSubject.hide(), FragmentEvent.DESTROY))
        .subscribe(new NoticeActionRefreshConsumer(this));
  }
  
  // notice types whose item click opens the source user's profile
  private boolean isUserNoticeType()
  {
    return (notice.mType == 4) || (notice.mType == 6) || (notice.mType == 8) || (notice.mType == 18);
  }
}
