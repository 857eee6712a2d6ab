/*
 * Short-lived activity opened from an HMS notification. It reads the push_content string extra,
 * parses it with PushManager, and passes the result to PushNotifier for the HUAWEI channel with
 * the last argument set to true. It then finishes itself.
 */
package com.velbeno.gifshow.push.huawei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushManager;
import com.velbeno.gifshow.push.PushNotifier;

public class HuaweiPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            intent.putExtra("kwai_add_stack_list", false);
        }
        super.onCreate(savedInstanceState);
        if (intent == null) {
            finish();
            return;
        }
        String content = intent.getStringExtra("push_content");
        // Missing or empty content finishes the activity before parsing, so parsePushMessage never
        // receives null or an empty string.
        if (TextUtils.isEmpty(content)) {
            finish();
            return;
        }
        PushNotifier.handlePush(this, PushManager.Holder.getInstance().parsePushMessage(content), PushChannel.HUAWEI, true);
        finish();
    }
}
