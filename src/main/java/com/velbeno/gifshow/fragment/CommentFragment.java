package com.velbeno.gifshow.fragment;

import android.content.Context;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QSubComment;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.response.CommentResponse;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

import java.util.List;

/**
 * Pages a photo's root comments, 20 per request, from the last page's cursor. The replies that
 * come with a page are hung under their root comment. One list is shared by the detail page and
 * its comment panel, so a comment loaded by one shows in the other.
 */
public class CommentFragment extends PagedListPresenter<CommentResponse, QComment> {
    private final QPhoto mPhoto;

    /**
     * The context and the comment the page was opened for are not needed here: the comment panel
     * attaches and scrolls to that comment once its root comment is loaded.
     */
    public CommentFragment(Context context, QPhoto photo, QComment comment) {
        this.mPhoto = photo;
    }

    @Override
    public final Observable<CommentResponse> createPageFlowable() {
        // A refresh or the first load sends a null cursor and starts from the first page.
        String cursor = (isRefreshing() || this.currentPage == null) ? null : ((CommentResponse) this.currentPage).mCursor;
        return GameLiveServices.liveService().fetchCommentList(GifshowApplication.currentUser.getToken(), this.mPhoto.getPhotoId(),
                this.mPhoto.getUserId(), cursor, "20", 0).map(new ResponseMapper<>());
    }

    @Override
    public final void appendPage(CommentResponse response, List<QComment> list) {
        if (isRefreshing()) {
            list.clear();
        }
        List<QComment> items = response.getItems();
        if (items == null) {
            return;
        }
        int position = list.size();
        for (QComment comment : items) {
            // A root already in the list (same id) is skipped and takes no position.
            if (list.contains(comment)) {
                continue;
            }
            comment.mRootCommentPosition = position++;
            QSubComment subComment = response.mSubCommentMap != null ? response.mSubCommentMap.get(comment.getId()) : null;
            if (subComment != null && subComment.mComments != null && !subComment.mComments.isEmpty()) {
                for (QComment reply : subComment.mComments) {
                    reply.mParent = comment;
                }
                comment.mSubComment = subComment;
                comment.getEntity().mShowChildCount = subComment.mComments.size();
            }
            list.add(comment);
        }
    }
}
