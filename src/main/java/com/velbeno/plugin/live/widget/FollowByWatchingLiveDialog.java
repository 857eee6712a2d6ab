/*
 * Dialog with an avatar, a description and close, exit and follow buttons. Views and click
 * handlers are wired by ButterKnife through FollowByWatchingLiveDialog_ViewBinding. Follow and
 * exit pass the click to optional listeners and then dismiss; close only dismisses.
 */
package com.velbeno.plugin.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;

public class FollowByWatchingLiveDialog extends Dialog {
    /**
     * The listeners, user and size are package-level fields the caller sets before the dialog is
     * shown. A null listener means the button only dismisses.
     */
    View.OnClickListener followClickListener;
    View.OnClickListener exitClickListener;
    QUser user;
    HeadImageSize size;
    @BindView(2131492963)
    KwaiImageView mAvatar;
    @BindView(2131493102)
    ImageView mCloseBtn;
    @BindView(2131493215)
    TextView mDesc;
    @BindView(2131493347)
    Button mExitBtn;
    @BindView(2131493452)
    Button mFollowBtn;

    @OnClick({2131493102})
    public void handleCloseBtnClick() {
        dismiss();
    }

    @OnClick({2131493347})
    public void handleExitBtnClick() {
        if (this.exitClickListener != null) {
            this.exitClickListener.onClick(this.mExitBtn);
        }
        dismiss();
    }

    @OnClick({2131493452})
    public void handleFollowBtnClick() {
        if (this.followClickListener != null) {
            this.followClickListener.onClick(this.mFollowBtn);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.follow_by_watching_live_dialog);
        ButterKnife.bind(this);
        // With cancelable off, back and outside taps do not close the dialog, so it ends only
        // through its buttons.
        setCancelable(false);
        // The avatar is bound only when both user and size were set before onCreate. Setting them
        // afterwards has no effect.
        if (!(this.user == null || this.size == null)) {
            this.mAvatar.bindAvatar(this.user, this.size);
        }
    }

    protected FollowByWatchingLiveDialog(Context context) {
        super(context);
    }
}
