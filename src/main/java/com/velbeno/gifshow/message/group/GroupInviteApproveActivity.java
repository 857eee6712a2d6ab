/*
 * Opens the group invite approval screen from an intent url. The operation id and group id parsed
 * from that url are passed to GroupInviteApproveFragement as arguments.
 */
package com.velbeno.gifshow.message.group;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.utility.StringUtils;

public class GroupInviteApproveActivity extends SingleFragmentActivity {
    private GroupInviteApproveFragement approveFragment;
    private String approveOperationId = "";
    private String groupId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFragment() {
        approveFragment = new GroupInviteApproveFragement();
        Bundle bundle = new Bundle();
        String url = getIntent().getStringExtra("url");
        if (!StringUtils.isEmpty((CharSequence) url)) {
            Uri uri = Uri.parse(url);
            if ("ksgz".equals(uri.getScheme()) && "message".equals(uri.getHost()) && "/group/approve".equals(uri.getPath())) {
                approveOperationId = uri.getQueryParameter("opId");
                groupId = uri.getQueryParameter("groupId");
            }
        }
        // An empty operation id is sent as "0"; the group id has no such fallback.
        if (StringUtils.isEmpty((CharSequence) approveOperationId)) {
            approveOperationId = "0";
        }
        bundle.putString("key_approve_operation_id", approveOperationId);
        bundle.putString("target_id", groupId);
        approveFragment.setArguments(bundle);
        return approveFragment;
    }

    @Override
    public String getPageUrl() {
        return "ksgz://message/group/approve";
    }
}
