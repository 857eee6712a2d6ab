/*
 * Shows the list of live notification settings, with a header switch that covers all of them.
 * onCreate takes the settings from the launching intent or falls back to a default. The same
 * object is handed to the adapter and to the header's ModelHolder. Pages come from
 * LiveNotifySettingsPageList, and each LiveConfigListResponse page updates the global switch
 * state, reveals the header and binds its presenter. EmptyTipsPresenter shows the loading and
 * empty tips.
 */
package com.velbeno.gifshow.settings.live;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.settings.live.adapter.LiveNotifyUserAdapter;
import com.velbeno.gifshow.settings.live.model.GlobalLiveNoticeSettingInfo;
import com.velbeno.gifshow.settings.live.model.response.LiveConfigListResponse;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.UiUtils;

public class LiveNotifySettingsFragment extends BaseRecyclerListFragment {
    private LiveNotifyUserAdapter adapter;
    private LiveNotifyHeaderController headerController = new LiveNotifyHeaderController();
    @BindView(R.id.notify_all_switch_header)
    View mNotifyAllSwitchHeader;
    @BindView(R.id.title_root)
    KwaiActionBar mKwaiActionBar;
    @BindView(R.id.status_bar_padding_view)
    View mStatusBarPaddingView;
    GlobalLiveNoticeSettingInfo settingInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() == null || getActivity().getIntent() == null)) {
            // This is the extra that LiveNotifySettingsRouteBuilderImpl.setSettingInfo writes.
            this.settingInfo = (GlobalLiveNoticeSettingInfo) new IntentHolder(getActivity().getIntent()).intent.getSerializableExtra("KEY_GLOBAL_PUSH_SETTING");
        }
        // After this check settingInfo is never null, which the adapter, the header and
        // onLoadSuccess all rely on.
        if (this.settingInfo == null) {
            this.settingInfo = new GlobalLiveNoticeSettingInfo();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        StatusBarUtils.setStatusBarColor(getActivity(), 0, false);
        // On Marshmallow and above, the padding view is sized to the status bar height and shown;
        // on older versions it keeps its layout settings.
        if (StatusBarUtils.isMarshmallowOrAbove()) {
            this.mStatusBarPaddingView.getLayoutParams().height = UiUtils.getStatusBarHeight(getContext());
            this.mStatusBarPaddingView.setVisibility(View.VISIBLE);
        }
        this.mKwaiActionBar.setup(R.drawable.nav_btn_back_black, 0, R.string.live_push_setting);
        LiveNotifyHeaderController liveNotifyHeaderController = this.headerController;
        View header = this.mNotifyAllSwitchHeader;
        GlobalLiveNoticeSettingInfo globalLiveNoticeSettingInfo = this.settingInfo;
        liveNotifyHeaderController.switchHeader = header;
        // Each new view gets a fresh presenter, and any earlier one is destroyed first so only one
        // presenter is tied to the header.
        if (liveNotifyHeaderController.quickSwitchPresenter != null) {
            liveNotifyHeaderController.quickSwitchPresenter.destroy();
        }
        liveNotifyHeaderController.quickSwitchPresenter = new LiveNotifyHeaderController.LiveNotifyQuickSwitchPresenter();
        liveNotifyHeaderController.quickSwitchPresenter.create(liveNotifyHeaderController.switchHeader);
        // The holder shares the fragment's settingInfo object rather than a copy, so the updates
        // made in onLoadSuccess reach the header.
        liveNotifyHeaderController.modelHolder.settingInfo = globalLiveNoticeSettingInfo;
        // the header stays hidden until the first page has loaded
        this.mNotifyAllSwitchHeader.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.headerController != null) {
            LiveNotifyHeaderController liveNotifyHeaderController = this.headerController;
            // Binding only happens in onLoadSuccess (the page arrived), so the presenter is unbound only after a
            // page has loaded.
            if (liveNotifyHeaderController.quickSwitchPresenter != null && liveNotifyHeaderController.hasLoaded) {
                liveNotifyHeaderController.quickSwitchPresenter.unbind();
            }
            if (liveNotifyHeaderController.quickSwitchPresenter != null) {
                liveNotifyHeaderController.quickSwitchPresenter.destroy();
            }
        }
    }

    @Override
    public final RecyclerAdapter createModelAdapter() {
        // Built once and reused across calls, sharing settingInfo with the fragment.
        if (this.adapter == null) {
            this.adapter = new LiveNotifyUserAdapter(this.settingInfo);
        }
        return this.adapter;
    }

    @Override
    public final PagedList createDataSource() {
        return new LiveNotifySettingsPageList();
    }

    @Override
    public final void onLoadSuccess(boolean dataChanged, boolean dataEmpty) {
        super.onLoadSuccess(dataChanged, dataEmpty);
        // Only a LiveConfigListResponse carries the global switch state; other pages leave the
        // header untouched.
        if (this.dataSource.getCurrentPage() instanceof LiveConfigListResponse) {
            // The server's switch value replaces the one that came with the intent; for example,
            // an intent saying on and a page saying off leave settingInfo off.
            boolean enabled = ((LiveConfigListResponse) this.dataSource.getCurrentPage()).enabled;
            this.settingInfo.updatePushSwitch(enabled);
            LiveNotifyHeaderController liveNotifyHeaderController = this.headerController;
            if (!liveNotifyHeaderController.hasLoaded) {
                liveNotifyHeaderController.hasLoaded = true;
            }
            // VISIBLE, undoing the GONE set when the view was created.
            liveNotifyHeaderController.switchHeader.setVisibility(View.VISIBLE);
            // bind runs for every such page, not only the first, so later pages bind the presenter
            // again with the same holder.
            liveNotifyHeaderController.quickSwitchPresenter.bind(liveNotifyHeaderController.modelHolder);
        }
        // The adapter is redrawn after every successful load, whatever the page type, so it
        // reflects the updated settingInfo.
        this.recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public final int getPageSource() {
        // Same page source and page category as LiveNotifySettingsActivity.
        return 30105;
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_live_notify_settings;
    }

    @Override
    public final RecyclerLoadListener createPageList() {
        // The load listener is EmptyTipsPresenter, which captures this fragment's activity and
        // recycler view at the moment it is built.
        return new EmptyTipsPresenter(this);
    }
}
