/*
 * View holder that pairs an item view with its PresenterContext and a mutable BindState. The
 * constructor has the presenter create itself on the view. Before each bind, the adapter refreshes
 * the BindState through bindModel, bindPosition and bindExtras, and the presenter receives it as a
 * bind argument.
 */
package com.velbeno.gifshow.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.smile.gifmaker.mvps.PresenterContext;
import com.velbeno.gifshow.pagelist.PagedList;

import java.util.Map;

public final class PresenterViewHolder extends RecyclerView.ViewHolder {
    public final BindState bindState;
    public final PresenterContext presenter;

    public static class BindState<T> {
        public RecyclerFragmentHost adapterModel;
        public PagedList<?, ?> pageList;
        public int position;
        public Map<String, Object> extraParams;

        public BindState() {
        }

        /**
         * Shallow copy: the host, page list and extras map are shared with the source, not
         * duplicated.
         */
        public BindState(BindState another) {
            this.position = another.position;
            this.pageList = another.pageList;
            this.adapterModel = another.adapterModel;
            this.extraParams = another.extraParams;
        }
    }

    final void bindModel(RecyclerHost host) {
        this.bindState.adapterModel = host;
        // pageList is replaced only for a BaseRecyclerListFragment host; for other hosts it keeps
        // its earlier value.
        if (host instanceof BaseRecyclerListFragment) {
            this.bindState.pageList = ((BaseRecyclerListFragment) host).dataSource;
        }
    }

    final void bindPosition(int position) {
        this.bindState.position = position;
    }

    final void bindExtras(Map<String, Object> extras) {
        this.bindState.extraParams = extras;
    }

    public PresenterViewHolder(View itemView, PresenterContext presenter) {
        super(itemView);
        this.presenter = presenter;
        presenter.create(itemView);
        this.bindState = new BindState<>();
    }
}
