/*
 * Binds the shared parts of a game-review notice row. It logs a show event once per notice seen by
 * this presenter, fills the section title, sender text and date, and subscribes to the notice's
 * change stream. When a change marks the notice removed, the notice is taken out of the fragment's
 * list, the leading section titles are recomputed and the fragment refreshes if the list becomes
 * empty; any other change binds the row again. The subscription is replaced on each bind and ends
 * when the fragment is destroyed.
 */
package com.velbeno.gifshow.reminder.gamereview.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.reminder.gamereview.GameReviewListFragment;
import com.velbeno.gifshow.reminder.gamereview.NoticeListAdapter;
import com.velbeno.gifshow.reminder.gamereview.QGameReviewNotice;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class GameReviewNoticeCommonPresenter extends PresenterV2 {
  @BindView(2131493121)
  FastTextView mDateView;
  @BindView(2131493940)
  TextView mSectionTitleView;
  @BindView(2131494150)
  FastTextView mTitleView;

  GameReviewListFragment fragment;
  @NonNull
  QGameReviewNotice notice;

  /**
   * Notices whose show event this presenter instance has already logged; membership is decided by
   * the notice's equals.
   */
  private List<QGameReviewNotice> notices = new ArrayList<>();

  private Disposable mNoticeDisposable;

  @SuppressLint({"CheckResult", "RxJavaEmptyErrorConsumer"})
  @Override
  protected final void onBind() {
    super.onBind();
    if (!notices.contains(notice)) {
      QGameReviewNotice shownNotice = notice;
      ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
      // Status is 0 for an unread notice and 1 for a read one; the notice type fills the index.
      elementPackage.status = shownNotice.mIsUnread ? 0 : 1;
      elementPackage.index = shownNotice.mType;
      elementPackage.action = 30557;
      ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
      contentPackage.gameZoneGameReviewPackage = GameZoneLogger.buildGameReviewPackage(shownNotice.mGameReview);
      ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
      showEvent.elementPackage = elementPackage;
      showEvent.contentPackage = contentPackage;
      ClientLogger.logShowEvent(showEvent);
      notices.add(notice);
    }

    // An empty or null section title hides the header view; both branches set visibility so a
    // rebound row does not keep an earlier state.
    if (StringUtils.isEmpty((CharSequence) notice.mSectionTitle)) {
      mSectionTitleView.setVisibility(View.GONE);
    } else {
      mSectionTitleView.setVisibility(View.VISIBLE);
      mSectionTitleView.setText(notice.mSectionTitle);
    }
    mTitleView.setText(notice.mContentBuilder.fromUsersText);
    mDateView.setText(notice.mContentBuilder.timeText);
    // The date view is hidden when the time text is empty.
    mDateView.setVisibility(StringUtils.isEmpty(notice.mContentBuilder.timeText) ? View.GONE : View.VISIBLE);

    // The subscription ends when the fragment is destroyed or the presenter binds again.
    DisposableHelper.dispose(mNoticeDisposable);
    // fragment.lifecycle() is read here, so the fragment must be injected before bind.
    mNoticeDisposable = notice.observable()
        .compose(RxLifecycle.bindUntilEvent(fragment.lifecycle(), FragmentEvent.DESTROY))
        .subscribe(notice -> {
          if(notice.mRemoved) {
            if(null != fragment && fragment.isAdded()) {
              NoticeListAdapter adapter = (NoticeListAdapter)fragment.getPageList();
              adapter.remove(notice);
              // Titles are recomputed only when the list is non-empty and its first notice is
              // unread; a list starting with a read notice keeps its titles.
              boolean hasNew = !adapter.items.isEmpty() && adapter.items.get(0).mIsUnread;
              if(hasNew) {
                // Re-assign section titles where the unread state changes, up to the first read notice
                List<QGameReviewNotice> notices = adapter.items;
                // Example: after removal the list is unread A, unread B, read C, read D. A gets
                // the new title because it has no predecessor, B keeps its title, C gets the read
                // title because its state differs from B, and the loop stops at C, leaving D
                // untouched.
                for(int i = 0; i < notices.size(); ++i) {
                  QGameReviewNotice currentNotice = notices.get(i);
                  QGameReviewNotice preNotice = i > 0 ? notices.get(i - 1) : null;
                  if(preNotice == null || currentNotice.mIsUnread != preNotice.mIsUnread) {
                    currentNotice.mSectionTitle = GifshowApplication.getAppContext().getString(
                        currentNotice.mIsUnread ? R.string.message_page_new : R.string.message_page_read);
                  }

                  if(!currentNotice.mIsUnread) {
                    break;
                  }
                }
              }

              // Runs after the titles change, so rows that rebind show the new section titles.
              adapter.notifyDataSetChanged();
              if (adapter.isEmpty()) {
                // Removing the last notice triggers a reload of the list.
                fragment.refresh();
              }
            }
          } else {
            // Any other change re-runs onBind, which skips logging for an already seen notice,
            // redraws the texts and replaces this subscription.
            this.onBind();
          }
        });
  }
}
