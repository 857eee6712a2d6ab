/*
 * Opens a floating comment editor for one photo, sends the entered text through the comment
 * fragment's presenter and keeps the unsent draft in commentView between openings. showEditor
 * builds a FloatEditorFragment wired to CommentEditorListener for entries,
 * CommentPanelClickListener for the at button and AtFriendLoginTask for at-friend logins, which
 * reopens the editor with the same arguments. A logged-out user who submits text goes to login
 * first, and the entry is sent only when CommentLoginResultCallback reports request 513 with
 * result -1. context is cast to PhotoDetailActivity in several places, so it must be one.
 */
package com.velbeno.gifshow.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.comment.exposure.CommentLogger;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.detail.event.PhotoTextEvent;
import com.velbeno.gifshow.detail.event.PlayEvent;
import com.velbeno.gifshow.detail.view.DoubleFloorsTextView;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.util.RatingDialogHelper;
import com.velbeno.gifshow.util.emoji.EmojiUtils;
import com.velbeno.gifshow.util.span.LinkSpanFormatter;
import com.velbeno.utility.StringUtils;

import org.greenrobot.eventbus.EventBus;

public final class PhotoCommentController {
    /**
     * Notified with the sent text only when the comment presenter exists and the reply was handed
     * to it.
     */
    public CommentCallback commentListener;
    /**
     * Holds the draft; only DoubleFloorsTextView, TextView and FastTextView are read or written,
     * checked in that order, and any other view reads as an empty string and ignores writes.
     */
    public View commentView;
    final Context context;
    private LinkSpanFormatter textFormatter = new LinkSpanFormatter();
    final QPhoto photo;
    private final CommentFragment presenter;
    /**
     * True selects the slide editor theme and hides the send icon.
     */
    private final boolean slideMode;

    public interface CommentCallback {
        void onCommentText(String str);
    }

    public PhotoCommentController(Context context, QPhoto qPhoto, CommentFragment commentFragment, boolean z) {
        this.context = context;
        this.photo = qPhoto;
        this.presenter = commentFragment;
        this.slideMode = z;
    }

    public final void openCommentEditor() {
        // Opens with the current draft, no emoji panel first, no extra dismiss listener and a text
        // limit of 256.
        showEditor(getCommentText(), false, null, 256);
    }

    public final void showEditor(String commentContent, boolean showEmojiDirectly, DialogInterface.OnDismissListener onDismiss, int textLimit) {
        if (this.photo.isAllowComment()) {
            ((PhotoDetailActivity) this.context).getPageUrl();
            FloatEditorFragment.Arguments arguments = new FloatEditorFragment.Arguments().setEnableAtFriends(true).setCancelWhileKeyboardHidden(true).setShowEmojiFirst(showEmojiDirectly).setInterceptEvent(true).setShowUserAlias(true).setHintText(this.context.getString(R.string.please_input));
            if (!TextUtils.isEmpty(commentContent)) {
                arguments.setText(commentContent);
            }
            // Integer.MAX_VALUE means no limit is passed to the editor.
            if (textLimit != Integer.MAX_VALUE) {
                arguments.setTextLimit(textLimit);
            }
            // Slide mode wins over the image theme; non-slide, non-image photos keep the editor's
            // default theme.
            if (this.slideMode) {
                arguments.setTheme(R.style.Kwai_Theme_FloatEdit_Black_Slide);
                arguments.setShowSendIcon(false);
            } else if (this.photo.isImageType()) {
                arguments.setTheme(R.style.Kwai_Theme_FloatEdit_Black);
            }
            FloatEditorFragment floatEditorFragment = new FloatEditorFragment();
            floatEditorFragment.setArguments(arguments.build());
            floatEditorFragment.listener = new CommentEditorListener();
            floatEditorFragment.atClickListener = new CommentPanelClickListener(this);
            // Captures the same arguments so a login from the at-friend action can reopen an
            // identical editor.
            floatEditorFragment.onLoginRequired = new AtFriendLoginTask(this, commentContent, showEmojiDirectly, onDismiss, textLimit);
            if (onDismiss != null) {
                floatEditorFragment.setOnDismissListener(onDismiss);
            }
            floatEditorFragment.show(((PhotoDetailActivity) this.context).getSupportFragmentManager(), getClass().getName());
        }
    }

