/*
 * Shows the comments fragment when the page observable emits, keeping the list's scroll position.
 * It gives the fragment its PHOTO argument if it has none and saves the current list's scroll
 * offset. It then pauses playback, adds or shows the fragment, and moves the scroll listener onto
 * the fragment's RecyclerView. Next it commits and runs the transaction at once and resumes
 * playback. Finally it restores the offset on the new list and announces it with an IndexEvent.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.detail.event.IndexEvent;
import com.velbeno.gifshow.detail.event.PlayEvent;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

import io.reactivex.functions.Consumer;

final class FragmentShowConsumer implements Consumer {
    private final FragmentPresenter fragmentPresenter;

    FragmentShowConsumer(FragmentPresenter fragmentPresenter) {
        this.fragmentPresenter = fragmentPresenter;
    }

    @Override
    public final void accept(Object obj) {
        FragmentPresenter presenter = this.fragmentPresenter;

        // Arguments are set only once; a fragment that already has arguments keeps them.
        if (presenter.detailFragment.getArguments() == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("PHOTO", org.parceler.Parcels.wrap(presenter.detailParam));
            presenter.detailFragment.setArguments(bundle);
        }

        BaseRecyclerListFragment commentFragment = presenter.detailFragment;

        // This stays null until a list has been attached here. Until then currentIndex keeps its
        // previous value.
        if (presenter.recyclerView != null) {
            presenter.currentIndex = presenter.recyclerView.computeVerticalScrollOffset();
        }

        org.greenrobot.eventbus.EventBus.getDefault().post(new PlayEvent(presenter.photo, PlayEvent.Status.PAUSE));

        FragmentTransaction transaction = presenter.fragmentManager.beginTransaction();
        if (!commentFragment.isAdded()) {
            transaction.add(R.id.fragment_container, commentFragment);
        } else {
            transaction.show(commentFragment);
        }

        // Detaches the listener from the previous list so it is not registered on two lists at
        // once.
        if (presenter.recyclerView != null) {
            presenter.recyclerViewHolder.get().removeOnScrollListener(presenter.scrollListener);
        }

        presenter.recyclerView = commentFragment.recyclerView;
        presenter.recyclerViewHolder.set(presenter.recyclerView);
        presenter.recyclerView.addOnScrollListener(presenter.scrollListener);
        transaction.commit();

        // Forces the commit to run now, so the fragment is attached before the scroll restore
        // below.
        presenter.fragmentManager.executePendingTransactions();
        org.greenrobot.eventbus.EventBus.getDefault().post(new PlayEvent(presenter.photo, PlayEvent.Status.RESUME));
        presenter.recyclerView = commentFragment.recyclerView;

        ((LinearLayoutManager) presenter.recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, -presenter.currentIndex);
        presenter.scrollOffset.set(presenter.currentIndex);
        org.greenrobot.eventbus.EventBus.getDefault().post(new IndexEvent(presenter.listHelper.hashCode()));
    }
}
