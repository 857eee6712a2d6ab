/*
 * Guava Function that ignores its input and subscribes a FragmentShowConsumer to the presenter's
 * page observable, so every page emission reruns the comments-fragment show logic. It returns the
 * Disposable.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import com.google.common.base.Function;

final class PresenterSubscribeFunction implements Function {
    private final FragmentPresenter fragmentPresenter;

    PresenterSubscribeFunction(FragmentPresenter fragmentPresenter) {
        this.fragmentPresenter = fragmentPresenter;
    }

    @Override
    public final Object apply(Object obj) {
        FragmentPresenter presenter = this.fragmentPresenter;
        return presenter.pageObservable.subscribe(new FragmentShowConsumer(presenter));
    }
}
