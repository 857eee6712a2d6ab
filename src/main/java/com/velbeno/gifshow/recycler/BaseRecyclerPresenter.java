/*
 * A presenter base for recycler rows. It casts its context to GifshowActivity and its caller
 * context to PresenterViewHolder.BindState, and exposes that state's adapterModel and position.
 */
package com.velbeno.gifshow.recycler;

import android.app.Activity;

import com.smile.gifmaker.mvps.presenter.Presenter;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import junit.framework.Assert;

@Deprecated
public class BaseRecyclerPresenter<T> extends Presenter<T> {

    public BaseRecyclerPresenter() {
        // Only this class or a direct subclass passes; a deeper subclass fails the assertion when
        // it is constructed.
        Assert.assertTrue(getClass() == BaseRecyclerPresenter.class
                || getClass().getSuperclass() == BaseRecyclerPresenter.class);
    }

    @Override
    public final Activity getActivity() {
        return (GifshowActivity) getContext();
    }

    public final PresenterViewHolder.BindState getRecyclerConfig() {
        return (PresenterViewHolder.BindState) super.getCallerContext();
    }

    public final <R extends BaseRecyclerFragment> R getExtra() {
        return (R) ((PresenterViewHolder.BindState) super.getCallerContext()).adapterModel;
    }

    public final int getLayoutType() {
        return ((PresenterViewHolder.BindState) super.getCallerContext()).position;
    }
}
