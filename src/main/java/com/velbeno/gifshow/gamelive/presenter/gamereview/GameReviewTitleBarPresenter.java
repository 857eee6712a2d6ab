/*
 * Keeps the draft GameReview in step with the two editors, enables publishing only while the
 * content is non-empty, and on publish checks length, gathers local images, submits an upload and
 * waits on a latch. onBind subscribes to refreshSubject and adds the text watchers; onRightClick
 * builds the request and registers a listener under the returned upload id. That listener releases
 * the latch, unregisters itself and, on success, sends the review through resultSubject via
 * finishWithResult. onRightClick does nothing once publishLatch is set.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.HtmlImageUtils;
import com.velbeno.gifshow.gamelive.api.response.GameReviewUploadResponse;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.GameReview;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.gifshow.gamelive.upload.GameReviewUpload;
import com.velbeno.gifshow.gamelive.upload.UploadInfo;
import com.velbeno.gifshow.gamelive.upload.UploadListener;
import com.velbeno.gifshow.gamelive.upload.GameLiveUploadManager;
import com.velbeno.gifshow.gamelive.widget2.LatchWaitTask;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.DialogHelper;
import com.velbeno.gifshow.widget.EmojiEditText;
import com.velbeno.gifshow.widget.SimpleTextWatcher;
import com.velbeno.utility.StringUtils;

import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;

/**
 * Title bar of the review editor. It copies editor text into draft as the user types, handles
 * close with a save-or-discard prompt, and publishes the review through GameLiveUploadManager.
 */
public class GameReviewTitleBarPresenter extends PresenterV2 {
    @BindView(R.id.content_edit)
    EmojiEditText mEmojiEditText;
    @BindView(R.id.title_edit)
    EmojiEditText mEmojiTitleEditText;
    @BindView(R.id.right_btn)
    TextView mRightText;
    PublishSubject<Object> refreshSubject;
    /**
     * Updated on every change in either editor; its gameId, kind and score feed each log call and
     * the upload.
     */
    GameReview draft;
    PublishSubject<Object> resultSubject;
    /**
     * Lets the edit log fire only on the first content change seen by this presenter instance.
     */
    private boolean firstEdit = true;
    /**
     * Null until the first valid publish; the upload listener releases its single count on
     * failure, success or cancel while LatchWaitTask waits on it.
     */
    CountDownLatch publishLatch;

