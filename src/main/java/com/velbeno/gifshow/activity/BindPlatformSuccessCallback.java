/*
 * Handles a successful third-party platform bind. It logs a task event and shows a success toast.
 * If the newly bound platform is WeChat or QQ, it stores the platform info on the activity and
 * switches that row from its bind button to the nickname label. For any other platform, only the
 * log and the toast happen.
 */
package com.velbeno.gifshow.activity;

import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.response.BindPlatformResponse;
import com.velbeno.gifshow.model.response.BindedPlatformInfoResponse;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

/**
 * 给第三方平台绑定账号的成功回调
 */
final class BindPlatformSuccessCallback implements Consumer<BindPlatformResponse> {
    private final AccountSecurityActivity activity;
    private final String pageSource;

    BindPlatformSuccessCallback(AccountSecurityActivity activity, String pageSource) {
        this.activity = activity;
        this.pageSource = pageSource;
    }

    @Override
    public final void accept(BindPlatformResponse response) {
        AccountSecurityActivity activity = this.activity;
        String pageSource = this.pageSource;

        ClientLogger.logTaskEvent(
                AccountSecurityActivity.buildPlatformLog(pageSource, 826));
        ToastUtil.notify(R.string.bind_success);
        // response.mCurBind is dereferenced without a null check, so a success response must
        // include it.
        if (BindedPlatformInfoResponse.Platform.WEXIN
                == response.mCurBind.mPlatform) {
            // Stored in the same activity field that BindedPlatformLoadedCallback fills from the
            // initial load.
            activity.wechatInfo = response.mCurBind;
            // A null or empty name is replaced by the binding string, so the label shows that text
            // instead of nothing.
            activity.mWechatNickName.setText(
                    StringUtils.isEmpty(response.mCurBind.mName)
                            ? GifshowApplication.getAppContext().getString(R.string.binding)
                            : response.mCurBind.mName
            );
            // Showing the nickname and hiding the bind button marks the row as bound;
            // UnbindSuccessCallback does the reverse.
            activity.mWechatNickName.setVisibility(View.VISIBLE);
            activity.mWechatBind.setVisibility(View.GONE);
        } else if (BindedPlatformInfoResponse.Platform.QQ
                == response.mCurBind.mPlatform) {
            // QQ gets the same handling, written into the QQ fields.
            activity.qqInfo = response.mCurBind;
            activity.mQQNickName.setText(
                    StringUtils.isEmpty(response.mCurBind.mName)
                            ? GifshowApplication.getAppContext().getString(R.string.binding)
                            : response.mCurBind.mName
            );
            activity.mQQNickName.setVisibility(View.VISIBLE);
            activity.mQQBind.setVisibility(View.GONE);
        }
    }
}
