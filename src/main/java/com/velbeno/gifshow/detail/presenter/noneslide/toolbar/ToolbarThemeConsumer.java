/*
 * Applies the toolbar look for each boolean from the follow stream. True switches to a transparent
 * bar over the photo with white icons, registers the scroll listener and, when the photo width is
 * known, works out the scroll offsets for fading the bar. False only recolours the follow button
 * background for image or video photos and does not undo the true branch.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import com.kwai.android.gzone.R;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Consumer;

final class ToolbarThemeConsumer implements Consumer<Object> {
    private final ToolbarPresenter presenter;

    ToolbarThemeConsumer(ToolbarPresenter toolbarPresenter) {
        this.presenter = toolbarPresenter;
    }

    @Override
    public final void accept(Object obj) {
        ToolbarPresenter toolbarPresenter = this.presenter;
        if (((Boolean) obj).booleanValue()) {
            toolbarPresenter.mTitleBar.setBackgroundColor(Color.TRANSPARENT);
            toolbarPresenter.mTitleDivider.setBackgroundColor(Color.TRANSPARENT);
            toolbarPresenter.mTitleParent.setBackgroundResource(R.drawable.profile_nav_bg);
            // titleBarHeight is read through the class name below, so it is static: this write is
            // shared by every ToolbarPresenter and is the value the offsets use.
            toolbarPresenter.titleBarHeight = toolbarPresenter.mTitleBar.getHeight();
            toolbarPresenter.mMoreButtonView.setBottomDrawable(toolbarPresenter.loadIcon(R.drawable.detail_nav_btn_more_white));
            toolbarPresenter.mInformButtonView.setBottomDrawable(toolbarPresenter.loadIcon(R.drawable.detail_nav_btn_report_white));
            toolbarPresenter.mFollowButtonView.setBottomDrawable(toolbarPresenter.loadIcon(R.drawable.detail_nav_btn_follow_white_normal));
            toolbarPresenter.mForwardButtonView.setBottomDrawable(toolbarPresenter.loadIcon(R.drawable.detail_nav_btn_share_white));
            toolbarPresenter.mLikeView.setBottomDrawable(toolbarPresenter.loadIcon(R.drawable.detail_nav_btn_like_white));
            toolbarPresenter.mBackButton.setBottomDrawable(toolbarPresenter.loadIcon(R.drawable.detail_nav_btn_back_white));
            toolbarPresenter.mDownloadButtonView.setBottomDrawable(toolbarPresenter.loadIcon(R.drawable.detail_nav_btn_download_white));
            toolbarPresenter.mFollowTextView.setProgress(0.0f, 1.0f);
            toolbarPresenter.makeTransparent();
            toolbarPresenter.followBackground.setColor(toolbarPresenter.whiteColor);
            toolbarPresenter.scrollListeners.add(toolbarPresenter.scrollListener);
            // The offsets need a positive photo width; otherwise they keep their previous values.
            if (toolbarPresenter.photo.getWidth() > 0) {
                Window window = toolbarPresenter.getActivity().getWindow();
                // Height of the photo when shown at full content width
                int contentHeight = (int) (((float) UiUtils.getContentView(window).getWidth()) / toolbarPresenter.photo.getDetailDisplayAspectRatio());
                // For example, a content width of 1080 and an aspect ratio of 0.75 give 1440. With
                // a bar height of 150 and a threshold of 100, fading starts at 1190 and ends at
                // 1290, exactly the threshold apart.
                toolbarPresenter.fadeStartOffset = (contentHeight - ToolbarPresenter.titleBarHeight) - ToolbarPresenter.scrollThreshold;
                toolbarPresenter.fadeEndOffset = contentHeight - ToolbarPresenter.titleBarHeight;
                if (toolbarPresenter.mTitleBackground != null) {
                    toolbarPresenter.mTitleBackground.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            return;
        }
        if (toolbarPresenter.imageType) {
            toolbarPresenter.followBackground.setColor(toolbarPresenter.imageColor);
        } else {
            toolbarPresenter.followBackground.setColor(toolbarPresenter.videoColor);
        }
    }
}
