/*
 * Handles every comment action for one game review's comment list: tapping, replying, resending,
 * copying, deleting, reporting and opening profiles. Sending builds a local comment, puts it into
 * the GameReviewCommentAdapter with status 1 and, when the server answers, sets status 0 on
 * success or 2 on failure. After any change to the page list, refreshList copies the adapter's
 * items into the fragment's data source and notifyAdapterChanged redraws the recycler view. The
 * state shared across calls is the host activity, the last send time and the single comment still
 * waiting for a server reply. Results are announced to other views as GameReviewCommentEvent posts
 * on EventBus.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.ReportActivity;
import com.velbeno.gifshow.detail.event.PhotoTextEvent;
import com.velbeno.gifshow.entity.QCurrentUser;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.game.detail.adapter.GameReviewCommentAdapter;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.api.response.GameAddReviewCommentResponse;
import com.velbeno.gifshow.gamelive.event.GameReviewCommentEvent;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.webview.ReportInfo;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.WindowUtils;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

public final class GameReviewCommentPresenter implements GameReviewCommentActionListener {
    /**
     * Taken from the list fragment at construction. It is null if the fragment was not attached
     * then, and onCommentClick returns early in that case.
     */
    private GifshowActivity activity;
    /**
     * DeleteCommentHandler also reads and changes this review's displayed comment count.
     */
    final QGameReview review;
    /**
     * submitComment casts this fragment's page list to GameReviewCommentAdapter, so the fragment
     * must use that list type.
     */
    final BaseRecyclerListFragment<QGameReviewComment> listFragment;
    /** 打开编辑器或首次提交评论的时间 */
    private long lastSendTime;
    /** 待发送的评论 */
    private QGameReviewComment pendingComment;

    public GameReviewCommentPresenter(
            QGameReview review,
            BaseRecyclerListFragment<QGameReviewComment> listFragment) {
        this.review = review;
        this.listFragment = listFragment;
        activity = (GifshowActivity) listFragment.getActivity();
    }

    /**
     * Empty marker. A list fragment that implements it has its window readjusted when the reply
     * editor's height changes.
     */
    public interface ReviewListMarker {
    }

    /**
     * Routes a tap by the comment's status. Status 1 only shows a toast, status 2 resubmits the
     * same comment object, and any other status opens a float editor to write a reply.
     */
    @Override
    public final void onCommentClick(QGameReviewComment comment) {
        if (comment == null || activity == null) {
            return;
        }
        final GifshowActivity hostActivity = activity;
        if (comment.getStatus() == 1) {
            // 正在上传，拦截点击
            ToastUtil.info(R.string.sending);
            return;
        } else if (comment.getStatus() == 2) {
            // 发送失败，重发
            submitComment(comment);
            return;
        }
        // The hint names the user being replied to, so comment.getUser() must be non-null here.
        FloatEditorFragment.Arguments args = new FloatEditorFragment.Arguments()
                .setEnableAtFriends(false)
                .setCancelWhileKeyboardHidden(true)
                .setInterceptEvent(true)
                .setHintText(activity.getString(R.string.reply_to, comment.getUser().getName()));
        args.setTheme(R.style.Kwai_Theme_FloatEdit_Black_Slide);
        args.setShowSendIcon(false);
        FloatEditorFragment fragment = new FloatEditorFragment();
        fragment.setArguments(args.build());
        fragment.listener = new FloatEditorFragment.EditorListener() {
            @Override
            public void onHeightChanged(FloatEditorFragment.HeightChangeEvent event) {
                // Readjusts the window only for marked fragments, and only when the event carries
                // a windowY other than -1.
                if (listFragment instanceof ReviewListMarker
                        && event.windowY != -1) {
                    WindowUtils.adjustWindow(activity);
                }
            }

            @Override
            public void onTextChanged2(FloatEditorFragment.TextChangeEvent event) {
            }

            @Override
            public void onEntry(FloatEditorFragment.EntryResult result) {
                if (!result.cancelled) {
                    // Login is checked when the text is submitted. A logged-out user's text is
                    // held by ReplyEditorResultHandler and sent only if the login succeeds.
                    if (!GifshowApplication.currentUser.isLogined()) {
                        GifshowApplication.currentUser
                                .loginDialog(hostActivity.getPageUrl(),
                                        "comment_reply", 0, null, hostActivity,
                                        new ReplyEditorResultHandler(GameReviewCommentPresenter.this, result, comment));
                    } else {
                        sendComment(result.text, comment);
                    }
                } else {
                    // Cancelling does not discard the text. It is posted as a PhotoTextEvent with
                    // a null first argument.
                    EventBus.getDefault().post(new PhotoTextEvent(null, result.text));
                }
            }
        };

        // The login prompt the editor shows by itself passes no result callback, so nothing is
        // sent after that login.
        fragment.onLoginRequired = () ->
                GifshowApplication.currentUser
                        .loginDialog(hostActivity.getPageUrl(), "game_comment", 0, null, hostActivity,
                                null);
        // Records when the editor opened. submitComment overwrites lastSendTime only while it is
        // still zero.
        lastSendTime = System.currentTimeMillis();
        fragment.show(hostActivity.getSupportFragmentManager(), getClass().getName());
    }

    /**
     * Builds a new local comment from the current user and the text. A null comment gives a
     * top-level comment; otherwise the target id and user come from the comment being replied to.
     * Empty or null text does nothing.
     */
    @Override
    public final void sendComment(String text, QGameReviewComment comment) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String targetCommentId = comment == null ? null : comment.getId();
        QUser targetUser = comment == null ? null : comment.getUser();
        String reviewId = review.mReviewId;
        QCurrentUser currentUser = GifshowApplication.currentUser;
        QGameReviewComment newComment = new QGameReviewComment();
        newComment.mReviewId = reviewId;
        newComment.mUser = currentUser;
        newComment.mReplayToUser = targetUser;
        newComment.mReplyToCommentId = targetCommentId;
        newComment.mContent = text;
        newComment.mCreated = System.currentTimeMillis();
        // Replying to a closed root comment opens it so the new reply can show under it.
        // Sub-comments are left unchanged.
        if (comment != null && !comment.isSub() && !comment.getEntity().mIsOpen) {
            comment.getEntity().mIsOpen = true;
        }
        newComment.mReplyComment = comment;
        submitComment(newComment);
    }

    /**
     * Shows the comment in the list before the request and tracks it as the pending comment.
     */
    private void submitComment(QGameReviewComment comment) {
        if (lastSendTime == 0) {
            lastSendTime = System.currentTimeMillis();
        }
        // SEND is posted before any list change, for resends as well as new comments.
        EventBus.getDefault().post(new GameReviewCommentEvent(review, GameReviewCommentEvent.Operation.SEND));
        // Status 1 makes onCommentClick ignore taps on this comment until the server answers.
        comment.setStatus(1);
        GameReviewCommentAdapter adapter =
                (GameReviewCommentAdapter) listFragment.getPageList();
        // A previous pending comment that is still visible is removed first. When a failed comment
        // is resent, its old copy is removed and then added back.
        if (pendingComment != null
                && adapter.indexOfVisible(pendingComment) >= 0) {
            adapter.remove(pendingComment);
            notifyAdapterChanged();
            refreshList();
        }
        pendingComment = comment;
        // A top-level comment goes to index 0 of the adapter; a reply is attached under its root
        // comment.
        if (comment.mReplyComment == null) {
            adapter.addComment(0, comment);
            notifyAdapterChanged();
            refreshList();
        } else {
            // A reply to a reply is given that reply's root as parent. For example, replying to
            // sub-comment S of root R gives parent R, so replies stay one level below a root.
            if (comment.mReplyComment.isSub()) {
                comment.mParent = comment.mReplyComment.mParent;
            } else {
                comment.mParent = comment.mReplyComment;
            }
            comment.mReplyToUserName = comment.mReplyComment.mUser.getName();
            comment.mCreated = System.currentTimeMillis();
            // A sub-comment goes into its parent's sub-comment list, which is created if needed;
            // anything else goes into the adapter's items. The visible list is then rebuilt from
            // both.
            if (comment.isSub()) {
                comment.mParent.attemptCreateSubComment();
                comment.mParent.mSubComment.add(comment);
            } else {
                adapter.items.add(comment);
            }
            adapter.rebuildVisibleComments();
            ((GameReviewCommentAdapter) listFragment.getPageList()).indexOfVisible(comment);
            notifyAdapterChanged();
            refreshList();
        }

        // Clears the pending slot and takes the server's comment id. It takes the server's
        // creation time only when positive, then marks the comment sent and raises the review's
        // count.
        Consumer<GameAddReviewCommentResponse> onSuccess =
                new Consumer<GameAddReviewCommentResponse>() {
                    @Override
                    public void accept(GameAddReviewCommentResponse response) {
                        pendingComment = null;
                        comment.mCommentId = response.mCommentId;
                        if (response.mCreated > 0) {
                            comment.mCreated = response.mCreated;
                        }
                        comment.setStatus(0);

                        GameReviewCommentAdapter adapter =
                                (GameReviewCommentAdapter) listFragment.getPageList();
                        adapter.rebuildVisibleComments();
                        notifyAdapterChanged();
                        review.increaseComment();
                        // ADD is posted for top-level comments and ADD_SUB for replies.
                        if (comment.mReplyComment == null) {
                            EventBus.getDefault().post(new GameReviewCommentEvent(review,
                                    GameReviewCommentEvent.Operation.ADD));
                        } else {
                            EventBus.getDefault().post(new GameReviewCommentEvent(review,
                                    GameReviewCommentEvent.Operation.ADD_SUB));
                        }
                        GameZoneLogger.logGameReviewCommentResult(comment, review, "add_success");
                    }
                };
        // Leaves the comment in the list with status 2 so a tap or long press can resend it.
        // pendingComment stays set, so the next submit removes this copy first.
        ErrorDialogConsumer onError = new ErrorDialogConsumer(activity) {
            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                comment.setStatus(2);
                notifyAdapterChanged();
                // ADD_FAIL is posted only for comments that are not sub-comments.
                if (!comment.isSub()) {
                    EventBus.getDefault().post(new GameReviewCommentEvent(review,
                            GameReviewCommentEvent.Operation.ADD_FAIL));
                }
                GameZoneLogger.logGameReviewCommentResult(comment, review,
                        throwable.getMessage());
            }
        };
        // The request uses the ids stored on the comment, so a resent comment goes to the same
        // review and target as the first attempt.
        GameLiveServices.liveService().addGameReviewComment(
                comment.mReviewId,
                comment.mReplyToCommentId,
                comment.getComment())
                .map(new ResponseMapper<GameAddReviewCommentResponse>())
                .subscribe(onSuccess, onError);
    }

    /**
     * Copies the comment text through the text ClipboardManager. Any exception is printed and no
     * toast is shown.
     */
    @Override
    public final void copyComment(QGameReviewComment comment) {
        if (comment == null) {
            return;
        }
        try {
            ClipboardManager manager =
                    (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(comment.getComment());
            ToastUtil.notify(R.string.copy_to_clipboard_successfully);
        } catch (Throwable e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * A comment whose send failed (status 2) is only removed from the local list, with no request.
     * Any other comment shows a non-cancellable progress dialog and calls the delete API. On
     * success DeleteCommentHandler updates the list and count; on error only the dialog is
     * dismissed and the list stays as it was.
     */
    @Override
    public final void deleteComment(QGameReviewComment comment) {
        if (comment == null || !(activity instanceof GifshowActivity)) {
            return;
        }
        final GifshowActivity hostActivity = activity;
        if (comment.getStatus() == 2) {
            listFragment.getPageList().remove(comment);
            refreshList();
            notifyAdapterChanged();
        } else {
            final ProgressFragment progressFragment = new ProgressFragment();
            progressFragment.setTitle(R.string.model_loading);
            progressFragment.setCancelable(false);
            progressFragment.show(listFragment.getFragmentManager(), "runner");
            GameLiveServices.liveService().deleteReviewComment(comment.mReviewId, comment.getId())
                .subscribe(
                        new DeleteCommentHandler(this, comment, progressFragment),
                        new ErrorDialogConsumer(hostActivity) {
                            @Override
                            public void handleError(Throwable throwable) {
                                super.handleError(throwable);
                                progressFragment.dismiss();
                            }
                        });
        }
    }

    /**
     * A logged-out user gets a toast and a login dialog, and the report does not open after that
     * login because no callback is passed. Otherwise the report page opens with the review id, the
     * comment id and the "game_zone_comment" source type.
     */
    @Override
    public final void reportComment(QGameReviewComment comment) {
        if (comment == null || !(activity instanceof GifshowActivity)) {
            return;
        }
        final GifshowActivity hostActivity = activity;
        if (!GifshowApplication.currentUser.isLogined()) {
            ToastUtil.infoInPendingActivity(null, R.string.login_prompt_report);
            GifshowApplication.currentUser
                .loginDialog(hostActivity.getPageUrl(), "comment_inform", 0, null, hostActivity,
                        null);
            return;
        }
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.mReviewId = review.mReviewId;
        reportInfo.mSourceType = "game_zone_comment";
        reportInfo.mCommentId = comment.getId();
        ReportActivity.start(hostActivity, "app/report", reportInfo);
    }

    /**
     * Always returns true, consuming the long press. A comment with any status other than 2 is
     * copied at once. A failed one gets a list dialog, whose switch compares which against the
     * string resource ids passed to the dialog. Resend calls sendComment with the old text and
     * reply target, which builds a new comment object.
     */
    @Override
    public final boolean onCommentLongClick(final QGameReviewComment comment) {
        if (comment.getStatus() != 2) {
            copyComment(comment);
        } else {
            DialogHelper.createListDialog(new int[] {R.string.copy, R.string.resend},
                    activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            switch (which) {
                                case R.string.copy:
                                    copyComment(comment);
                                    break;
                                case R.string.resend:
                                    sendComment(comment.mContent,
                                            comment.mReplyComment);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
        return true;
    }

    /**
     * comment must be non-null whenever user is, because its id goes into pageHash. For example,
     * comment id 12 and user id 34 give "c_12_34_avatar".
     */
    @Override
    public final void openUserProfile(QGameReviewComment comment, QUser user) {
        if (user == null || !(activity instanceof GifshowActivity)) {
            return;
        }
        final GifshowActivity hostActivity = activity;
        hostActivity.pageHash =
                String.format("c_%s_%s_avatar", comment.getId(), user.getId());
        hostActivity.anchorPoint = GifshowActivity.AnchorPoint.AT_USER_IN_COMMENT;
        View decorView = hostActivity.getWindow().getDecorView();
        ProfilePlugin plugin = ImplRegistry.getInstance(ProfilePlugin.class);
        UserProfileParams params = new UserProfileParams(user);
        params.sourceView = decorView;
        plugin.startUserProfileActivity(hostActivity, params);
        // pageHash is set only while the profile is launched and is cleared afterwards. The anchor
        // point stays set.
        hostActivity.pageHash = null;
    }

    /**
     * Redraws every row. Callers run it after changing the page list or a comment's status.
     */
    final void notifyAdapterChanged() {
        listFragment.recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the data source's contents with the page list's current items. Without this call,
     * the data source keeps the old list after adds and removes.
     */
    final void refreshList() {
        listFragment.dataSource.clearItems();
        listFragment.dataSource.addItems(listFragment.getPageList().items);
    }
}
