/*
 * Shows one group invitation and lets the user approve it. The arguments carry the group target id
 * and the approval operation id. createDataSource passes both to InviteInfoLoader, which fetches
 * the invite and fills a five-column grid with a UserSimpleInfo list. After each successful load,
 * refreshInviteInfo reads the loader's InviteDetail to fill the header and set the approve
 * button's state. Tapping approve shows a blocking progress dialog, sends approveInvite and logs
 * the click; onApproveSuccess finishes the activity, and the error path closes the dialog.
 */
package com.velbeno.gifshow.message.group;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.im.protocol.group.InviteDetail;
import com.kwai.android.gzone.R;
import com.kwai.chat.group.KwaiGroupManager;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.message.log.MessageLogger;
import com.velbeno.gifshow.message.user.UserInfoCache;
import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.StringUtils;
import com.velbeno.widget.NpaGridLayoutManager;

import java.util.List;

public class GroupInviteApproveFragement extends BaseRecyclerListFragment<UserSimpleInfo> {
    /**
     * Progress dialog shown while an approve request runs. It is null whenever none is showing, so
     * dismissLoading can be called any number of times.
     */
    ProgressFragment loadingFragment;
    /**
     * Kept as a string from the arguments and parsed to a long only when approve is tapped.
     */
    private String approveOperationId;
    private String targetId;
    /**
     * Set in createDataSource and kept so refreshInviteInfo can read the fetched InviteDetail from
     * it.
     */
    private InviteInfoLoader inviteLoader;
    @BindView(2131494249)
    KwaiActionBar mActionBar;
    @BindView(2131493546)
    KwaiImageView mAvatarKwaiImageView;
    @BindView(2131493547)
    TextView mTvInviterName;
    @BindView(2131493545)
    TextView mTvInviteNumber;
    @BindView(2131493544)
    TextView mTvInviteDesc;
    @BindView(2131492951)
    Button mApprove;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // getArguments is used without a null check, so the fragment must be created with an
        // arguments Bundle. A missing key just leaves the field null.
        this.approveOperationId = this.getArguments().getString("key_approve_operation_id");
        this.targetId = this.getArguments().getString("target_id");
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ButterKnife.bind(this, view);
        this.mActionBar.setLeftButton(R.drawable.nav_btn_back_black);
        this.mActionBar.setTitle(R.string.message_invite_detail);
        // On this first call the header stays empty unless the loader already holds an
        // InviteDetail. onLoadSuccess refreshes it again after each load.
        this.refreshInviteInfo();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.message_group_invite_approve;
    }

    @Override
    public final RecyclerAdapter<UserSimpleInfo> createModelAdapter() {
        return new InviteUserAdapter();
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        // Five items per row.
        return new NpaGridLayoutManager(getActivity(), 5);
    }

    @Override
    public final PagedList createDataSource() {
        this.inviteLoader = new InviteInfoLoader(this.targetId, this.approveOperationId);
        return this.inviteLoader;
    }

    @Override
    public final void onLoadSuccess(boolean firstPage, boolean fromCache) {
        super.onLoadSuccess(firstPage, fromCache);
        // Runs after every successful load, cached ones included, so the header always follows the
        // latest InviteDetail.
        this.refreshInviteInfo();
    }

    private void refreshInviteInfo() {
        InviteDetail inviteDetail = this.inviteLoader.inviteInfo;
        // Checking mTvInviteDesc skips the work while views are unbound. Binding assigns all
        // header views together, so this one check covers the others too.
        if (inviteDetail != null && this.mTvInviteDesc != null) {
            // A null or empty description hides the view.
            // Otherwise the text is shown wrapped in quotes, so hi becomes "hi".
            if (StringUtils.isEmpty((CharSequence) inviteDetail.description)) {
                this.mTvInviteDesc.setVisibility(View.GONE);
            } else {
                this.mTvInviteDesc.setVisibility(View.VISIBLE);
                this.mTvInviteDesc.setText("\"" + inviteDetail.description + "\"");
            }
            // Counts the invitees array; for example, three invitees fill the format argument with
            // "3".
            this.mTvInviteNumber.setText(this.getString(R.string.message_invite_number, String.valueOf(inviteDetail.invitees.length)));
            // Looks up the inviter by uid, converted to a string. The result goes to
            // InviterInfoCallback, which is handed this fragment.
            UserInfoCache.getInstance().loadUserInfo(String.valueOf(inviteDetail.inviter.uid), new InviterInfoCallback(this));
            // status 2: the invitation has already been confirmed
            if (inviteDetail.status == 2) {
                this.mApprove.setEnabled(false);
                this.mApprove.setText(R.string.message_confirm_done);
                return;
            }
            // Any other status re-enables the button, so a later refresh can also move it back out
            // of the done state.
            this.mApprove.setEnabled(true);
            this.mApprove.setText(R.string.message_confirm_approve_invite);
        }
    }

    @OnClick({2131492951})
    void onApproveClick() {
        // A new dialog is made on each tap. It can't be cancelled and has no cancel button, so it
        // stays until dismissLoading closes it.
        this.loadingFragment = new ProgressFragment();
        this.loadingFragment.setCancelable(false);
        this.loadingFragment.setCancelButtonVisible(false);
        try {
            this.loadingFragment.show(this.getActivity().getSupportFragmentManager(), "loading");
        } catch (Exception e) {
            // If showing fails, the field is cleared so dismissLoading does nothing, and the
            // request still goes ahead.
            this.loadingFragment = null;
            ThrowableExtension.printStackTrace(e);
        }
        long operationId;
        try {
            // A null or non-numeric id such as "abc" throws NumberFormatException. It is then
            // reported, the dialog is closed, and neither the request nor the click log is sent.
            operationId = Long.valueOf(this.approveOperationId);
        } catch (NumberFormatException e) {
            Bugly.postCatchedException(e);
            this.dismissLoading();
            return;
        }
        KwaiGroupManager.getInstance();
        // Success goes to ApproveSuccessConsumer; errors go to the anonymous consumer below.
        KwaiGroupManager.approveInvite(this.targetId, operationId).subscribe(new ApproveSuccessConsumer(this), new ErrorDialogConsumer() {
            @Override
            public final void handleError(Throwable throwable) {
                // Base handling runs first, then the progress dialog is closed.
                super.handleError(throwable);
                GroupInviteApproveFragement.this.dismissLoading();
            }

            @Override
            public final void accept(Object obj) {
                // Routes the raw Rx error into handleError, so both entry points close the dialog.
                handleError((Throwable) obj);
            }
        });
        MessageLogger.logClickEvent(1188, this.targetId);
    }

    final void onApproveSuccess() {
        // Success closes the whole host activity, not just this fragment.
        this.getActivity().finish();
        this.dismissLoading();
    }

    @Override
    public final ClientContent.ContentPackage getContentPackage() {
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        ClientContent.UserPackage userPackage = new ClientContent.UserPackage();
        // The group target id travels as the user package identity in logged content.
        userPackage.identity = this.targetId;
        contentPackage.userPackage = userPackage;
        return contentPackage;
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    public final int getPageId() {
        return 153;
    }

    @Override
    public final String getPageUrl() {
        return "ks://message/userinfo";
    }

    protected final void dismissLoading() {
        if (this.loadingFragment != null) {
            this.loadingFragment.dismiss();
            // Clearing the field after dismiss turns repeat calls, and calls after a failed show,
            // into no-ops.
            this.loadingFragment = null;
        }
    }

    /**
     * Single-page list of invited users. hasMorePage always returns false. Each response replaces
     * the items, and a null response gives an empty list.
     */
    static final class InviteInfoLoader extends BasePagedLoader {
        InviteDetail inviteInfo;
        private String operationId;
        private String targetId;

        @Override
        public final boolean hasMorePage(Object obj) {
            return false;
        }

        @Override
        public final void appendPage(Object obj, List result) {
            List list = (List) obj;
            result.clear();
            if (list != null) {
                result.addAll(list);
            }
        }

        InviteInfoLoader(String targetId, String operationId) {
            this.operationId = operationId;
            this.targetId = targetId;
        }

        @Override
        public final io.reactivex.Observable<List<UserSimpleInfo>> createPageFlowable() {
            KwaiGroupManager.getInstance();
            return KwaiGroupManager.fetchInviteDetail(targetId, operationId).flatMap(new InviteUsersMapper(this));
        }
    }
}
