package com.velbeno.gifshow.detail.presenter.lyric;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

/**
 * Groups the karaoke lyric presenters of the detail page as children: the blurred cover behind the
 * lyrics, the toggle between the collapsed and expanded lyric modes, and the two lyric views.
 */
public final class LyricPresenterGroup extends PresenterV2 {

    public LyricPresenterGroup() {
        add(new PhotoBlurCoverPresenter());
        add(new LyricTogglePresenter());
        add(new LyricCollapsePresenter());
        add(new LyricExpandPresenter());
    }
}
