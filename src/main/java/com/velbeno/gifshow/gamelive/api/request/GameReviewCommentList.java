/*
 * Pages through review comments for the id given to the constructor, 10 per request.
 * appendResponse and appendPage both use appendComments, which clears the list on the first page,
 * skips comments the list already contains, records each new comment's index in the list and
 * attaches the sub comments the response maps to it. The number of child comments to show is
 * chosen per comment from what was loaded.
 */
package com.velbeno.gifshow.gamelive.api.request;

import android.util.Log;

import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.api.response.GameReviewCommentListResponse;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.gamelive.model.QGameReviewSubComment;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

import java.util.List;

public class GameReviewCommentList
        extends PagedListPresenter {
  private final String gameId;
  protected final void appendResponse(PageResult page, List list) {
    appendComments((GameReviewCommentListResponse) page, list);
  }

  @Override
  public final void appendPage(Object obj, List list) {
    appendComments((GameReviewCommentListResponse) obj, list);
  }

  public GameReviewCommentList(String str) {
    this.gameId = str;
  }
  @Override
  public final Observable<GameReviewCommentListResponse> createPageFlowable() {
    return GameLiveServices.liveService().fetchGameReviewComments(this.gameId,
            isFirstPage() ? null : (currentPage != null) ? ((GameReviewCommentListResponse) currentPage).mCursor : null,
                    10)
            .map(new ResponseMapper<>())
            .doOnError(throwable -> com.velbeno.utility.Log.e(GameReviewCommentList.class.getName(), "error-->" +
                    Log.getStackTraceString(throwable)));
  }

  @Override
  public final boolean allowDuplicates() {
    return false;
  }

  private void appendComments(GameReviewCommentListResponse response, List<QGameReviewComment> list) {
    QGameReviewSubComment qGameReviewSubComment;
    int min;
    if (isFirstPage()) {
      // Clearing on the first page makes a reload replace the list instead of growing it.
      list.clear();
    }
    List<QGameReviewComment> items = response.getItems();
    if (items != null) {
      // size starts at the current length and grows only for comments actually added, so
      // mRootCommentPosition is the index each one takes; e.g. with 4 comments listed, the next
      // two new ones get 4 and 5.
      int size = list.size();
      for (QGameReviewComment qGameReviewComment : items) {
        if (!(list.contains(qGameReviewComment))){
          // Comments found by list.contains are skipped entirely and keep whatever position and
          // children they had.
          qGameReviewComment.mRootCommentPosition = size;
          size++;

          // Attach the loaded sub comments, hidden until the root comment is expanded
          if (response.mSubCommentMap != null && response.mSubCommentMap.get(qGameReviewComment.mCommentId) != null && (qGameReviewSubComment = response.mSubCommentMap.get(qGameReviewComment.mCommentId)).mComments != null && qGameReviewSubComment.mComments.size() > 0) {
            for (QGameReviewComment qGameReviewComment2 : qGameReviewSubComment.mComments) {
              qGameReviewComment2.mParent = qGameReviewComment;
              qGameReviewComment2.getEntity().mIsHide = true;
            }
            qGameReviewComment.mSubComment = qGameReviewSubComment;
            // With more sub comments on the server, exactly the loaded ones are shown; e.g. 2
            // loaded gives 2.
            if (RequestUtils.hasMore(qGameReviewSubComment.mCursor)) {
              min = qGameReviewSubComment.mComments.size();
            } else {
              // With nothing more to load, at least 3 are shown: 2 loaded gives 3, 5 loaded gives
              // 5.
              min = Math.max(qGameReviewSubComment.mComments.size(), 3);
            }
          } else {
            // A comment without loaded sub comments gets a count of 3.
            min = 3;
          }
          qGameReviewComment.getEntity().mShowChildCount = min;
          list.add(qGameReviewComment);
        }
      }
    }
  }
}
