/*
 * Presenter for a BlockUser row that hides the admin operation date and prompt views on every
 * bind. The two fields it hides are filled by ButterKnife in onCreate, so onBind would hit null
 * views if onCreate had not run first.
 */
package com.velbeno.gifshow.fragment.user;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velbeno.gifshow.model.BlockUser;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;

public class BlockAdminPresenter extends BaseRecyclerPresenter<BlockUser> {
    @BindView(2131492918)
    View mAdminOperateDateView;
    @BindView(2131492919)
    View mAdminOperatePromptView;

    @Override
    protected final void onBind() {
        this.mAdminOperatePromptView.setVisibility(View.GONE);
        this.mAdminOperateDateView.setVisibility(View.GONE);
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        // The generated BlockAdminPresenter_ViewBinding is what fills the two @BindView fields
        // from the row view returned by getView().
        ButterKnife.bind((Object) this, getView());
    }
}
