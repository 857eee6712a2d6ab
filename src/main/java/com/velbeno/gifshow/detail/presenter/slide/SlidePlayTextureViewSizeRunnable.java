/*
 * Re-reads the content view height and recomputes the texture layout only when it differs from the
 * presenter's cached screenHeight, then re-registers the layout listener.
 */
package com.velbeno.gifshow.detail.presenter.slide;

final class SlidePlayTextureViewSizeRunnable implements Runnable {
    private final SlidePlayTextureViewSizePresenter presenter;

    SlidePlayTextureViewSizeRunnable(SlidePlayTextureViewSizePresenter slidePlayTextureViewSizePresenter) {
        presenter = slidePlayTextureViewSizePresenter;
    }

    @Override
    public final void run() {
        SlidePlayTextureViewSizePresenter parent = presenter;
        if (parent.contentView.getHeight() != parent.screenHeight) {
            parent.screenHeight = parent.contentView.getHeight();
            parent.updateTextureLayout();
        }
        presenter.addLayoutListener();
    }
}
