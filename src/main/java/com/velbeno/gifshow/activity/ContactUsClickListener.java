package com.velbeno.gifshow.activity;

import android.content.DialogInterface;

import com.velbeno.gifshow.webview.WebViewActivity;

/**
 * "Contact us" in the verified-user edit dialog: the edit is logged and the feedback page opens.
 */
final class ContactUsClickListener implements DialogInterface.OnClickListener {
    private final UserInfoEditActivity activity;
    private final String editType;

    ContactUsClickListener(UserInfoEditActivity activity, String editType) {
        this.activity = activity;
        this.editType = editType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UserInfoEditActivity.logEditClick(editType);
        activity.startActivity(WebViewActivity.createBuilderForKey(activity, "app/feedback/feedback-submit").build());
    }
}
