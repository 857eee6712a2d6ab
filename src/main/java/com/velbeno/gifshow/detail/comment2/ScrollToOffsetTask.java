/*
 * Runnable that scrolls the fragment's list vertically by the offset saved in the static map for
 * the fragment's current photo id.
 */
package com.velbeno.gifshow.detail.comment2;

final class ScrollToOffsetTask implements Runnable {
    private final VerticalPhotoDetailFragment fragment;

    ScrollToOffsetTask(VerticalPhotoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.presenterContext.recyclerView.scrollBy(0, VerticalPhotoDetailFragment.sScrollOffsets.get(fragment.photo.getPhotoId()));
    }
}
