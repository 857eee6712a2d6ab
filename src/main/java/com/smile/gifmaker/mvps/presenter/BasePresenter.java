package com.smile.gifmaker.mvps.presenter;

/**
 * A Presenter for screens that bind one model with their caller context.
 */
public class BasePresenter<T> extends Presenter<T> {
}
