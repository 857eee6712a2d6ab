/*
 * Button handler for the permission dialog. Confirm dismisses the dialog and calls confirm on the
 * settings callback. Cancel first reports the refusal through the activity, then dismisses the
 * dialog and calls cancel on the callback.
 */
package com.webank.facelight.ui;

import com.webank.facelight.ui.component.PermissionDialog;
import com.webank.mbank.permission.PermissionHelper;
import com.webank.normal.tools.LogUtil;

final class PermissionDialogListener implements PermissionDialog.OnButtonClickListener{

	final FaceVerifyActivity activity;
	final PermissionHelper.SettingsCallback callback;

	PermissionDialogListener(FaceVerifyActivity activity, PermissionHelper.SettingsCallback callback){
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public final void onConfirm(){
		if (activity.permissionDialog != null) {
			activity.permissionDialog.dismiss();
		}
		// The callback runs even when there was no dialog to dismiss.
		callback.confirm();
	}

	@Override
	public final void onCancel(){
		LogUtil.error("FaceVerifyActivity", "user didnt open permissions!");
		activity.reportError("用户拒绝打开权限");
		if (activity.permissionDialog != null) {
			activity.permissionDialog.dismiss();
		}
		callback.cancel();

	}
}
