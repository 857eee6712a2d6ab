/*
 * Guava Function that ignores its input, subscribes a ToolbarThemeConsumer to the presenter's
 * followStream, and returns whatever that subscribe call returns.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import com.google.common.base.Function;

final class ToolbarSubscribeFunction implements Function {
    private final ToolbarPresenter presenter;

    ToolbarSubscribeFunction(ToolbarPresenter toolbarPresenter) {
        this.presenter = toolbarPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        ToolbarPresenter toolbarPresenter = this.presenter;
        return toolbarPresenter.followStream.subscribe(new ToolbarThemeConsumer(toolbarPresenter));
    }
}
