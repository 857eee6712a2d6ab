/*
 * Hosts the verification. On creation it keeps the shared SDK instance and asks PermissionHelper
 * for the camera and phone-state permissions; the system's permission answers are forwarded to
 * that helper, whose FaceVerifyPresenter reacts to them. Callers then swap the single fragment
 * container between the live check and the result page with switchFragment. When a permission is
 * refused, reportError closes the screen with a failed result.
 */
package com.webank.facelight.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.kwai.android.gzone.R;
import com.webank.facelight.result.FaceError;
import com.webank.facelight.result.FaceResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.component.PermissionDialog;
import com.webank.facelight.ui.preview.FaceLiveFragment;
import com.webank.facelight.ui.preview.FaceResultFragment;
import com.webank.mbank.permission.PermissionHelper;
import com.webank.normal.tools.LogUtil;

/**
 * The verification screen: asks for the camera and phone-state permissions (FaceVerifyPresenter
 * handles the outcome), then shows the live check and, after it, the result page.
 */
public class FaceVerifyActivity extends Activity {
    private static final String TAG = "FaceVerifyActivity";
    public PermissionDialog permissionDialog;
    public Context activityContext;
    private WbCloudFaceVerifySdk mVerifySdk;
    private PermissionHelper mPermissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wbcf_face_verify_layout);
        activityContext = this;
        mVerifySdk = WbCloudFaceVerifySdk.getInstance();
        mPermissionHelper = new PermissionHelper(this, new FaceVerifyPresenter(this));
        mPermissionHelper.request(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Activity's own handler does nothing with the answer, so without this forwarding the
        // helper would never see what the user chose.
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void switchFragment(FragmentType type, Bundle bundle) {
        LogUtil.info(TAG, "switchFragment " + type);
        // Any type other than FaceLiveFragment gets a result page, so a new FragmentType constant
        // would map to FaceResultFragment without any error.
        Fragment fragment = type == FragmentType.FaceLiveFragment ? new FaceLiveFragment() : new FaceResultFragment();
        fragment.setArguments(bundle);
        // replace leaves at most one fragment in the container. commitAllowingStateLoss lets the
        // switch go through even after the activity has saved its state, but that change can be
        // lost if the state is later restored.
        getFragmentManager().beginTransaction().replace(R.id.wbcf_fragment_container, fragment).commitAllowingStateLoss();
    }

    /** Ends the verification for a permission the user refused. */
    public final void reportError(String detail) {
        // Set before the listener is called, so code that reads isFinished during or after the
        // callback sees the verification as over.
        mVerifySdk.isFinished = true;
        // Without a result listener the error goes nowhere and the screen just closes.
        if (mVerifySdk.resultListener != null) {
            FaceResult result = new FaceResult();
            result.success = false;
            FaceError error = new FaceError();
            error.domain = "WBFaceErrorDomainNativeProcess";
            error.code = "41002";
            error.message = "权限异常，未获取权限";
            error.detail = detail;
            result.error = error;
            mVerifySdk.resultListener.onResult(result);
        }
        finish();
    }

    public enum FragmentType {
        FaceLiveFragment, FaceResultFragment
    }
}
