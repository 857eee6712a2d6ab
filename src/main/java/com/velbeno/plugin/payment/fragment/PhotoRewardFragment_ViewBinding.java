/*
 * Connects the reward dialog's layout to PhotoRewardFragment. The grid, reward button and two
 * provider views are found by id and stored into its fields. The button and provider views get
 * debouncing click listeners that call clickReward, clickWechat and clickAlipay. These three
 * clickable views are also held here so unbind can detach their listeners after clearing the
 * fragment's fields; a second unbind throws.
 */
package com.velbeno.plugin.payment.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PhotoRewardFragment_ViewBinding implements Unbinder {
    private PhotoRewardFragment target;
    private View rewardButtonView;
    private View wechatView;
    private View alipayView;

    public PhotoRewardFragment_ViewBinding(final PhotoRewardFragment target, View source) {
        this.target = target;
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.photo_reward_gridview,
                "field 'mGridView'", GridView.class);
        View view = Utils.findRequiredView(source, R.id.photo_reward_btn,
                "field 'mRewardBtn' and method 'clickReward'");
        // findRequiredView returns a plain View, so castView checks that it is a Button before
        // assigning mRewardBtn. If the layout holds another type, it fails with the description.
        target.mRewardBtn = Utils.castView(view, R.id.photo_reward_btn, "field 'mRewardBtn'",
                Button.class);
        rewardButtonView = view;
        // The debounce drops a rapid second tap, so a double tap calls clickReward once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.clickReward();
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_reward_wechat,
                "field 'mWechatView' and method 'clickWechat'");
        target.mWechatView = view;
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.clickWechat();
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_reward_alipay,
                "field 'mAlipayView' and method 'clickAlipay'");
        target.mAlipayView = view;
        alipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.clickAlipay();
            }
        });
    }

    @Override
    public void unbind() {
        PhotoRewardFragment target = this.target;
        // A null target means unbind has already run, and the view fields are null by then as
        // well.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mGridView = null;
            target.mRewardBtn = null;
            target.mWechatView = null;
            target.mAlipayView = null;
            rewardButtonView.setOnClickListener(null);
            rewardButtonView = null;
            wechatView.setOnClickListener(null);
            wechatView = null;
            alipayView.setOnClickListener(null);
            alipayView = null;
        }
    }
}
