/*
 * Shows the comment's send state or creation time. Status 1 shows the sending text, status 2 hides
 * the view after setting the failure text, and any other status shows the formatted creation time.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.utility.StringUtils;

public class GameReviewCommentCreateTimePresenter extends PresenterV2 {

    @BindView(R.id.created)
    TextView mCreateView;

    QGameReviewComment comment;

    @Override
    protected void onBind() {
        CharSequence desc;
        // Visibility is restored on each bind, because an earlier status-2 item may have hidden
        // this recycled view.
        mCreateView.setVisibility(View.VISIBLE);
        switch (comment.getStatus()) {
            case 1:
                desc = StringUtils.emptyIfNull((CharSequence) getString(R.string.sending));
                break;
            case 2:
                // The failure text is set but stays hidden, because visibility is set to GONE
                // next.
                desc = StringUtils.emptyIfNull(getString(R.string.send_failed));
                mCreateView.setVisibility(View.GONE);
                break;
            default:
                desc = TimeFormatter.formatTime(getContext(), comment.getCreated());
                break;
        }
        mCreateView.setText(desc);
    }
}
