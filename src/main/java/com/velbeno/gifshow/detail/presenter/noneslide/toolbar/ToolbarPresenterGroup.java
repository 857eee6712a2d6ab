/*
 * Assembles the detail toolbar from its child presenters in a fixed order. The pre-info and source
 * go to the forward and report presenters, and the source alone goes to the more-button presenter.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.presenter.AvatarPresenter;
import com.velbeno.gifshow.entity.QPreInfo;

public final class ToolbarPresenterGroup extends PresenterV2 {
    public ToolbarPresenterGroup(QPreInfo qPreInfo, int source) {
        add(new ToolbarPresenter());
        add(new AvatarPresenter());
        add(new DetailPlayLiveTipPresenter());
        add(new ForwardPresenter(qPreInfo, source));
        add(new BackPresenter());
        add(new MoreButtonPresenter(source));
        add(new ReportPresenter(qPreInfo, source));
        add(new FollowPresenter(14));
        add(new SameFramePopupGroupPresenter());
        add(new ToolbarButtonWidthPresenter());
    }
}
