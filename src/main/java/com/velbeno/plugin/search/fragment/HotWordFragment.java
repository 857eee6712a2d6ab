/*
 * Shows hot search words as centered chips and sends a tapped word to the enclosing search
 * fragment. During view creation it builds the list, wraps the word adapter in a header/footer
 * adapter and requests the words once. The success or error consumer then fills the list, shows or
 * hides the header view and calls notifyRefresh. The request is disposed in onDestroyView, so no
 * consumer acts on a view that is gone. A caller that needs to know when loading has finished
 * assigns refreshSubject.
 */
package com.velbeno.plugin.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.SearchHotWordData;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.plugin.search.SearchFragment;
import com.velbeno.plugin.search.adapter.SearchHotWordAdapter;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.UiUtils;

public final class HotWordFragment extends BaseRecyclerFragment implements HotWordClickListener {

    /**
     * Assigned from outside. notifyRefresh emits on it after each load finishes, whether the load
     * succeeded or failed.
     */
    public io.reactivex.subjects.Subject<Object> refreshSubject;
    private RecyclerView recyclerView;
    /**
     * Kept only so the request can be cancelled in onDestroyView.
     */
    private io.reactivex.disposables.Disposable hotWordDisposable;
    /* package */ HeaderFooterAdapter wrapperAdapter;
    /* package */ RecyclerAdapter hotWordAdapter;
    /* package */ View headerView;

    @Override
    public final View onCreateView(@android.support.annotation.NonNull LayoutInflater inflater,
                        ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_hot_word_fragment, container, false);
        // Kept for onViewCreated, which sets the layout manager, adapter, decoration and padding
        // on it.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getContext())
                .setScrollingEnabled()
                .setGravityResolver(() -> Gravity.CENTER)
                .setRowStrategyCenter()
                .withLastRow()
                .build();

        recyclerView.setLayoutManager(chipsLayoutManager);
        // The header is inflated here but not attached. The consumers add or remove it depending
        // on whether any words arrived.
        headerView = UiUtils.inflateView(recyclerView, R.layout.search_hot_word_header);

        hotWordAdapter = new SearchHotWordAdapter(this);
        // The wrapper lets the header sit above the chips without the word adapter counting it as
        // an item.
        wrapperAdapter = new HeaderFooterAdapter(hotWordAdapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DimenUtils.dpToPx(16.0F),
                DimenUtils.dpToPx(16.0F)));

        // Padding is 5 dp on the left and right, none on top and 6 dp at the bottom.
        int space = DimenUtils.dpToPx(5.0F);
        recyclerView.setPadding(space, 0, space, DimenUtils.dpToPx(6.0F));

        // HotWordSuccessConsumer casts the mapped result to SearchHotWordResponse. Failures go to
        // HotWordErrorConsumer.
        hotWordDisposable = GameLiveServices.liveService().fetchHotSearchWords()
                .map(new ResponseMapper<>())
                .subscribe(new HotWordSuccessConsumer(this),
                        new HotWordErrorConsumer(this));
    }

    @Override
    public void onDestroyView() {
        // Disposed before super, so a late response cannot touch the adapters after the view has
        // been torn down.
        DisposableHelper.dispose(hotWordDisposable);
        super.onDestroyView();
    }

    /* package */ final void notifyRefresh() {
        // While no subject has been assigned, a finished load notifies nobody.
        if (refreshSubject != null) {
            refreshSubject.onNext(new Object());
        }
    }

    @Override
    public final int getPageId() {
        // Fixed page values. SearchHistoryFragment returns the same id, source and category.
        return 2;
    }

    @Override
    public final int getPageSource() {
        return 30108;
    }

    @Override
    public final int getPageCategory() {
        return 8;
    }

    @Override
    public final String getPageUrl() {
        return "ks://search/hotWord";
    }

    @Override
    public final void onHotWordClick(final SearchHotWordData data) {
        // walk up the parent chain to the hosting search fragment
        for (Fragment fragment = this; fragment != null; fragment = fragment.getParentFragment()) {
            // The nearest SearchFragment, counting this fragment itself, runs the search with the
            // tapped word, null and false. If no fragment in the chain is a SearchFragment, the
            // tap does nothing.
            if (fragment instanceof SearchFragment) {
                ((SearchFragment) fragment).search(data.mHotWord, null, false);
                break;
            }
        }
    }

}
