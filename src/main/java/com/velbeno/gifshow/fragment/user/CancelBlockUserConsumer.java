package com.velbeno.gifshow.fragment.user;

import com.velbeno.gifshow.pagelist.PagedList;

import io.reactivex.functions.Consumer;

/**
 * The unblock request succeeded: the row's user leaves the blocked-user list it was bound from.
 */
final class CancelBlockUserConsumer implements Consumer<Object> {
    private final BlockUserPresenter presenter;

    CancelBlockUserConsumer(BlockUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object response) {
        PagedList pageList = this.presenter.getRecyclerConfig().pageList;
        if (pageList != null) {
            pageList.removeItem(this.presenter.model);
        }
    }
}
