/*
 * Loads notices from the API page by page. createPageFlowable sends the user token, the previous
 * page's cursor and, on refresh, the last stored insert time. Each page received goes through
 * handleResponse, which appends its items and stores the page's last insert time in AppPreferences
 * for the next refresh. After every successful load, a listener removes notices whose type is not
 * supported.
 */
package com.velbeno.gifshow.reminder.notice;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.model.response.NoticeResponse;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.retrofit.page.PageResponse;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.retrofit.function.ResponseFunction;

import io.reactivex.Observable;

import java.util.Iterator;
import java.util.List;

public final class NoticePageList extends PagedListPresenter<NoticeResponse, QNotice> {
    @Override
    public final void appendPage(NoticeResponse page, List<QNotice> list) {
        handleResponse(page, list);
    }

    /**
     * This takes the same path as appendPage, so both store the insert time.
     */
    public final void convertItems(Object obj, List list) {
        handleResponse((NoticeResponse) obj, list);
    }

    public NoticePageList() {
        addListener(new PageListener() {

            @Override
            public final void onLoadError(boolean firstPage, Throwable error) {
            }

            @Override
            public final void onLoadStart(boolean firstPage, boolean isCache) {
            }

            @Override
            public final void onItemsChanged(boolean changed) {
            }

            // Drops notices whose type is not supported.
            @Override
            public final void onLoadSuccess(boolean firstPage, boolean isCache) {
                // The loop walks a copy, so it.remove only changes the copy, while removeItem
                // drops the notice from the real list without disturbing the iteration.
                Iterator<QNotice> it = NoticePageList.this.copyItems().iterator();
                while (it.hasNext()) {
                    QNotice next = it.next();
                    if (!next.containType()) {
                        it.remove();
                        NoticePageList.this.removeItem(next);
                    }
                }
            }
        });
    }

    @Override
    public final Observable<NoticeResponse> createPageFlowable() {
        String str;
        String token = GifshowApplication.currentUser.getToken();
        // A refresh or a missing previous page sends a null cursor.
        if (isRefreshing() || this.currentPage == null) {
            str = null;
        } else {
            str = ((NoticeResponse) this.currentPage).mCursor;
        }
        Long l = null;
        // The stored insert time is only sent on refresh, and only when it is above zero;
        // otherwise null is passed.
        if (isRefreshing() && AppPreferences.getLatestNoticeInsertTime() > 0) {
            l = Long.valueOf(AppPreferences.getLatestNoticeInsertTime());
        }
        return GifshowApplication.getApiService().notifyLoad(token, 4, str, l).map(new ResponseFunction<>());
    }

    private void handleResponse(NoticeResponse noticeResponse, List<QNotice> list) {
        // Items are appended before the insert time is saved.
        super.appendPage(noticeResponse, list);
        // A page with an insert time of zero keeps the value stored before it.
        if (noticeResponse.mLastInsertTime != 0) {
            AppPreferences.setLatestNoticeInsertTime(noticeResponse.mLastInsertTime);
        }
    }
}
