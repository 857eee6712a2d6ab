/*
 * Supplies rows for a list of LiveConfigTypes items, each inflated from live_item_user_notify and
 * driven by a LiveNotifyUserItemPresenter. A single NoticeModel, created with the adapter and
 * holding the setting info given to the constructor, serves as the bind state for every holder.
 */
package com.velbeno.gifshow.settings.live.adapter;

import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.settings.live.model.GlobalLiveNoticeSettingInfo;
import com.velbeno.gifshow.settings.live.model.LiveConfigTypes;
import com.velbeno.utility.UiUtils;

public final class LiveNotifyUserAdapter extends RecyclerAdapter<LiveConfigTypes> {
    private NoticeModel noticeModel = new NoticeModel();

    public static class NoticeModel extends PresenterViewHolder.BindState {
        public GlobalLiveNoticeSettingInfo settingInfo;
    }

    public LiveNotifyUserAdapter(GlobalLiveNoticeSettingInfo settingInfo) {
        this.noticeModel.settingInfo = settingInfo;
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
        PresenterV2 presenter = new PresenterV2();
        presenter.add(new LiveNotifyUserItemPresenter());
        return new PresenterViewHolder(UiUtils.inflateView(parent, R.layout.live_item_user_notify), presenter);
    }

    @Override
    public final PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState parent) {
        // The parent state is not used and the same instance is returned on every call, so all
        // rows share one settingInfo object and see any later change to it.
        return this.noticeModel;
    }
}
