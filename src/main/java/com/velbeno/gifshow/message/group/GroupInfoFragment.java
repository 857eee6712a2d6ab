/*
 * Shows a group chat's settings screen: the member grid, the group name, the do-not-disturb and
 * join-permission switches, and the quit and clear-history actions. onCreateView loads the cached
 * group info for the target id taken from the fragment arguments. The grid's adapter, data source
 * and five-column layout come from this class's create methods, and refreshInfo copies the group
 * info into the header views. Opening the member manager sets needRefresh, so onResume reloads
 * both members and group info. Each successful member load triggers a user-info fetch for every
 * loaded member. Dialog and switch actions go to separate listener classes that receive this
 * fragment.
 */
package com.velbeno.gifshow.message.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.kwai.async.AsyncSchedulers;
import com.kwai.chat.group.KwaiGroupManager;
import com.kwai.chat.group.entity.KwaiGroupInfo;
import com.kwai.chat.group.entity.KwaiGroupMember;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.message.log.MessageLogger;
import com.velbeno.gifshow.message.user.UserInfoCache;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.util.ActionSheetBuilder;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.SlipSwitchButton;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.widget.NpaGridLayoutManager;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupInfoFragment extends BaseRecyclerListFragment<KwaiGroupMember> {
    /**
     * Cached group info. It is null when the manager has none for targetId; in that case
     * refreshInfo leaves the header views untouched and only sets the title.
     */
    KwaiGroupInfo groupInfo;
    /**
     * Set once in onCreateView from the cached info and passed to GroupMemberPageList; later
     * changes of master are not reflected here.
     */
    private boolean isMaster = false;
    @BindView(2131494249)
    KwaiActionBar mActionBar;
    @BindView(2131492935)
    View mAllMemberLayout;
    @BindView(2131493561)
    View mJoinPerssionLayout;
    @BindView(2131493560)
    SlipSwitchButton mSlipSwitchJoinPermission;
    @BindView(2131493754)
    SlipSwitchButton mSlipSwitchNotDisturb;
    @BindView(2131492934)
    TextView mTvAllGroupMembers;
    @BindView(2131493466)
    TextView mTvGroupName;
    @BindView(2131493924)
    TextView mTvQuitGroup;
    /**
     * Progress dialog for the running request, if any; dismissProgress closes it and clears it.
     */
    ProgressFragment progressFragment;
    String targetId;
    /**
     * Set when the member manager opens; the next onResume consumes it and resets it.
     */
    private boolean needRefresh = false;
    private GroupMemberAdapter adapter;
    
    /**
     * Both actions set needRefresh so the member list and group info are reloaded once in onResume()
     * after returning from the manager screen.
     */
    private GroupMemberAdapter.GroupMemberActionListener listener = new GroupMemberAdapter.GroupMemberActionListener() {
        @Override
        public final void openMemberManagerWithMembers() {
            needRefresh = true;
            // Passes the member list already held by GroupMemberPageList, while openMemberManager
            // passes only the group id.
            GroupMemberManagerActivity.startWithMembers(GroupInfoFragment.this.getActivity(), targetId, ((GroupMemberPageList) dataSource).members);
        }

        @Override
        public final void openMemberManager() {
            needRefresh = true;
            GroupMemberManagerActivity.startWithTarget(GroupInfoFragment.this.getActivity(), targetId);
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.message_group_info;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one return from the manager triggers exactly
        // one reload.
        if (needRefresh) {
            needRefresh = false;
            dataSource.refreshIfNeeded();
            // The fresh group info is delivered on the main thread to GroupInfoUpdateConsumer;
            // fetch errors go to an empty consumer and are dropped.
            KwaiGroupManager.getInstance().fetchGroupInfo(targetId)
                    .observeOn(AsyncSchedulers.MAIN).subscribe(new GroupInfoUpdateConsumer(this), Functions.emptyConsumer());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createDataSource reads targetId and isMaster, so both must be set before the data source
        // is created.
        targetId = getArguments().getString("target_id");
        groupInfo = KwaiGroupManager.getInstance().getGroupInfo(targetId);
        // A missing group info leaves isMaster false.
        if (groupInfo != null && GifshowApplication.currentUser.getId().equals(groupInfo.mMasterId)) {
            isMaster = true;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the view setup below, which uses the bound fields.
        ButterKnife.bind(this, view);
        mActionBar.setLeftButton(R.drawable.nav_btn_back_black);
        mSlipSwitchJoinPermission.setEnabled(true);
        mSlipSwitchJoinPermission.setOnlyResponseClick(true);
        mSlipSwitchJoinPermission.setOnClickListener(new JoinPermissionClickListener(this));
        mSlipSwitchNotDisturb.setEnabled(true);
        mSlipSwitchNotDisturb.setOnlyResponseClick(true);
        mSlipSwitchNotDisturb.setOnClickListener(new NotDisturbClickListener(this));
        // refreshInfo calls adapter.setMode, so the adapter must already exist when the view is
        // created.
        refreshInfo();
    }

    final void refreshInfo() {
        String title = getString(R.string.message_chat_info);
        if (groupInfo != null) {
            // mGroupNumber is appended in parentheses; for example, 24 gives the title text
            // followed by "(24)".
            title = title + "(" + groupInfo.mGroupNumber + ")";
            // An empty name shows the not-set placeholder instead.
            if (StringUtils.isEmpty((CharSequence) groupInfo.mGroupName)) {
                mTvGroupName.setText(R.string.message_not_set_name);
            } else {
                mTvGroupName.setText(groupInfo.mGroupName);
            }
            mSlipSwitchNotDisturb.setSwitch(groupInfo.mAntiDisturbing);
            // The join-permission switch is on only when mJoinPermisssion equals 2.
            mSlipSwitchJoinPermission.setSwitch(groupInfo.mJoinPermisssion == 2);
            // The all-members row appears only above 23: a value of 24 shows it, 23 hides it.
            boolean showAllMember = groupInfo.mGroupNumber > 23;
            if (showAllMember) {
                mAllMemberLayout.setVisibility(View.VISIBLE);
            } else {
                mAllMemberLayout.setVisibility(View.GONE);
            }
            mTvQuitGroup.setText(R.string.message_delete_and_quit);
            // Master status is checked again here against the current user, so the join-permission
            // row and the adapter mode follow the latest group info: mode 1 for the master, mode 2
            // for everyone else.
            if (GifshowApplication.currentUser.getId().equals(groupInfo.mMasterId)) {
                mJoinPerssionLayout.setVisibility(View.VISIBLE);
                adapter.setMode(1);
            } else {
                mJoinPerssionLayout.setVisibility(View.GONE);
                adapter.setMode(2);
            }
        }
        // The title is set even when groupInfo is null, in that case without the count.
        mActionBar.setTitle(title);
    }

    @Override
    public final PresenterV2 onCreatePresenter() {
        return super.onCreatePresenter();
    }

    @Override
    public final RecyclerAdapter<KwaiGroupMember> createModelAdapter() {
        // The adapter is kept so refreshInfo can switch its mode; it reports member-manager taps
        // through listener.
        adapter = new GroupMemberAdapter(listener);
        return adapter;
    }

    @Override
    public final PagedList<List<KwaiGroupMember>, KwaiGroupMember> createDataSource() {
        return new GroupMemberPageList(targetId, isMaster);
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        // Members are laid out in a five-column grid.
        return new NpaGridLayoutManager(getActivity(), 5);
    }

    @Override
    public final void onLoadSuccess(boolean firstPage, boolean hasMore) {
        super.onLoadSuccess(firstPage, hasMore);
        ArrayList<String> userIds = new ArrayList<>();
        // User ids are gathered from every loaded item, not only the latest page, and fetched
        // together; GroupMemberUsersCallback receives the result.
        Iterator it = dataSource.getItems().iterator();
        while (it.hasNext()) {
            userIds.add(((KwaiGroupMember) it.next()).mUserId);
        }
        UserInfoCache.getInstance().fetchUserInfos(new GroupMemberUsersCallback(this), userIds);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4097 matches the request started in onClickGroupName. Both
        // the label and the cached groupInfo are updated so a later refreshInfo keeps the new
        // name.
        if (requestCode == 4097 && resultCode == Activity.RESULT_OK) {
            String groupName = data.getStringExtra("key_group_name");
            mTvGroupName.setText(groupName);
            groupInfo.mGroupName = groupName;
        }
    }

    @OnClick({2131493467})
    void onClickGroupName() {
        // Without group info there is no current name to pass, so nothing opens.
        if (groupInfo != null) {
            Intent intent = new Intent(getActivity(), GroupModifyNameActivity.class);
            intent.putExtra("key_group_id", targetId);
            intent.putExtra("key_group_name", groupInfo.mGroupName);
            // Request code 4097 lets onActivityResult pick out the rename result.
            startActivityForResult(intent, 4097);
        }
    }

    @OnClick({2131492934})
    void onClickAllGoupMembers() {
        // Logs the click with the group id before opening the member list.
        MessageLogger.logClickEvent(1192, targetId);
        GroupMemberListActivity.startWithType(getActivity(), targetId, 1);
    }

    @OnClick({2131493924})
    void onClickQuit() {
        ActionSheetBuilder actionSheetBuilder = new ActionSheetBuilder((GifshowActivity) getActivity());
        // Role 2 gets a different prompt title; the action item and QuitGroupClickListener are the
        // same for every role.
        if (groupInfo != null && groupInfo.mRole == 2) {
            actionSheetBuilder.setTitle(R.string.message_group_admin_quit_prompt);
        } else {
            actionSheetBuilder.setTitle(R.string.message_not_receive_group_msg);
        }
        actionSheetBuilder.addItem(new ActionSheetBuilder.ActionSheetItem(R.string.message_quite_group, R.color.list_item_red));
        actionSheetBuilder.onClickListener = new QuitGroupClickListener(this);
        // The menu key closes the sheet
        actionSheetBuilder.show().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_MENU || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            dialog.dismiss();
            return true;
        });
    }

    /**
     * Closes any progress dialog, reports RESULT_OK to the caller, then finishes the host
     * activity; setResult must come before finish for the result to be delivered.
     */
    final void finishWithOkResult() {
        dismissProgress();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Runs the same steps as finishWithOkResult.
     */
    final void finishWithOkResultCleanup() {
        dismissProgress();
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @OnClick({2131493066})
    void onClearMsg() {
        // An empty group id returns silently; offline users get a toast and no confirmation sheet.
        if (StringUtils.isEmpty((CharSequence) targetId)) {
            return;
        }
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            ToastUtil.alert(R.string.network_failed_tip, new Object[0]);
            return;
        }
        ActionSheetBuilder actionSheetBuilder = new ActionSheetBuilder((GifshowActivity) getActivity());
        actionSheetBuilder.setTitle(R.string.confirm_clear_message);
        actionSheetBuilder.addItem(new ActionSheetBuilder.ActionSheetItem(R.string.message_clear_msg_content, R.color.list_item_red));
        actionSheetBuilder.onClickListener = new ClearMessageClickListener(this);
        // The menu key closes the sheet
        actionSheetBuilder.show().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_MENU || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            dialog.dismiss();
            return true;
        });
    }

    /**
     * true shows the success notice, and false shows the service-unavailable message.
     */
    static final void onClearMsgResult(Boolean result) {
        if (result) {
            ToastUtil.notify(R.string.message_clear_msg_success, new Object[0]);
        } else {
            ToastUtil.info(R.string.im_service_unavailable, new Object[0]);
        }
    }

    /**
     * Clearing the field makes a second call do nothing, so the error consumers and the finish
     * methods can all call it without checking first.
     */
    protected final void dismissProgress() {
        if (progressFragment != null) {
            progressFragment.dismiss();
            progressFragment = null;
        }
    }

    @Override
    public final ClientContent.ContentPackage getContentPackage() {
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        // Without group info the package carries no switch states.
        if (groupInfo != null) {
            ClientContent.BatchFeatureSwitchPackage batchFeatureSwitchPackage = new ClientContent.BatchFeatureSwitchPackage();
            ClientContent.FeatureSwitchPackage notDisturbMessage = new ClientContent.FeatureSwitchPackage();
            notDisturbMessage.name = "no_message";
            notDisturbMessage.on = groupInfo.mAntiDisturbing;
            // Role 2 reports two switches, no_message and chat_confirm (on when mJoinPermisssion
            // is 2); other roles report only no_message.
            if (groupInfo.mRole == 2) {
                ClientContent.FeatureSwitchPackage[] featureSwitchArr = new ClientContent.FeatureSwitchPackage[2];
                featureSwitchArr[0] = notDisturbMessage;
                ClientContent.FeatureSwitchPackage chatConfirm = new ClientContent.FeatureSwitchPackage();
                chatConfirm.name = "chat_confirm";
                chatConfirm.on = groupInfo.mJoinPermisssion == 2;
                featureSwitchArr[1] = chatConfirm;
                batchFeatureSwitchPackage.featureSwitchPackage = featureSwitchArr;
            } else {
                batchFeatureSwitchPackage.featureSwitchPackage = new ClientContent.FeatureSwitchPackage[]{notDisturbMessage};
            }
            contentPackage.batchFeatureSwitchPackage = batchFeatureSwitchPackage;
            contentPackage.batchFeatureSwitchPackage = batchFeatureSwitchPackage;
        }
        // The user package, with targetId as its identity, is always attached, even when groupInfo
        // is null.
        ClientContent.UserPackage userPackage = new ClientContent.UserPackage();
        userPackage.identity = targetId;
        contentPackage.userPackage = userPackage;
        return contentPackage;
    }

    @Override
    public final int getPageCategory() {
        return 151;
    }

    @Override
    public final String getPageUrl() {
        return "ks://message/userinfo";
    }

    @Override
    public final int getPageType() {
        return 1;
    }
}
