/*
 * On click, copies the like presenter's video debug text to the system clipboard as plain text
 * with no label, then performs a like.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.velbeno.utility.ClickHandler;
import com.velbeno.utility.StringUtils;

final class DebugInfoCopyListener implements ClickHandler.ViewClickCallback {
    private final LikePresenter likePresenter;

    DebugInfoCopyListener(LikePresenter likePresenter) {
        this.likePresenter = likePresenter;
    }

    @Override
    public final void onClick(View view) {
        LikePresenter presenter = this.likePresenter;
        String charSequence = presenter.mVideoDebugInfoText.getText().toString();
        // Empty text is not copied, but doLike below still runs in every case.
        if (!StringUtils.isEmpty((CharSequence) charSequence)) {
            ((ClipboardManager) presenter.getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, charSequence));
        }
        presenter.doLike();
    }
}
