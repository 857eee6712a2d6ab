/*
 * Drives the comment placeholder under a slide-play photo. Each bind builds a new
 * PhotoCommentController for the current photo and activity, then sets the placeholder text and
 * click handling according to whether the photo allows comments. The presenter stays registered on
 * the default EventBus from onCreate to onDestroy. Two main-thread handlers keep the placeholder
 * in step: typed text for this photo replaces it, and a sent comment clears it.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.PhotoCommentController;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.detail.event.ChangeScreenVisibleEvent;
import com.velbeno.gifshow.detail.event.CommentsEvent;
import com.velbeno.gifshow.detail.event.PhotoTextEvent;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.emoji.EmojiUtils;

import io.reactivex.subjects.PublishSubject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SlidePlayPhotoEditHolderPresenter extends PresenterV2 {
    @BindView(R.id.editor_holder)
    View mEditHolderView;
    @BindView(R.id.editor_holder_text)
    View mEditorHolderText;
    PhotoCommentController commentController;
    QPhoto photo;
    PhotoDetailActivity.PhotoDetailParam detailParam;
    CommentFragment commentFragment;
    BaseRecyclerFragment fragment;
    PublishSubject<Boolean> visibleSubject;
    PublishSubject<ChangeScreenVisibleEvent> screenVisibleSubject;
    Holder<Boolean> slideModeHolder;
    PublishSubject<String> textSubject;
    boolean isVisible;

    @Override
    protected final void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected final void onBind() {
        // Rebuilt on every bind so the controller always refers to the photo now shown;
        // slideModeHolder must hold a non-null value or unboxing it fails.
        this.commentController = new PhotoCommentController(getActivity(), this.photo, this.commentFragment, this.slideModeHolder.get().booleanValue());
        this.commentController.commentListener = new CommentSendListener(this);
        this.commentController.commentView = this.mEditorHolderText;
        this.mEditHolderView.setVisibility(View.VISIBLE);
        if (this.photo.isAllowComment()) {
            this.commentController.setCommentText("");
            // The placeholder starts empty, and the click listener receives this presenter.
            this.mEditHolderView.setOnClickListener(new EditorHolderClickListener(this));
            return;
        }
        // Only a TextView gets the hint colour; the comment-limit text is set through the
        // controller either way.
        if (this.mEditorHolderText instanceof TextView) {
            ((TextView) this.mEditorHolderText).setTextColor(getResources().getColor(R.color.slide_play_detail_editor_holder_text_hint));
        }
        this.commentController.setCommentText(getString(R.string.comment_limit));
        this.mEditHolderView.setOnClickListener(EditorHolderDisabledClickListener.INSTANCE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoTextEvent event) {
        // Events for other photos are ignored; emoji in the text are converted before display.
        if (this.photo != null && this.photo.equals(event.photo)) {
            this.commentController.setCommentText(EmojiUtils.replaceEmoji((CharSequence) event.text));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentsEvent event) {
        // Only SEND operations on this photo reset the placeholder.
        if (this.photo != null && this.photo.equals(event.photo) && event.operation == CommentsEvent.Operation.SEND) {
            this.commentController.setCommentText("");
        }
    }
}
