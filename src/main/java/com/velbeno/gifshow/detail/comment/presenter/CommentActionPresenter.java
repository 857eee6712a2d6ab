/*
 * Carries out a user's actions on the comments of one photo: replying, sending and resending,
 * copying, deleting, reporting, blacklisting a commenter and opening a commenter's profile. A send
 * first puts the new comment into the fragment's page list with status 1 and then calls the
 * add-comment request. On success the server id and text are copied in and the status becomes 0;
 * on failure the status becomes 2. The fields sendStartTime and sendingComment are shared by the
 * reply editor callbacks, sendComment and its two result consumers. After each change to the page
 * list, refreshList copies it into the fragment's data source, and a notify call redraws the rows.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.session.proto.SessionBody;
import com.kuaishou.session.proto.SessionEnvelope;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.ReportActivity;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment.adapter.CommentAdapter;
import com.velbeno.gifshow.detail.comment.exposure.CommentLogger;
import com.velbeno.gifshow.detail.event.CommentsEvent;
import com.velbeno.gifshow.detail.event.PhotoTextEvent;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.model.response.AddCommentResponse;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.retrofit.ApiRequests;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.webview.ReportInfo;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

public final class CommentActionPresenter implements CommentActionListener {
    /**
     * Chooses how list changes are redrawn: true redraws the whole recycler adapter each time,
     * false sends row-level notifications through the page list.
     */
    private final boolean isInlinePanel;
    final QPhoto photo;
    /**
     * Holds the comment most recently passed to sendComment until its request succeeds. The error
     * handler does not clear it, so a comment whose send failed is still removed from the list
     * when the next send starts.
     */
    private QComment sendingComment;
    final BaseRecyclerListFragment<QComment> commentsFragment;
    /**
     * Time in milliseconds when composing or sending began, with 0 meaning not set. The editor
     * sets it when it opens and sendComment sets it only if it is still 0. It is reset to 0 after
     * a success, a failure or a cancelled editor, and each of those logs the time elapsed since it
     * was set.
     */
    private long sendStartTime;
    CommentLogger commentLogger;

    Activity activity;

    /**
     * Reads the activity from the fragment once, here, and every later action uses this stored
     * reference.
     */
    public CommentActionPresenter(BaseRecyclerListFragment<QComment> fragment, PhotoDetailActivity.PhotoDetailParam photoDetailParam, boolean isInlinePanel) {
        commentsFragment = fragment;
        photo = photoDetailParam.mPhoto;
        activity = commentsFragment.getActivity();
        this.isInlinePanel = isInlinePanel;
        commentLogger = new CommentLogger(photo,false, isInlinePanel);
    }

    @Override
    public final CommentLogger getCommentLogger() {
        return commentLogger;
    }

    /**
     * Clears the fragment's data source and refills it from the page list, so the data source
     * keeps the page list's order; it is called after each change to the page list.
     */
    final void refreshList() {
        commentsFragment.dataSource.clearItems();
        commentsFragment.dataSource.addItems(commentsFragment.getPageList().getItems());
    }

    @Override
    public final QPhoto getPhoto() {
        return photo;
    }

    @Override
    public final void onReply(final QComment comment, boolean cancelable) {
        if (comment != null) {
            final Activity currentActivity = activity;
            if (currentActivity instanceof GifshowActivity) {
                final GifshowActivity gifshowActivity = (GifshowActivity) currentActivity;
                if (comment.getStatus() == QComment.STATUS_SENDING) {
                    ToastUtil.info(R.string.sending);
                } else if (comment.getStatus() == QComment.STATUS_FAILED) {
                    // When cancelable is true, the user must confirm in a dialog before the
                    // resend; otherwise the comment is resent at once, with isInline false.
                    if (cancelable) {
                        DialogHelper.showDialog(gifshowActivity, R.string.resend, R.string.resend_prompt, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int which) {
                                sendComment(comment, false);
                            }
                        });
                    } else {
                        sendComment(comment, false);
                    }
                } else {
                    CommentLogger commentLogger = this.commentLogger;
                    if (comment != null && commentLogger.photo != null) {
                        ClientContent.ContentPackage contentPackage = commentLogger.buildContentPackage(comment, null, false);
                        ClientEvent.ElementPackage elementPackage = commentLogger.buildElementPackage(comment, 1, "reply_photo_comment", 301);
                        int i = 1;
                        ClientLogger.logClickEvent(i, elementPackage, contentPackage);

                    }
                    final FloatEditorFragment editorFragment = new FloatEditorFragment();
                    FloatEditorFragment.Arguments arguments = new FloatEditorFragment.Arguments().setEnableAtFriends(true)
                            .setCancelWhileKeyboardHidden(true).setInterceptEvent(true)
                            .setHintText(activity.getString(R.string.reply_to, comment.getUser().getName()));
                    // In slide-play mode on the detail page the dark slide theme is used and the
                    // send icon is hidden; for image photos only the dark theme is set.
                    if ((activity instanceof PhotoDetailActivity)
                            && ((PhotoDetailActivity) activity).slidePlayEnabled) {
                        arguments.setTheme(R.style.Kwai_Theme_FloatEdit_Black_Slide);
                        arguments.setShowSendIcon(false);
                    } else if (photo.isImageType()) {
                        arguments.setTheme(R.style.Kwai_Theme_FloatEdit_Black);
                    }
                    editorFragment.setArguments(arguments.build());
                    editorFragment.listener = new FloatEditorFragment.EditorListener() {
                        @Override
                        public final void onHeightChanged(FloatEditorFragment.HeightChangeEvent heightChangeEvent) {
                        }

                        @Override
                        public final void onEntry(FloatEditorFragment.EntryResult entryResult) {
                            // A confirmed entry from a logged-out user starts a login, and
                            // CommentReplyResultListener receives the entry and the comment. The
                            // return then skips the onCommentChanged call below, which runs only
                            // after a reply is sent directly or after a cancel.
                            if (!entryResult.cancelled) {
                                if (!GifshowApplication.currentUser.isLogined()) {
                                    GifshowApplication.currentUser.loginWithPhotoInfo(
                                            photo.getFullSource(), "comment_reply", photo, 7
                                            , GifshowApplication.getAppContext().getString(R.string.login_prompt_general), gifshowActivity
                                            , new CommentReplyResultListener(CommentActionPresenter.this, entryResult, comment));
                                    return;
                                } else {
                                    onReplyComment(entryResult.text, comment.getUser().getId(), comment, entryResult.forced);
                                }
                            } else {
                                // A cancelled editor logs the time the editor was open, measured
                                // from sendStartTime, and resets it to 0. It then posts the unsent
                                // text for the photo.
                                CommentLogger commentLogger = CommentActionPresenter.this.commentLogger;
                                if (comment != null && commentLogger.photo != null) {
                                    ClientContent.ContentPackage contentPackage = commentLogger.buildContentPackage(comment, comment.getId(), false);
                                    ContentEventInfo eventInfo = ContentEventInfo.of(9, 301);
                                    ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
                                    resultPackage.timeCost = System.currentTimeMillis() - sendStartTime;
                                    eventInfo.resultPackage = resultPackage;
                                    eventInfo.contentPackage = contentPackage;
                                    ClientLogger.logTaskEvent(eventInfo);
                                }
                                sendStartTime = 0;
                                EventBus.getDefault().post(new PhotoTextEvent(photo, entryResult.text));
                            }
                            // The comments fragment is told about the change only if it implements
                            // CommentUpdateListener.
                            if (commentsFragment instanceof CommentUpdateListener) {
                                ((CommentUpdateListener) commentsFragment).onCommentChanged(comment);
                            }
                        }

                        @Override
                        public final void onTextChanged2(FloatEditorFragment.TextChangeEvent textChangeEvent) {
                        }
                    };
                    editorFragment.atClickListener = new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            CommentActionPresenter.this.commentLogger.logClickAt();
                        }
                    };
                    // Runs when the editor reports that a login is needed; it starts a login with
                    // no result listener.
                    editorFragment.onLoginRequired = new Runnable() {
                        @Override
                        public final void run() {
                            GifshowApplication.currentUser.loginWithPhotoInfo(
                                    photo.getFullSource(), "photo_comment", photo, 10
                                    , GifshowApplication.getAppContext().getString(R.string.login_prompt_follow), activity, null);
                        }
                    };
                    // Set just before the editor is shown, so that a cancel or the later send
                    // measures its time from the moment the editor opened.
                    sendStartTime = System.currentTimeMillis();
                    editorFragment.show(gifshowActivity.getSupportFragmentManager(), getClass().getName());
                }
            }
        }
    }

    @Override
    public final void onReplyComment(String text, String replyToUserId, final QComment replyComment, final boolean isInline) {
        if (!TextUtils.isEmpty(text)) {
            String replyCommentId = null;
            if (replyComment != null) {
                replyCommentId = replyComment.getId();
            }
            QComment newComment = photo.newComment(text, replyToUserId,
                    replyCommentId, GifshowApplication.currentUser);
            newComment.mReplyComment = replyComment;
            sendComment(newComment, isInline);
        }
    }

    /**
     * Adds the comment to the list before the server answers, then sends the request. Success and
     * failure are handled by the two consumers built below, which also write the log events and
     * reset sendStartTime.
     */
    public final void sendComment(final QComment mComment, final boolean isInline) {
        // Keeps an earlier start time from onReply, so the measured time covers composing as well
        // as sending.
        if (this.sendStartTime == 0) {
            this.sendStartTime = System.currentTimeMillis();
        }
        EventBus.getDefault().post(new CommentsEvent(activity.hashCode(), this.photo, CommentsEvent.Operation.SEND));
        mComment.setStatus(1);
        CommentAdapter commentAdapter = (CommentAdapter) commentsFragment.getPageList();
        // Drop the comment still pending from a previous send before adding the new one
        if (sendingComment != null) {
            // The earlier pending comment is removed only if it is still in the list. Its index is
            // read before removal, because the row-level notification needs the old position.
            int indexOfComment = commentAdapter.indexOfComment(sendingComment);
            if (indexOfComment >= 0) {
                commentAdapter.removeComment(sendingComment);
                if (isInlinePanel) {
                    this.commentsFragment.recyclerAdapter.notifyDataSetChanged();
                } else {
                    this.commentsFragment.getPageList().notifyItemRemoved(indexOfComment);
                }
                refreshList();

            }
        }
        this.sendingComment = mComment;
        // A top-level comment goes to position 0, so it shows as the newest.
        if (mComment.mReplyComment == null) {
            commentAdapter.insertComment(0, mComment);
            if (isInlinePanel) {
                this.commentsFragment.recyclerAdapter.notifyDataSetChanged();
            } else {
                commentsFragment.getPageList().notifyItemInserted(0);
            }
            refreshList();
        } else {
            // Replies stay one level deep: when a sub-comment S under parent P is answered, the
            // new comment's parent is P, not S.
            mComment.mParent = mComment.mReplyComment.isSub() ? mComment.mReplyComment.mParent : mComment.mReplyComment;
            mComment.mReplyToUserName = mComment.mReplyComment.mUser.getName();
            mComment.mCreated = System.currentTimeMillis();
            // A sub-comment is added to its parent's sub-comment list, creating that list if
            // needed; any other reply is appended to the end of the adapter's items.
            if (mComment.isSub()) {
                mComment.mParent.attemptCreateSubComment();
                mComment.mParent.mSubComment.add(mComment);
            } else {
                commentAdapter.getItems().add(mComment);
            }
            commentAdapter.refreshList();
            // The index one before the new comment, together with a range of 2, covers the row
            // above the new comment and the new comment's own row. For example, if the comment
            // lands at index 5, rows 4 and 5 are redrawn.
            int insertedIndex = ((CommentAdapter) commentsFragment.getPageList()).indexOfComment(mComment) - 1;
            if (isInlinePanel) {
                this.commentsFragment.recyclerAdapter.notifyDataSetChanged();
            } else {
                commentsFragment.getPageList().notifyItemRangeChanged(insertedIndex, 2);
            }
            refreshList();
        }
        // The request's page URL is the activity's page URL followed by "#addcomment", or null if
        // the activity is not a GifshowActivity.
        String pageUrl = activity instanceof GifshowActivity ? ((GifshowActivity) activity).getPageUrl() + "#addcomment" : null;
        Consumer<AddCommentResponse> successConsumer = new Consumer<AddCommentResponse>() {
            @Override
            public final void accept(AddCommentResponse addCommentResponse) {
                // Clearing the pending comment here stops a later send from removing this comment,
                // which now exists on the server.
                sendingComment = null;
                mComment.mId = addCommentResponse.mId;
                mComment.mComment = addCommentResponse.mContent;
                // The server's creation time replaces the local one only if it is positive;
                // otherwise the time already set is kept.
                if (addCommentResponse.mCreated > 0) {
                    mComment.mCreated = addCommentResponse.mCreated;
                }
                mComment.setStatus(0);
                ((CommentAdapter) CommentActionPresenter.this.commentsFragment.getPageList()).refreshList();
                notifyListChanged();
                CommentLogger commentLogger = CommentActionPresenter.this.commentLogger;
                QComment qComment = mComment;
                boolean inline = isInline;
                if (qComment != null && commentLogger.photo != null) {
                    ClientContent.ContentPackage contentPackage = commentLogger.buildContentPackage(qComment, qComment.mReplyToCommentId, inline);
                    ClientLogger.logClickEvent(1, commentLogger.buildElementPackage(qComment, 1, "post_photo_comment", 311), contentPackage);
                }
                // The start time is read before it is reset to 0, so the time cost below is still
                // measured from the original start.
                long sendStartTime = CommentActionPresenter.this.sendStartTime;
                CommentActionPresenter.this.sendStartTime = 0;
                if (qComment != null && commentLogger.photo != null) {
                    ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
                    resultPackage.timeCost = System.currentTimeMillis() - sendStartTime;
                    // A reply logs an extra task event for the comment it answers, and then the
                    // event logged for every successful send. Both events share the same result
                    // package and time cost.
                    String id = qComment.mReplyComment != null ? qComment.mReplyComment.getId() : null;
                    if (!StringUtils.isEmpty((CharSequence) id)) {
                        ClientContent.ContentPackage contentPackage2 = commentLogger.buildContentPackage(qComment, id, inline);
                        ContentEventInfo eventInfo = ContentEventInfo.of(7, 301);
                        eventInfo.resultPackage = resultPackage;
                        eventInfo.contentPackage = contentPackage2;
                        ClientLogger.logTaskEvent(eventInfo);
                    }
                    ClientContent.ContentPackage contentPackage3 = commentLogger.buildContentPackage(qComment, id, inline);
                    ContentEventInfo eventInfo2 = ContentEventInfo.of(7, 300);
                    eventInfo2.resultPackage = resultPackage;
                    eventInfo2.contentPackage = contentPackage3;
                    ClientLogger.logTaskEvent(eventInfo2);
                }
                // The photo's comment count is raised by one locally, and listeners get ADD for a
                // top-level comment or ADD_SUB for a reply.
                photo.setNumberOfComments(photo.numberOfComments() + 1);
                EventBus.getDefault().post(new CommentsEvent(activity.hashCode(), photo, mComment.mReplyComment == null ? CommentsEvent.Operation.ADD : CommentsEvent.Operation.ADD_SUB));
                if (activity instanceof PhotoDetailActivity) {
                    ((PhotoDetailActivity) activity).detailStat.commentCount++;
                }
            }
        };
        // The superclass shows the error dialog. After that the comment is marked 2 and the list
        // is redrawn, so the failed row stays visible and can be resent.
        ErrorDialogConsumer errorConsumer = new ErrorDialogConsumer(activity) {
            @Override
            public final void handleError(Throwable throwable) {
                super.handleError(throwable);
                mComment.setStatus(2);
                notifyListChanged();
                // ADD_FAIL is posted only for comments that are not sub-comments.
                if (!mComment.isSub()) {
                    EventBus.getDefault().post(new CommentsEvent(CommentActionPresenter.this.activity.hashCode(), photo, CommentsEvent.Operation.ADD_FAIL));
                }
                CommentLogger commentLogger = CommentActionPresenter.this.commentLogger;
                long startTime = sendStartTime;
                CommentActionPresenter.this.sendStartTime = 0;
                boolean inline = isInline;
                QComment qComment = mComment;
                if (qComment != null && commentLogger.photo != null) {
                    ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
                    resultPackage.code = RequestUtils.getErrorCode(throwable);
                    resultPackage.message = RequestUtils.getErrorMessage(throwable);
                    resultPackage.timeCost = System.currentTimeMillis() - startTime;
                    String id = qComment.mReplyComment != null ? qComment.mReplyComment.getId() : null;
                    if (!StringUtils.isEmpty((CharSequence) id)) {
                        ClientContent.ContentPackage contentPackage = commentLogger.buildContentPackage(qComment, id, inline);
                        ContentEventInfo eventInfo = ContentEventInfo.of(8, 300);
                        eventInfo.contentPackage = contentPackage;
                        eventInfo.resultPackage = resultPackage;
                        ClientLogger.logTaskEvent(eventInfo);
                    }
                    ClientContent.ContentPackage contentPackage2 = commentLogger.buildContentPackage(qComment, id, inline);
                    ContentEventInfo eventInfo2 = ContentEventInfo.of(8, 311);
                    eventInfo2.contentPackage = contentPackage2;
                    eventInfo2.resultPackage = resultPackage;
                    ClientLogger.logTaskEvent(eventInfo2);
                }
            }

            public final void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }
        };
        // Both consumers are built before this subscribe call, and the reply comment id and the
        // isInline flag are passed on to the request.
        ApiRequests.requestAddComment(pageUrl, mComment.getPhotoId(), mComment.getPhotoUserId(), mComment.getComment(), mComment.getReplyToUserId(), mComment.mReplyToCommentId, isInline).subscribe(successConsumer, errorConsumer);
    }

    @Override
        public final void onCopy(QComment qComment, boolean fromLongPress) {
            // Copies the comment text to the clipboard and logs the action as 4 for a long press
            // or 1 otherwise. Any exception is printed and is not shown to the user.
            if (qComment != null) {
                try {
                    ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(qComment.getComment());
                    ToastUtil.notify(R.string.copy_to_clipboard_successfully);
                    CommentLogger commentLogger = this.commentLogger;
                    if (qComment != null && commentLogger.photo != null) {
                        ClientContent.ContentPackage contentPackage = commentLogger.buildContentPackage(qComment, null, true);
                        ClientEvent.ElementPackage elementPackage = commentLogger.buildElementPackage(qComment, 12, "copy_comment", 312);
                        int i = fromLongPress ? 4 : 1;
                        ClientLogger.logClickEvent(i, elementPackage, contentPackage);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        @Override
        public final void onRemove(final QComment qComment) {
            // A failed comment was never stored on the server, so it is only removed from the
            // local list. Any other comment is deleted by a request, while a progress dialog that
            // cannot be cancelled blocks the screen.
            if (qComment != null) {
                final Activity currentActivity = activity;
                if (currentActivity instanceof GifshowActivity) {
                    final GifshowActivity gifshowActivity = (GifshowActivity) currentActivity;
                    if (qComment.getStatus() == QComment.STATUS_FAILED) {
                        ((CommentAdapter) commentsFragment.getPageList()).removeComment(qComment);
                        refreshList();
                        notifyListChanged();
                    } else {
                        gifshowActivity.getPageUrl();
                        CommentLogger commentLogger = this.commentLogger;
                        if (qComment != null && commentLogger.photo != null) {
                            ClientContent.ContentPackage contentPackage = commentLogger.buildContentPackage(qComment, null, false);
                            ClientEvent.ElementPackage elementPackage = commentLogger.buildElementPackage(qComment, 1, "delete_photo_comment", 302);
                            ClientLogger.logClickEvent(1, elementPackage, contentPackage);
                        }
                        final ProgressFragment progressFragment = new ProgressFragment();
                        progressFragment.setTitle(R.string.model_loading);
                        progressFragment.setCancelable(false);
                         progressFragment.show(commentsFragment.getFragmentManager(), "runner");
                        // CommentDeleteConsumer receives this presenter, the comment and the
                        // progress dialog to handle a successful delete. On error, the handler
                        // below logs the error code and message and dismisses the dialog.
                        ApiRequests.requestActionById(qComment.getId(), qComment.getPhotoId()).subscribe(new CommentDeleteConsumer(this, qComment, progressFragment), new ErrorDialogConsumer(gifshowActivity) {
                            @Override
                            public final void handleError(Throwable throwable) {
                                super.handleError(throwable);
                                CommentLogger commentLogger = CommentActionPresenter.this.commentLogger;
                                if (qComment != null && commentLogger.photo != null) {
                                    ContentEventInfo eventInfo = ContentEventInfo.of(8, 302);
                                    ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
                                    resultPackage.code = RequestUtils.getErrorCode(throwable);
                                    resultPackage.message = RequestUtils.getErrorMessage(throwable);

                                    eventInfo.contentPackage = commentLogger.buildContentPackage(qComment, null, false);
                                    eventInfo.resultPackage = resultPackage;
                                    ClientLogger.logTaskEvent(eventInfo);
                                }
                                progressFragment.dismiss();
                            }

                            public final void accept(Throwable throwable) throws Exception {
                                handleError(throwable);
                            }
                        });
                    }
                }
            }

        }

    @Override
    public final void onInform(QComment qComment) {
        // A logged-out user sees a prompt and a login flow and nothing else. A logged-in user gets
        // the report screen with the current and previous page URLs, the source type "comment" and
        // the ids of the comment and the photo.
        if (qComment != null) {
            final Activity currentActivity = activity;
            if (currentActivity instanceof GifshowActivity) {
                final GifshowActivity gifshowActivity = (GifshowActivity) currentActivity;
                if (!GifshowApplication.currentUser.isLogined()) {
                    ToastUtil.infoInPendingActivity(null, R.string.login_prompt_report, new Object[0]);
                    GifshowApplication.currentUser.loginWithPhotoInfo(photo.getFullSource(),
                            "comment_inform", photo, gifshowActivity, null);
                    return;
                }
                ReportInfo reportInfo = new ReportInfo();
                reportInfo.mRefer = gifshowActivity.getPageUrl();
                reportInfo.mPreRefer = gifshowActivity.getPrevUrl();
                reportInfo.mSourceType = "comment";
                reportInfo.mCommentId = qComment.getId();
                reportInfo.mPhotoId = qComment.getPhotoId();
                ReportActivity.start(gifshowActivity, "app/report", reportInfo);
                CommentLogger commentLogger = this.commentLogger;
                if (qComment != null && commentLogger.photo != null) {
                    ClientContent.ContentPackage contentPackage = commentLogger.buildContentPackage(qComment, qComment.mReplyToCommentId, false);
                    ClientEvent.ElementPackage elementPackage = commentLogger.buildElementPackage(qComment, 1, "inform_photo_comment", 303);
                    ClientLogger.logClickEvent(1, elementPackage, contentPackage);
                }
            }
        }
    }

    @Override
    public final void onBlacklist(QComment qComment) {
        // Needs both a comment and a stored activity. A logged-out user is sent to log in, and a
        // comment with no user does nothing.
        if (qComment != null && activity != null) {
            if (!GifshowApplication.currentUser.isLogined()) {
                ToastUtil.infoInPendingActivity(null, R.string.login_prompt_blacklist, new Object[0]);
                GifshowApplication.currentUser.loginWithPhotoInfo(photo.getFullSource(),
                        "comment_add_blacklist", photo, activity, null);
                return;
            } else if (qComment.getUser() != null) {
                CommentLogger commentLogger = this.commentLogger;
                if (qComment != null && commentLogger.photo != null) {
                    ClientContent.ContentPackage contentPackage = commentLogger.buildContentPackage(qComment, null, false);
                    ClientEvent.ElementPackage elementPackage = commentLogger.buildElementPackage(qComment, 1, "pull_to_blacklist_comment", 1424);
                    ClientLogger.logClickEvent(1, elementPackage, contentPackage);
                }
                // The tag keeps "{user_id}" as literal text; for comment id 12 and commenter id 34
                // it reads "c_12_34_at_{user_id}".
                String blockTag = String.format("c_%s_%s_at_%s", qComment.getId(), qComment.getUser().getId(), "{user_id}");
                String pageUrl = activity instanceof GifshowActivity ? ((GifshowActivity) activity).getPageUrl() + "#" + blockTag : null;
                // The block request is mapped through ResponseMapper; on success it shows a toast,
                // and errors are shown through an error dialog for the activity.
                GifshowApplication.getApiService().blockUserAdd(GifshowApplication.currentUser.getId(), qComment.getUser().getId(), pageUrl, null).map(new ResponseMapper<>()).subscribe(response -> showBlacklistSuccess(), new ErrorDialogConsumer(activity));
            }
        }
    }

    static final void showBlacklistSuccess() {
        ToastUtil.notify(R.string.add_to_blacklist_successfully, new Object[0]);
    }

    @Override
    public final boolean canDelete(final QComment qComment) {
        if (qComment.getStatus() != QComment.STATUS_FAILED) {
            onCopy(qComment, true);
        } else {
            DialogHelper.createListDialog(new int[]{R.string.copy, R.string.resend}, activity, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    if (which == R.string.copy) {
                        onCopy(qComment, true);
                    } else if (which == R.string.resend) {
                        onReplyComment(qComment.mComment, qComment.mReplyToUserId, qComment.mReplyComment, true);
                    }
                }
            });
        }
        return true;
    }

    @Override
    public final void onAuthorClick(QComment qComment, QUser qUser) {
        int referValue = 0;
        if (qUser != null) {
            Activity currentActivity = activity;
            if (currentActivity instanceof GifshowActivity) {
                GifshowActivity gifshowActivity = (GifshowActivity) currentActivity;
                gifshowActivity.pageHash = String.format("c_%s_%s_avatar", qComment.getId(), qUser.getId());
                gifshowActivity.anchorPoint = GifshowActivity.AnchorPoint.AT_USER_IN_COMMENT;
                SessionEnvelope sessionEnvelope = new SessionEnvelope();
                sessionEnvelope.kind = 9;
                sessionEnvelope.body = new SessionBody();
                // If the photo id cannot be read, the error is printed and the profile still opens
                // without the ids.
                try {
                    sessionEnvelope.body.photoId = photo.getPhotoLId();
                    sessionEnvelope.body.contentId = photo.getPhotoLId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The page path is the current page, or 0 when there is no current URL package,
                // followed by 7.
                int currentPage = ClientLogger.getCurrentUrlPackage() != null ? ClientLogger.getCurrentUrlPackage().page : 0;
                sessionEnvelope.body.pagePath = new int[]{currentPage, 7};
                View decorView = gifshowActivity.getWindow().getDecorView();
                boolean equals = TextUtils.equals(GifshowApplication.currentUser.getId(), photo.getUserId());
                boolean equals2 = TextUtils.equals(qUser.getId(), photo.getUserId());
                if ("ks://message".equals(gifshowActivity.getPrevUrl())) {
                    decorView.setTag(R.id.tag_view_refere, Integer.valueOf(equals2 ? 33 : 34));
                } else {
                    if (!equals2) {
                        if (equals) {
                            referValue = 43;
                        } else {
                            referValue = 44;
                        }
                    }
                    decorView.setTag(R.id.tag_view_refere, Integer.valueOf(referValue));
                }
                ProfilePlugin profilePlugin = ImplRegistry.getInstance(ProfilePlugin.class);
                UserProfileParams params = new UserProfileParams(qUser);
                params.contentPackage = sessionEnvelope;
                params.sourceView = decorView;
                profilePlugin.startUserProfileActivity(gifshowActivity, params);
                gifshowActivity.pageHash = null;
            }
        }
    }

    /**
     * Optionally implemented by the comments fragment, which then hears about a comment after the
     * reply editor is confirmed or cancelled.
     */
    public interface CommentUpdateListener {
        void onCommentChanged(QComment qComment);
    }

    /**
     * Redraws the whole list, either through the recycler adapter for the inline panel or through
     * the page list.
     */
    final void notifyListChanged() {
        if (isInlinePanel) {
            this.commentsFragment.recyclerAdapter.notifyDataSetChanged();
        } else {
            commentsFragment.getPageList().notifyDataSetChanged();
        }
    }
}
