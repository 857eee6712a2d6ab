package com.velbeno.gifshow.widget.pulltozoom;

import android.view.View;
import android.widget.ImageView;

/**
 * A header view and the image inside it that zooms when the list is pulled down.
 */
public class PullToZoomHeader {
    public final View mHeaderView;
    public final ImageView mZoomView;

    public PullToZoomHeader(View headerView, ImageView zoomView) {
        this.mHeaderView = headerView;
        this.mZoomView = zoomView;
    }

    public View getHeaderView() {
        return this.mHeaderView;
    }

    public ImageView getZoomView() {
        return this.mZoomView;
    }
}
