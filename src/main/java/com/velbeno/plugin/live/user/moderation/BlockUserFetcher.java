/*
 * Loads blocked users page by page through the PagedListPresenter base, unwrapping each API reply
 * with ResponseMapper.
 */
package com.velbeno.plugin.live.user.moderation;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.BlockUser;
import com.velbeno.gifshow.model.response.BlockUserResponse;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

public final class BlockUserFetcher extends PagedListPresenter<BlockUserResponse, BlockUser> {
    @Override
    public final Observable<BlockUserResponse> createPageFlowable() {
        // A refresh or the first load sends a null cursor to start from the beginning; later loads
        // send the cursor from the last response held in currentPage.
        return GifshowApplication.getApiService().blockUserQuery((isRefreshing() || this.currentPage == null) ? null : ((BlockUserResponse) this.currentPage).getCursor()).map(new ResponseMapper<>());
    }
}
