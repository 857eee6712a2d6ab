/*
 * Handles the list of platforms already bound to the account. For each WeChat or QQ entry, it
 * stores the entry on the activity and switches its row to show the nickname instead of the bind
 * button, following the same rules as BindPlatformSuccessCallback. Entries for other platforms are
 * skipped.
 */
package com.velbeno.gifshow.activity;

import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.response.BindedPlatformInfoResponse;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

/**
 * 获取已绑定平台信息成功的回调
 */
final class BindedPlatformLoadedCallback
        implements Consumer<BindedPlatformInfoResponse> {
    private final AccountSecurityActivity activity;

    BindedPlatformLoadedCallback(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(BindedPlatformInfoResponse data) {
        AccountSecurityActivity activity = this.activity;
        // A null or empty list leaves both rows as they are.
        if (data.mInfo == null || CollectionUtils.isEmpty(data.mInfo)) {
            return;
        }
        // If the list holds the same platform twice, the later entry wins, because each pass
        // overwrites the field and the label.
        for (BindedPlatformInfoResponse.PlatformInfo info : data.mInfo) {
            if (BindedPlatformInfoResponse.Platform.WEXIN == info.mPlatform) {
                activity.wechatInfo = info;
                // An empty name shows the binding string as a placeholder.
                activity.mWechatNickName.setText(
                        StringUtils.isEmpty(info.mName)
                                ? GifshowApplication.getAppContext().getString(R.string.binding)
                                : info.mName
                );
                activity.mWechatNickName.setVisibility(View.VISIBLE);
                activity.mWechatBind.setVisibility(View.GONE);
            } else if (BindedPlatformInfoResponse.Platform.QQ == info.mPlatform) {
                activity.qqInfo = info;
                activity.mQQNickName.setText(
                        StringUtils.isEmpty(info.mName)
                                ? GifshowApplication.getAppContext().getString(R.string.binding)
                                : info.mName
                );
                activity.mQQNickName.setVisibility(View.VISIBLE);
                activity.mQQBind.setVisibility(View.GONE);
            }
        }
    }
}