    @Override
    protected final void onBind() {
        super.onBind();
        // Emissions from refreshSubject go to TitleBarLeftClickConsumer, which gets this
        // presenter.
        this.refreshSubject.subscribe(new TitleBarLeftClickConsumer(this));
        this.mEmojiEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Logs an edit event with empty text fields and zero pictures, then clears the
                // flag.
                if (GameReviewTitleBarPresenter.this.firstEdit) {
                    GameZoneLogger.logGameReviewPublish("edit", GameReviewTitleBarPresenter.this.draft.gameId, "", "", 0, "", GameReviewTitleBarPresenter.this.draft.kind, GameReviewTitleBarPresenter.this.draft.score);
                    GameReviewTitleBarPresenter.this.firstEdit = false;
                }
                // The publish button follows only the content editor; an empty title does not
                // disable it.
                if (editable.length() == 0) {
                    GameReviewTitleBarPresenter.this.mRightText.setEnabled(false);
                    GameReviewTitleBarPresenter.this.mRightText.setTextColor(GameReviewTitleBarPresenter.this.getResources().getColor(R.color.translucent_30_white));
                } else {
                    GameReviewTitleBarPresenter.this.mRightText.setEnabled(true);
                    GameReviewTitleBarPresenter.this.mRightText.setTextColor(GameReviewTitleBarPresenter.this.getResources().getColor(R.color.p_color_orange));
                }
                // Copies the editor text as a plain String, so draft.content follows each change.
                GameReviewTitleBarPresenter.this.draft.content = StringUtils.getText(GameReviewTitleBarPresenter.this.mEmojiEditText).toString();
            }
        });
        this.mEmojiTitleEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // An over-long title is not cut and is still copied into draft.title; for example
                // 21 characters shows the toast again on every further change.
                if (editable.length() > 20) {
                    ToastUtil.infoNativeToast(GameReviewTitleBarPresenter.this.getResources().getString(R.string.game_review_title_too_long, new Object[]{String.valueOf(20)}));
                }
                GameReviewTitleBarPresenter.this.draft.title = StringUtils.getText(GameReviewTitleBarPresenter.this.mEmojiTitleEditText).toString();
            }
        });
    }

    @OnClick({R.id.left_btn})
    void onLeftClick() {
        GameZoneLogger.logGameReviewPublish("close", this.draft.gameId, "", "", 0, "", this.draft.kind, this.draft.score);
        // An empty content editor closes at once with no review; otherwise a dialog offers to save
        // or discard the draft through two listeners that each get this presenter.
        if (TextUtils.isEmpty(this.mEmojiEditText.getText())) {
            finishWithResult((QGameReview) null);
        } else {
            DialogHelper.createBuilder((GifshowActivity) getActivity()).setMessage(R.string.game_review_prompt_exit_message).setPositiveButton(R.string.game_review_prompt_save, new SaveDraftClickListener(this)).setNegativeButton(R.string.game_review_prompt_not_save, new DiscardDraftClickListener(this)).show();
        }
    }

    final void finishWithResult(QGameReview qGameReview) {
        // RxJava subjects reject null, so a missing review is sent as a bare Object and
        // subscribers must tell the two apart by type.
        this.resultSubject.onNext(qGameReview != null ? qGameReview : new Object());
    }

    @OnClick({R.id.right_btn})
    void onRightClick() {
        // A non-null latch means a publish has already started, so further taps are ignored.
        if (this.publishLatch == null) {
            final String title = this.mEmojiTitleEditText.getText().toString();
            final String content = this.mEmojiEditText.getText().toString();
            Editable text = this.mEmojiEditText.getText();
            // Starts as the full character count of the content, img tags included.
            int length = text == null ? 0 : text.length();
            // Inline images that point to existing local files do not count toward the text length
            if (text != null) {
                // Each img tag whose src names an existing file has its whole tag length
                // subtracted; for example 100 characters with one 40-character tag for an existing
                // file counts as 60, while a tag pointing to a missing file still counts.
                Matcher matcher = HtmlImageUtils.getImgTagPattern().matcher(text);
                while (matcher.find()) {
                    Matcher srcMatcher = HtmlImageUtils.getSrcPattern().matcher(matcher.group(1));
                    if (srcMatcher.find()) {
                        // Quote marks are stripped from the captured src before the file check.
                        String imagePath = srcMatcher.group(1).replace("\"", "");
                        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                            length -= matcher.end() - matcher.start();
                        }
                    }
                }
            }
            // Both bounds are read from AppPreferences at tap time and are inclusive, so a
            // length equal to the min or the max passes.
            if (length < AppPreferences.getGameReviewContentMinLength()) {
                // The toast shows the current limit read from AppPreferences.
                ToastUtil.infoNativeToast(getResources().getString(R.string.game_review_text_too_short, new Object[]{String.valueOf(AppPreferences.getGameReviewContentMinLength())}));
            } else if (length > AppPreferences.getGameReviewContentMaxLength()) {
                ToastUtil.infoNativeToast(getResources().getString(R.string.game_review_text_too_long, new Object[]{String.valueOf(AppPreferences.getGameReviewContentMaxLength())}));
            } else {
                final List pictures = new ArrayList();
                // Missing files are skipped instead of failing the publish; each found file is
                // sent by absolute path with type jpg whatever its real format.
                for (String path : HtmlImageUtils.extractImageUrls(this.mEmojiEditText.getText())) {
                    File file = new File(path);
                    if (!file.exists()) {
                        GameReviewTitleBarPresenter.class.getName();
                        StringBuilder stringBuilder = new StringBuilder("file not exist:");
                        stringBuilder.append(file.getAbsolutePath());
                    } else {
                        pictures.add(new GameReviewUpload.PictureItem(file.getAbsolutePath(), "jpg"));
                    }
                }
                // Set before submit and before the listener exists, so a status callback never
                // finds it null; LatchWaitTask waits on it with TitleBarDismissCallback given this
                // presenter.
                this.publishLatch = new CountDownLatch(1);
                LatchWaitTask.create((GifshowActivity) getActivity(), this.publishLatch, new TitleBarDismissCallback(this)).execute();
                // Title and content are the raw editor strings captured at the tap; only the
                // score, game id and kind come from draft.
                int score = this.draft.score;
                GameReviewUpload.ReviewBuilder reviewBuilder = new GameReviewUpload.ReviewBuilder();
                reviewBuilder.gameId = this.draft.gameId;
                reviewBuilder.kind = this.draft.kind;
                reviewBuilder.pictures = pictures;
                reviewBuilder.title = title;
                reviewBuilder.content = content;
                reviewBuilder.score = score;
                GameReviewUpload gameReviewUpload = new GameReviewUpload(reviewBuilder);
                // The returned id ties later status callbacks to this upload.
                final String uploadId = GameLiveUploadManager.UploadManagerHolder.getInstance().submit(gameReviewUpload);
                GameLiveUploadManager uploadManager = GameLiveUploadManager.UploadManagerHolder.getInstance();
                UploadListener uploadListener = new UploadListener() {
                    @Override
                    public final void onStatusChanged(UploadInfo.Status status, UploadInfo uploadInfo) {
                        // Events for other upload ids are ignored.
                        if (uploadId.equals(uploadInfo.getUploadId())) {
                            if (uploadInfo.getError() != null) {
                                uploadInfo.getError().printStackTrace();
                            }
                            switch (status) {
                                // Each failure path toasts, releases the latch, unregisters by
                                // upload id and logs a post with review id -1.
                                case FAILED_CONTENT_SHORT:
                                    ToastUtil.infoNativeToast(R.string.review_publish_failed_content_short);
                                    GameReviewTitleBarPresenter.this.publishLatch.countDown();
                                    GameLiveUploadManager.UploadManagerHolder.getInstance().removeListener(uploadId);
                                    GameZoneLogger.logGameReviewPublish("post", GameReviewTitleBarPresenter.this.draft.gameId, title, content, pictures.size(), "-1", GameReviewTitleBarPresenter.this.draft.kind, GameReviewTitleBarPresenter.this.draft.score);
                                    return;
                                case FAILED_TITLE_LONG:
                                    ToastUtil.infoNativeToast(R.string.review_publish_failed_title_long);
                                    GameReviewTitleBarPresenter.this.publishLatch.countDown();
                                    GameLiveUploadManager.UploadManagerHolder.getInstance().removeListener(uploadId);
                                    GameZoneLogger.logGameReviewPublish("post", GameReviewTitleBarPresenter.this.draft.gameId, title, content, pictures.size(), "-1", GameReviewTitleBarPresenter.this.draft.kind, GameReviewTitleBarPresenter.this.draft.score);
                                    return;
                                case FAILED:
                                    ToastUtil.infoNativeToast(R.string.review_publish_failed);
                                    GameReviewTitleBarPresenter.this.publishLatch.countDown();
                                    GameLiveUploadManager.UploadManagerHolder.getInstance().removeListener(uploadId);
                                    GameZoneLogger.logGameReviewPublish("post", GameReviewTitleBarPresenter.this.draft.gameId, title, content, pictures.size(), "-1", GameReviewTitleBarPresenter.this.draft.kind, GameReviewTitleBarPresenter.this.draft.score);
                                    return;
                                // On success the latch is released and the listener removed before
                                // the result is built.
                                case COMPLETE:
                                    GameReviewTitleBarPresenter.this.publishLatch.countDown();
                                    GameLiveUploadManager.UploadManagerHolder.getInstance().removeListener(uploadId);
                                    ToastUtil.infoNativeToast(R.string.review_publish_success);
                                    QGameReview qGameReview = null;
                                    // Only a GameReviewUploadResponse yields a review; missing
                                    // game info is filled in with the draft's game id so consumers
                                    // still have one.
                                    if (uploadInfo.result instanceof GameReviewUploadResponse) {
                                        qGameReview = ((GameReviewUploadResponse) uploadInfo.result).mReview;
                                        if (qGameReview.mQGameInfo == null) {
                                            qGameReview.mQGameInfo = new QGameInfo();
                                            qGameReview.mQGameInfo.mGameId = GameReviewTitleBarPresenter.this.draft.gameId;
                                        }
                                    }
                                    // Runs before finishWithResult, so the cache is handled before
                                    // subscribers react to the result.
                                    GameLiveUtils.removeReviewCache(GameReviewTitleBarPresenter.this.draft);
                                    GameReviewTitleBarPresenter.this.finishWithResult(qGameReview);
                                    GameZoneLogger.logGameReviewPublish("post", GameReviewTitleBarPresenter.this.draft.gameId, title, content, pictures.size(), qGameReview != null ? qGameReview.mReviewId : "", GameReviewTitleBarPresenter.this.draft.kind, GameReviewTitleBarPresenter.this.draft.score);
                                    return;
                                // Cancel releases the latch and unregisters but logs nothing.
                                case CANCELED:
                                    GameReviewTitleBarPresenter.this.publishLatch.countDown();
                                    GameLiveUploadManager.UploadManagerHolder.getInstance().removeListener(uploadId);
                                    ToastUtil.infoNativeToast(R.string.review_publish_cancel);
                                    return;
                                // Any other status leaves the latch held and the listener
                                // registered.
                                default:
                                    return;
                            }
                        }
                    }

                    @Override
                    public final void onProgress(UploadInfo uploadInfo) {
                    }
                };
                // Registered under uploadId, the same key removeListener uses in each handled
                // status.
                uploadManager.listeners.put(uploadId, uploadListener);
            }
        }
    }
}
