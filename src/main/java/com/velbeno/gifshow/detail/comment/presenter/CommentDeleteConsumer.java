/*
 * RxJava consumer run with the response to a comment deletion. It removes the comment from the
 * fragment's page list, which it casts to CommentAdapter, and redraws the list. It then closes the
 * progress dialog, logs the deletion, lowers the photo's comment count and posts a DELETE
 * CommentsEvent on the default EventBus.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.velbeno.gifshow.detail.comment.exposure.CommentLogger;
import com.velbeno.gifshow.detail.event.CommentsEvent;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

final class CommentDeleteConsumer implements Consumer {
    private final ProgressFragment progressFragment;
    private final CommentActionPresenter presenter;
    private final QComment comment;

    CommentDeleteConsumer(CommentActionPresenter presenter, QComment comment, ProgressFragment progressFragment) {
        this.presenter = presenter;
        this.comment = comment;
        this.progressFragment = progressFragment;
    }

    @Override
    public final void accept(Object response) {
        CommentActionPresenter presenter = this.presenter;
        QComment comment = this.comment;
        ProgressFragment progressFragment = this.progressFragment;
        ((com.velbeno.gifshow.detail.comment.adapter.CommentAdapter) presenter.commentsFragment.getPageList()).removeComment(comment);
        presenter.refreshList();
        presenter.notifyListChanged();
        progressFragment.dismiss();
        CommentLogger commentLogger = presenter.commentLogger;
        // The task event is sent only when the logger holds a photo.
        if (comment != null && commentLogger.photo != null) {
            ClientContent.ContentPackage contentPackage = commentLogger.buildContentPackage(comment, null, false);
            ContentEventInfo eventBuilder = ContentEventInfo.of(7, 302);
            eventBuilder.contentPackage = contentPackage;
            ClientLogger.logTaskEvent(eventBuilder);
        }
        // The removed comment takes its sub comments with it.
        int commentCount = comment.hasSub() ? comment.mSubComment.mComments.size() + 1 : 1;
        // For example, a comment with 3 sub comments removes 4, so a count of 10 becomes 6. A
        // comment without sub comments subtracts only 1.
        presenter.photo.setNumberOfComments(presenter.photo.numberOfComments() - commentCount);
        // The event carries the activity's hashCode along with the photo.
        EventBus.getDefault().post(new CommentsEvent(presenter.activity.hashCode(), presenter.photo, CommentsEvent.Operation.DELETE));
    }
}
