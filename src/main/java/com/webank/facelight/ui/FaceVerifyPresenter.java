/*
 * Reacts to the permission outcome for FaceVerifyActivity. On grant it configures the shared
 * LogReportUtil (context, app id, account, report URL, device id, device info and common
 * parameters), starts it, and then adds a FaceLiveFragment to the container. When the user must go
 * to settings, it reuses or builds the activity's PermissionDialog and wires in a listener holding
 * the settings callback. On denial it reports which permission was refused.
 */
package com.webank.facelight.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.kwai.android.gzone.R;
import com.webank.facelight.ui.component.PermissionDialog;
import com.webank.facelight.ui.preview.FaceLiveFragment;
import com.webank.mbank.permission.PermissionHelper;
import com.webank.normal.tools.LogReportUtil;
import com.webank.normal.tools.LogUtil;
import com.webank.normal.tools.ReportContext;

import java.util.HashMap;

/**
 *
 * 处理权限请求的结果
 */

public final class FaceVerifyPresenter implements PermissionHelper.Listener {

    private FaceVerifyActivity activity;


	public FaceVerifyPresenter(FaceVerifyActivity activity) {
		this.activity = activity;
	}

	/**
	 * 日志初始化，并加载人脸界面
	 */

	@Override
	public final void onGranted() {
		FaceVerifyActivity activity = this.activity;
		LogUtil.info("FaceVerifyActivity", "updateUI");
		LogReportUtil util = LogReportUtil.getInstance();
		Context applicationContext = activity.getApplicationContext();
		util.reportContext = new ReportContext(applicationContext);
		// Drops any events queued before this setup.
		util.pendingEvents.clear();
		util.appId = "YOUR_APP_ID";
		util.account = "YOUR_ACCOUNT";
		util.reportUrl = new StringBuilder().append("https://test-trace.example/h").append("/rcrm-codcs/trace")
				.toString();
		TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Falls back to the ANDROID_ID setting when the telephony device id is null.
		if (telephonyManager.getDeviceId() != null) {
			util.deviceId = telephonyManager.getDeviceId();
		} else {
			LogUtil.info("LogReportUtil", "getDeviceId() is null");
			util.deviceId = Settings.Secure.getString(applicationContext.getApplicationContext().getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		LogUtil.info("LogReportUtil", "IMEI is " + util.deviceId);
		// Hand-built JSON object carrying brand, OS release, model and build fingerprint.
		util.deviceInfo = "{\"brand\":\"" + Build.BRAND + "\",\"phoneVersion\":\"" + Build.VERSION.RELEASE + "\",\"name\":\""
				+ Build.MODEL + "\",\"fingerPrint\":\"" + Build.FINGERPRINT + "\"}";
		util.commonParams = new HashMap<>();
		util.commonParams.put("appId", util.appId);
		util.commonParams.put("account", util.account);
		// openId and field_y_8 both carry the device id; field_y_9 carries the device-info JSON.
		util.commonParams.put("openId", util.deviceId);
		util.commonParams.put("field_y_8", util.deviceId);
		util.commonParams.put("field_y_9", util.deviceInfo);
		// start runs only after every field above has been set, and the face fragment is added
		// after that.
		util.start();
		FaceLiveFragment faceLiveFragment = new FaceLiveFragment();
		activity.getFragmentManager()
		.beginTransaction()
		.add(R.id.wbcf_fragment_container,
				faceLiveFragment).commit();
	}


	/**
	 * 用户如果拒绝权限，显示PermissionDialog
	 */

	@Override
	public final void onShowSettings(PermissionHelper.SettingsCallback callback) {

		// 弹出前往设置的提示框
		FaceVerifyActivity activity = this.activity;
		// A fresh listener is built on each call, so the dialog holds the latest settings
		// callback.
		PermissionDialogListener preListener = new PermissionDialogListener(activity, callback);

		// The dialog is built once and kept on the activity; later calls only replace its
		// listener.
		if (activity.permissionDialog == null) {
			PermissionDialog permissionDialog = new PermissionDialog(
					activity.activityContext);
			permissionDialog.title = activity.getString(R.string.wbcf_tips);
			permissionDialog.message = activity
					.getString(R.string.wbcf_tips_open_permission);
			permissionDialog.confirmText = activity.getString(R.string.wbcf_go_set);
			permissionDialog.cancelText = activity.getString(R.string.wbcf_cancle);
			activity.permissionDialog = permissionDialog;
		}
		activity.permissionDialog.listener = preListener;
		// show is skipped while the activity is finishing.
		if (!activity.isFinishing()) {
			activity.permissionDialog.show();
		}
	}
	/**
	 * 用户权限是否拒绝
	 */

	@Override
	public final void onDenied(int[] grantResults) {
		FaceVerifyActivity activity = this.activity;
		LogUtil.error("FaceVerifyActivity", "Didn't get permission!");
		// Index 0 is read as the camera result and index 1 as the phone-state result. Only the
		// first denial is reported, so {DENIED, DENIED} yields just the camera message. A null or
		// empty array reports nothing.
		if (grantResults != null && grantResults.length > 0) {
			if(grantResults[0] == PackageManager.PERMISSION_DENIED) {
				LogUtil.error("FaceVerifyActivity", "Didn't get camera permission!");
				activity.reportError( "用户没有授权相机权限");
			} else if(grantResults[1] == PackageManager.PERMISSION_DENIED){
				LogUtil.error("FaceVerifyActivity", "Didn't get read_phone permission!");
				activity.reportError("用户没有授权读取手机状态权限");
			}
		}
	}
}
