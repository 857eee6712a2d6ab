/*
 * Shows a paged list of notices. It plugs NoticeAdapter, NoticePageList and an empty-state
 * presenter into the base list fragment, adds NoticeDividerDecoration, and logs notice impressions
 * in batches. After each successful load it puts a "new" section title on the first notice when
 * that notice is unread, and a "read" title on the first read notice after it; the decoration uses
 * these titles to draw section dividers. A first-page load clears the new-notice badge. Between
 * onCreateView and onDestroyView it listens on EventBus for follow results and updates matching
 * follow notices.
 */
package com.velbeno.gifshow.reminder.notice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.notify.NotifyManager;
import com.velbeno.gifshow.notify.NotifyType;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoticeListFragment extends BaseRecyclerListFragment<QNotice> {
    private boolean firstLoad = true;

    @Override
    public final RecyclerAdapter<QNotice> createModelAdapter() {
        return new NoticeAdapter();
    }

    @Override
    public final PagedList createDataSource() {
        return new NoticePageList();
    }

    @Override
    public final RecyclerLoadListener createPageList() {
        // The empty-state presenter gets two string resources and a title key.
        com.velbeno.gifshow.reminder.ReminderEmptyPresenter tipsHelper = new com.velbeno.gifshow.reminder.ReminderEmptyPresenter(this, R.string.tip_empty_message, R.string.explore_friend_notify_tip_new);
        tipsHelper.title = "notice_follow_friends";
        return tipsHelper;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The decoration reads items from the object returned by getPageList() to find the section
        // titles that onLoadSuccess sets.
        this.recyclerView.addItemDecoration(new NoticeDividerDecoration(getPageList()));
        this.periodLogger.setCallback(new com.velbeno.gifshow.log.period.PeriodLogCallback() {

            // An aggregate notice is only logged the first time it is shown.
            @Override
            public final boolean shouldLog(Object item) {
                QNotice qNotice = (QNotice) item;
                // A non-aggregate notice is logged every time. An aggregate one is marked mShowed
                // on the notice object itself, so later callbacks skip it for as long as that
                // object stays in the list.
                if (!qNotice.isAggregate()) {
                    return true;
                }
                if (qNotice.mShowed) {
                    return false;
                }
                qNotice.mShowed = true;
                return true;
            }

            @Override
            public final void logItems(List list) {
                if (!CollectionUtils.isEmpty(list)) {
                    // One show event covers the whole batch, with one MessagePackage per notice in
                    // list order.
                    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                    elementPackage.action = 1163;
                    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                    ClientContent.BatchMessagePackage batchMessagePackage = new ClientContent.BatchMessagePackage();
                    ClientContent.MessagePackage[] messagePackageArr = new ClientContent.MessagePackage[list.size()];
                    int i = 0;
                    while (true) {
                        if (i >= list.size()) {
                            batchMessagePackage.messagePackage = messagePackageArr;
                            contentPackage.batchMessagePackage = batchMessagePackage;
                            ClientLogger.logShowEvent(1, elementPackage, contentPackage);
                            return;
                        }
                        QNotice qNotice = (QNotice) list.get(i);
                        // A null entry returns before ClientLogger is called, so nothing from that
                        // batch is logged.
                        if (qNotice != null) {
                            messagePackageArr[i] = NoticeLogger.buildMessagePackage(qNotice);
                            i++;
                        } else {
                            return;
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void onLoadSuccess(boolean firstPage, boolean isCache) {
        int i;
        boolean hasUnread = false;
        // Section titles are only assigned when the first notice is unread. If the list starts
        // with a read notice, no titles are set here.
        if (!this.dataSource.isEmpty() && this.dataSource.copyItems().get(0).unread()) {
            hasUnread = true;
        }
        if (hasUnread) {
            List<QNotice> copyItems = this.dataSource.copyItems();
            int i2 = 0;
            // The loop sets a title on the first notice and wherever mUnread changes between
            // neighbours, then stops at the first read notice. For unread, unread, read, read,
            // item 0 gets message_page_new and item 2 gets message_page_read, and the loop exits
            // at item 2. If every notice is unread, the loop runs to the end and falls through
            // below.
            while (i2 < copyItems.size()) {
                QNotice qNotice = copyItems.get(i2);
                QNotice previousNotice = i2 > 0 ? copyItems.get(i2 - 1) : null;
                if (previousNotice == null || qNotice.mUnread != previousNotice.mUnread) {
                    if (qNotice.mUnread) {
                        i = R.string.message_page_new;
                    } else {
                        i = R.string.message_page_read;
                    }
                    qNotice.mSectionTitle = GifshowApplication.getAppContext().getString(i);
                }
                if (qNotice.mUnread) {
                    i2++;
                } else {
                    // This early exit repeats the tail of the method, so each path calls
                    // super.onLoadSuccess exactly once, after the titles are set.
                    super.onLoadSuccess(firstPage, isCache);
                    if (firstPage) {
                        this.firstLoad = false;
                        // The badge is cleared only on a first-page load, not when later pages are
                        // appended.
                        NotifyManager.getInstance().clearBadge(NotifyType.NEW_NOTICE);
                        return;
                    }
                    return;
                }
            }
        }
        super.onLoadSuccess(firstPage, isCache);
        if (firstPage) {
            this.firstLoad = false;
            NotifyManager.getInstance().clearBadge(NotifyType.NEW_NOTICE);
        }
    }

    @Override
    public final void onPageShow() {
        super.onPageShow();
        // Any pending notification count reported by NotifyManager triggers a reload when the page
        // is shown.
        if (NotifyManager.getInstance().getTotalCount() > 0) {
            refresh();
        }
    }

    @Override
    public final int getValue() {
        return 17;
    }

    @Override
    public final int getPageCategory() {
        return 57;
    }

    @Override
    public final RecyclerLoadListener getPageList2() {
        return super.getPageList2();
    }

    @Override
    public final void onRefresh() {
        refresh();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The check is needed because onCreateView can run again for the same fragment instance,
        // and EventBus throws when a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onCreateView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowUserHelper.FollowResult followResult) {
        // Failed follow attempts leave the list unchanged.
        if (followResult.error == null) {
            for (QNotice qNotice : getPageList().items) {
                // Only non-aggregate notices of type 6 are matched. The first one whose source
                // user id equals the followed user is updated and the method returns, so any later
                // duplicates stay as they were.
                if (!qNotice.isAggregate() && qNotice.mType == 6) {
                    QUser sourceUser = qNotice.getSourceUser();
                    if (sourceUser != null && sourceUser.getId().equals(followResult.user.getId())) {
                        // The follow action is logged only when the result shows following or
                        // requesting, carries a page value, and the notice's copy of the user was
                        // not already following. mPage is copied first so the logged user carries
                        // it.
                        if (followResult.user.isFollowingOrFollowRequesting() && !StringUtils.isEmpty((CharSequence) followResult.user.mPage) && !sourceUser.isFollowingOrFollowRequesting()) {
                            sourceUser.mPage = followResult.user.mPage;
                            this.periodLogger.logAction("follow", sourceUser);
                        }
                        sourceUser.setFollowStatus(followResult.user.getFollowStatus());
                        // The whole list is rebound because only the model object changed, not its
                        // position.
                        this.recyclerAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }
}
