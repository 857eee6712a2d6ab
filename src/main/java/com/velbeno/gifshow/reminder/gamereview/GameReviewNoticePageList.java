/*
 * Paged loader for game review notices. It fetches 20 per request and continues from the cursor of
 * the previous response. A listener added in the constructor runs after each successful load and
 * removes every notice whose type is not like, comment or reply.
 */
package com.velbeno.gifshow.reminder.gamereview;

import io.reactivex.Observable;

import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.retrofit.function.ResponseMapper;

import java.util.Iterator;

public final class GameReviewNoticePageList extends PagedListPresenter<QGameReviewNoticeResponse, QGameReviewNotice> {
    public GameReviewNoticePageList() {
        // Only onLoadSuccess does any work; the other callbacks are empty.
        this.addListener(new PageListener() {
            @Override
            public final void onLoadStart(final boolean b, final boolean b2) {
            }

            @Override
            public final void onItemsChanged(final boolean b) {
            }

            @Override
            public final void onLoadError(final boolean b, final Throwable t) {
            }

            @Override
            public final void onLoadSuccess(final boolean b, final boolean b2) {
                // drop notices of types this page cannot display
                final Iterator<QGameReviewNotice> iterator = GameReviewNoticePageList.this.copyItems().iterator();
                while (iterator.hasNext()) {
                    final QGameReviewNotice qGameReviewNotice = iterator.next();
                    if (!qGameReviewNotice.containType()) {
                        iterator.remove();
                        GameReviewNoticePageList.this.removeItem(qGameReviewNotice);
                    }
                }
            }
        });
    }

    @Override
    public final Observable<QGameReviewNoticeResponse> createPageFlowable() {
        // A refresh or the first load sends a null cursor so loading starts from the top; later
        // loads send mCursor from the last response, with a page size of 20.
        return GameLiveServices.liveService().fetchReviewNotices(this.isRefreshing() ? null : (this.currentPage == null ? null : ((QGameReviewNoticeResponse) this.currentPage).mCursor), 20).map(new ResponseMapper<QGameReviewNoticeResponse>());
    }
}
