package com.velbeno.gifshow.detail.comment.presenter;

import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.util.TimeFormatter;

/**
 * Shows when a root comment was posted. A comment still being sent shows the sending label.
 */
public class CommentCreateTimePresenter extends PresenterV2 {
    TextView mCreatedView;
    QComment comment;

    @Override
    protected void onCreate() {
        super.onCreate();
        mCreatedView = findViewById(R.id.created);
    }

    @Override
    protected void onBind() {
        mCreatedView.setText(comment.getStatus() == QComment.STATUS_SENDING
                ? getString(R.string.sending) : TimeFormatter.formatTime(getContext(), comment.getCreated()));
    }
}