    protected final void onCommentSent(FloatEditorFragment.EntryResult entryResult) {
        // Playback is told to resume for every entry, cancelled or not.
        EventBus.getDefault().post(new PlayEvent(this.photo, PlayEvent.Status.RESUME));
        if (!entryResult.cancelled) {
            try {
                // Without a presenter nothing is sent and commentListener isn't called, yet the
                // rating dialog is still shown for a non-cancelled entry.
                if (this.presenter.getCommentPresenter() != null) {
                    this.presenter.getCommentPresenter().onReplyComment(entryResult.text, null, null, entryResult.forced);
                    if (this.commentListener != null) {
                        this.commentListener.onCommentText(entryResult.text);
                    }
                }
                RatingDialogHelper.showRatingDialog((PhotoDetailActivity) this.context);
            } catch (Exception e) {
            }
        }
        // The draft is cleared in every case, including cancelled entries and exceptions caught
        // above.
        setCommentText("");
    }

    public final CommentLogger getCommentPanel() {
        // Returns null when the fragment has no comment presenter.
        return this.presenter.getCommentPresenter() != null ? this.presenter.getCommentPresenter().getCommentLogger() : null;
    }

    public final void setCommentText(CharSequence text) {
        SpannableString ss = new SpannableString(text);
        if (!StringUtils.isEmpty(text)) {
            this.textFormatter.format(ss);
        }
        if (this.commentView instanceof DoubleFloorsTextView) {
            ((DoubleFloorsTextView) this.commentView).setText(ss);
        } else if (this.commentView instanceof TextView) {
            ((TextView) this.commentView).setText(ss);
        } else if (this.commentView instanceof FastTextView) {
            ((FastTextView) this.commentView).setText(ss);
        }
    }

    public final String getCommentText() {
        if (this.commentView instanceof DoubleFloorsTextView) {
            return ((DoubleFloorsTextView) this.commentView).getText().toString();
        }
        if (this.commentView instanceof TextView) {
            return ((TextView) this.commentView).getText().toString();
        }
        if (this.commentView instanceof FastTextView) {
            CharSequence text = ((FastTextView) this.commentView).getText();
            return StringUtils.isEmpty(text) ? "" : text.toString();
        }
        return "";
    }

    // Sends the entered comment, asking the user to log in first when needed
    final class CommentEditorListener implements FloatEditorFragment.EditorListener {
        @Override
        public final void onTextChanged2(FloatEditorFragment.TextChangeEvent textChangeEvent) {
        }

        @Override
        public final void onHeightChanged(FloatEditorFragment.HeightChangeEvent heightChangeEvent) {
        }

        @Override
        public final void onEntry(FloatEditorFragment.EntryResult entryResult) {
            // The entry is stored in commentView first, after EmojiUtils.replaceEmoji, so a
            // cancelled or pending entry remains as the next draft.
            PhotoCommentController.this.setCommentText(EmojiUtils.replaceEmoji((CharSequence) entryResult.text));
            // A logged-out user submitting text is sent to login with type 8 instead of posting;
            // CommentLoginResultCallback later passes this same entry to handleFriendsResult.
            if (!GifshowApplication.currentUser.isLogined() && !entryResult.cancelled) {
                String string = GifshowApplication.getAppContext().getString(R.string.login_prompt_comment);
                String fullSource = PhotoCommentController.this.photo.getFullSource();
                String str = "photo_comment";
                QPhoto qPhoto = PhotoCommentController.this.photo;
                GifshowApplication.currentUser.loginWithPhotoInfo(fullSource, str, qPhoto, 8, string, (PhotoDetailActivity) PhotoCommentController.this.context, new CommentLoginResultCallback(this, entryResult));
            } else {
                // Empty text is never posted, even when logged in.
                if (!StringUtils.isEmpty((CharSequence) entryResult.text) && !entryResult.cancelled) {
                    PhotoCommentController.this.onCommentSent(entryResult);
                }
                // A cancelled entry is broadcast as a PhotoTextEvent carrying its text.
                if (entryResult.cancelled) {
                    EventBus.getDefault().post(new PhotoTextEvent(PhotoCommentController.this.photo, entryResult.text));
                }
            }
        }

        final void handleFriendsResult(FloatEditorFragment.EntryResult entryResult, int requestCode, int resultCode) {
            // -1 is Activity.RESULT_OK; for any other result the entry is dropped, though its text
            // stays in commentView as the draft.
            if (requestCode == 513 && resultCode == -1) {
                PhotoCommentController.this.onCommentSent(entryResult);
            }
        }
    }
}
