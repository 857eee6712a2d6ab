/*
 * Picks the live badge on a feed card from the stream's first cover widget. The badge is hidden
 * when there is no stream, no widgets or a null first widget. Custom widgets and widgets that
 * carry image urls show those urls. A red-pack widget without urls gets the red-packet icon, and
 * any other widget without urls gets the default live icon.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.feed.LiveCoverWidgetModel;
import com.velbeno.gifshow.entity.feed.LiveCoverWidgetType;
import com.velbeno.gifshow.entity.feed.LiveStreamModel;
import com.velbeno.gifshow.image.KwaiImageView;

public class LiveStreamSummaryPresenter extends PresenterV2 {
    LiveStreamModel liveStream;

    @BindView(R.id.live_mark)
    KwaiImageView mLiveMark;

    @Override
    protected final void onBind() {
        if (this.liveStream == null) {
            mLiveMark.setVisibility(View.GONE);
        } else if (this.liveStream.mCoverWidgets != null &&
                this.liveStream.mCoverWidgets.size() > 0) {
            final LiveCoverWidgetModel tmpWidget = this.liveStream.mCoverWidgets.get(0);
            if (tmpWidget == null) {
                mLiveMark.setVisibility(View.GONE);
            } else {
                mLiveMark.setVisibility(View.VISIBLE);
                // Widget types are compared against enum ordinals, so mType holds an ordinal and
                // reordering LiveCoverWidgetType would change which branch runs.
                if (tmpWidget.mType != LiveCoverWidgetType.CUSTOM.ordinal()
                        && (tmpWidget.mImageUrls == null || tmpWidget.mImageUrls.size() <= 0)) {
                    if (tmpWidget.mType != LiveCoverWidgetType.RED_PACK.ordinal()) {
                        if (tmpWidget.mType == LiveCoverWidgetType.COURSE.ordinal()
                                || tmpWidget.mType == LiveCoverWidgetType.SHOP.ordinal()) {

                        }
                    } else {
                        mLiveMark.setImageResource(R.drawable.waterflow_tips_redpacket_normal);
                        // Returning here keeps the red-packet icon from being overwritten by the
                        // default live icon below.
                        return;
                    }
                    mLiveMark.setImageResource(R.drawable.waterflow_icon_live_normal);
                } else {
                    // The default live icon stays as the placeholder until the bound urls yield an
                    // image.
                    mLiveMark.setPlaceHolderImage(R.drawable.waterflow_icon_live_normal);
                    mLiveMark.bindUrls(tmpWidget.mImageUrls);
                }
            }
        } else {
            mLiveMark.setVisibility(View.GONE);
        }
    }
}
