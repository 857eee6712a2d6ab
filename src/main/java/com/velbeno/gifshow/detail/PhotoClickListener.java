/*
 * Turns a click on an atlas page into a ChangeScreenVisibleEvent for the adapter's photo, pushed
 * onto the caller context's slideChangeScreenVisible subject; PhotoPagerAdapter attaches one to
 * each page view.
 */
package com.velbeno.gifshow.detail;

import android.view.View;

import com.velbeno.gifshow.detail.event.ChangeScreenVisibleEvent;

final class PhotoClickListener implements View.OnClickListener {
    private final PhotoPagerAdapter owner;

    PhotoClickListener(PhotoPagerAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        PhotoPagerAdapter adapter = this.owner;
        adapter.presenter.slideChangeScreenVisible.onNext(new ChangeScreenVisibleEvent(adapter.photo));
    }
}
