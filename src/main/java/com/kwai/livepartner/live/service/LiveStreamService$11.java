/*
 * Handles the floating window's exit button by logging the click and showing a confirmation dialog
 * from the service. The positive button (LiveStreamService$11$1) opens LiveStreamActivity and asks
 * it to force-stop the push. The negative button (LiveStreamService$11$2) just cancels. The menu
 * list is toggled after the dialog is requested, whether or not showing it succeeded.
 */
package com.kwai.livepartner.live.service;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.dialog.CustomDialog;

final class LiveStreamService$11 implements View.OnClickListener {
    final LiveStreamService service;

    LiveStreamService$11(LiveStreamService this$0) {
        service = this$0;
    }

    @Override
    public final void onClick(View v) {
        ClientLogger.logClickEvent("直播浮窗退出", ClientLogger.buildElementPackage("name", 0, v));
        final CustomDialog.Builder builder = new CustomDialog.Builder(service);
        // The layout is inflated without a parent, so its root layout params are ignored and the
        // window attributes set below decide the size.
        View view = LayoutInflater.from(service).inflate(R.layout.live_partner_notitile_dialog, null);
        TextView msg = (TextView) view.findViewById(R.id.message);
        msg.setText(R.string.stop_live_tips);
        builder.setView(view, DimenUtils.dpToPx(24.0F));
        builder.setPositiveButton(R.string.over, new LiveStreamService$11$1(this));
        builder.setNegativeButton(R.string.cancel, new LiveStreamService$11$2(this));
        CustomDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // Shown from a service, so the dialog needs an overlay window type
        if (Build.VERSION.SDK_INT >= 26) {
            window.setType(2038);
        } else {
            window.setType(2003);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited params so the dialog spans the screen width while its height fits the
        // content.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Adding a window from a service can throw at runtime, for example when the window cannot
        // be added; the error is logged instead of crashing the service.
        try {
            dialog.show();
        } catch (RuntimeException e) {
            DebugLog.error(service.getLogTag(), e, "AlertDialog");
        }
        service.homeView.toggleMenuList();
    }
}
