/*
 * Headless fragment that HuaweiPushManager attaches after a failed connection. It waits for the
 * result of the HMS error resolution and reconnects the shared sClient when that result reports
 * success.
 */
package com.velbeno.gifshow.push.huawei;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.velbeno.gifshow.push.PushManager;

public final class HuaweiReconnectFragment extends Fragment {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored.
        if (requestCode == HuaweiPushManager.REQUEST_HMS_RESOLVE_ERROR && resultCode == Activity.RESULT_OK) {
            // 获取错误码
            int errCode = data.getIntExtra(HuaweiPushManager.EXTRA_RESULT, 0);
            // Error code 0 from the result extra, which is also the default when the extra is
            // absent, counts as resolved.
            if (errCode == 0) {
                // Needs a client from an earlier register; a null sClient means no reconnect.
                if (HuaweiPushManager.sClient != null &&
                 !HuaweiPushManager.sClient.isConnecting() && // 防止重复连接
                 !HuaweiPushManager.sClient.isConnected()) {
                    // 重新发起连接
                    HuaweiPushManager.sClient.connect();
                }
            } else {
                PushManager.Holder.getInstance();
            }
        }
    }
}
