/*
 * Binds an ImageEntryModel to a row with a description label and an image. Either view may be
 * missing from the layout, so each is null-checked. With an empty URL list, both the image and the
 * text are hidden. Otherwise the image loads from the URL list and takes its aspect ratio from the
 * loaded image, and the text is hidden if loading fails.
 */
package com.velbeno.gifshow.settings.entry;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.widget.SmartScaleTypeImageView;
import com.velbeno.utility.CollectionUtils;

public final class ImagePresenter extends Presenter<ImageEntryModel> {
    @Override
    protected final void onBind() {
        ImageEntryModel imageEntryModel = this.model;
        TextView textView = (TextView) findViewById(R.id.entry_desc);
        // The description is shown first and may be hidden again below when there is no image.
        if (textView != null) {
            textView.setText(imageEntryModel.description);
            textView.setVisibility(View.VISIBLE);
        }
        // A second local for the same view, read inside the listener below.
        TextView textView2 = textView;
        SmartScaleTypeImageView smartScaleTypeImageView = (SmartScaleTypeImageView) findViewById(R.id.entry_image);
        if (smartScaleTypeImageView != null) {
            // An empty URL list hides the image and also the description shown just above.
            if (CollectionUtils.isEmpty(imageEntryModel.imageUrls)) {
                smartScaleTypeImageView.setVisibility(View.GONE);
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            } else {
                smartScaleTypeImageView.setVisibility(View.VISIBLE);
                final SmartScaleTypeImageView smartScaleTypeImageView2 = smartScaleTypeImageView;
                // The list is copied into an array of the same size and passed as the candidate
                // URLs, together with a listener for the load result.
                smartScaleTypeImageView.setCdnUrlsWithListener(imageEntryModel.imageUrls.toArray(new CDNUrl[imageEntryModel.imageUrls.size()]), new com.facebook.drawee.controller.BaseControllerListener() {
                    @Override
                    public final void onFinalImageSet(String str, Object obj, Animatable animatable) {
                        com.facebook.imagepipeline.image.ImageInfo imageInfo = (com.facebook.imagepipeline.image.ImageInfo) obj;
                        // Width divided by height: an 800 × 400 image gives a ratio of 2.0.
                        smartScaleTypeImageView2.setAspectRatio(((float) imageInfo.getWidth()) / ((float) imageInfo.getHeight()));
                    }

                    @Override
                    public final void onFailure(String str, Throwable th) {
                        super.onFailure(str, th);
                        // A failed load hides only the description; the image view stays visible.
                        if (textView2 != null) {
                            textView2.setVisibility(View.GONE);
                        }
                    }
                });
                // The list is known to be non-empty here, so get(0) is in range; the tag holds
                // that first URL's string.
                smartScaleTypeImageView.setTag(imageEntryModel.imageUrls.get(0).getUrl());
            }
        }
    }
}
