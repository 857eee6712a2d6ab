package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.presenter.AvatarPresenter;
import com.velbeno.gifshow.entity.QPreInfo;

/**
 * Builds the toolbar presenters in this order. Forward and report share the same pre-info and
 * source, and FollowPresenter always gets 14.
 */
public final class ToolbarPresenterGroup extends PresenterV2 {
    public ToolbarPresenterGroup(QPreInfo qPreInfo, int source) {
        addPresenter(new ToolbarPresenter());
        addPresenter(new AvatarPresenter());
        addPresenter(new DetailPlayLiveTipPresenter());
        addPresenter(new ForwardPresenter(qPreInfo, source));
        addPresenter(new BackPresenter());
        addPresenter(new MoreButtonPresenter(source));
        addPresenter(new ReportPresenter(qPreInfo, source));
        addPresenter(new FollowPresenter(14));
        addPresenter(new SameFramePopupGroupPresenter());
        addPresenter(new ToolbarButtonWidthPresenter());
    }
}
