package com.velbeno.gifshow.util;

import android.support.v4.app.Fragment;
import android.view.View;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

import java.util.List;

/**
 * Holds a list fragment's presenter: made by the callback and created on the fragment's view at the
 * first bind, then bound again to the given contexts on every later bind.
 */
public class FragmentPresenterHelper {

    public interface Callback {
        PresenterV2 onCreatePresenter();
    }

    private final Fragment mFragment;
    private final Callback mCallback;
    private PresenterV2 mPresenter;

    public FragmentPresenterHelper(Fragment fragment, Callback callback) {
        mFragment = fragment;
        mCallback = callback;
    }

    /** Does nothing before the fragment has a view. */
    public void bind(List<Object> contexts) {
        if (mPresenter == null) {
            View view = mFragment.getView();
            if (view == null) {
                return;
            }
            mPresenter = mCallback.onCreatePresenter();
            mPresenter.create(view);
        }
        mPresenter.bind(contexts.toArray());
    }
}
