/*
 * Shows the outcome of a face verification and turns the user's choice into the final result for
 * the SDK's listener. onCreate reads the outcome from the fragment arguments. initViews picks one
 * of three layouts (local error, uploaded success, uploaded failure) and splits a server message
 * into up to three reason lines. onClick either reports success, reports a failure, or restarts
 * capture in the live fragment. The actionDone flag is shared with FaceResultBackKeyListener,
 * which onResume installs on the focused root view, so only the first of the buttons or the back
 * key acts.
 */
package com.webank.facelight.ui.preview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.webank.facelight.result.FaceError;
import com.webank.facelight.result.FaceResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.normal.tools.LogUtil;

/**
 * 活体操作结果Fragment
 */
public class FaceResultFragment extends BaseVerifyFragment {

    private ImageView successImage, failImage;

    private TextView tipTypeText;

    private LinearLayout reasonLayout;
    private TextView reasonText, reasonText2, reasonText3;

    private TextView completeButton, retryButton, exitButton;

    /**
     * SDK singleton holding the result listener, the finished flag and the retry count, all of
     * which outlive this fragment.
     */
    WbCloudFaceVerifySdk verifySdk;


    /**
     * True when the upload and server check succeeded; the layout ignores it when localError is
     * set, because that branch is tested first.
     */
    boolean uploadVerifySuccess;
    private boolean localError;
    private int errorCode;
    /**
     * Server code and message; codes 51100 and 51200 are shown as a request failure, and other
     * codes show faceMsg split on semicolons.
     */
    String faceCode, faceMsg;
    /**
     * Text shown for a local error, and sent as the error message when exit is pressed after one.
     */
    private String showMsg;

    /**
     * Copied into every result that this fragment or its back-key listener sends, as orderNo,
     * token and userId.
     */
    String sign, liveRate, similarity;
    /**
     * An isRetry of "0" hides the retry button; it must be non-null whenever a failure layout is
     * built, or the equals call throws.
     */
    private String isRetry, userImageString;

    /**
     * Set by the first button press or back key; package-private so FaceResultBackKeyListener can
     * read and set it.
     */
    boolean actionDone;

    /**
     * 防止fragment销毁后调用getString(R.string.XXX) ---> 当前fragment未依附于一个Activity
     */
    final String getSafeString(int id) {
        // Returns the resource string only while attached; when detached, an empty string is
        // logged and returned instead of calling getResources.
        String defaultString = "";
        if (isAdded()) {
            defaultString = getResources().getString(id);
        } else {
            LogUtil.error("FaceResultFragment", "the faceRecordFragment is not attached to Activity");
        }
        return defaultString;
    }

    @Override
    public final void initViews() {
        addContentView(R.layout.wbcf_verify_result_layout);
        hideTitleBar();

        successImage = (ImageView) findView(R.id.verify_result_sucess);
        failImage = (ImageView) findView(R.id.verify_result_fail);

        tipTypeText = (TextView) findView(R.id.tip_type);

        reasonLayout = (LinearLayout) findView(R.id.reasonLl);
        reasonText = (TextView) findView(R.id.reason);
        reasonText2 = (TextView) findView(R.id.reason2);
        reasonText3 = (TextView) findView(R.id.reason3);

        // The three buttons are found with findClickableView, and their ids are the cases handled
        // in onClick.
        completeButton = (TextView) findClickableView(R.id.complete_button);

        retryButton = (TextView) findClickableView(R.id.retry_button);

        exitButton = (TextView) findClickableView(R.id.exit_button);

        // localError is tested before uploadVerifySuccess, so a local error always shows the
        // failure layout with showMsg as its single reason line.
        if (localError) {
            //本地出错
            tipTypeText.setText(R.string.wbcf_verify_failed);

            failImage.setVisibility(View.VISIBLE);

            // With isRetry "0", retry is hidden and exit is restyled as the main button; otherwise
            // retry shows while fewer than 3 retries were used, so counts 0, 1 and 2 show it and 3
            // hides it.
            if (isRetry.equals("0")) {
                retryButton.setVisibility(View.GONE);
                exitButton.setText(R.string.wbcf_quit_verify);
                exitButton.setTextColor(getResources().getColor(
                        R.color.wbcf_white));
                exitButton.setBackgroundResource(R.drawable.wbcf_button_bg);
            } else {
                if (verifySdk.retryCount < 3) {
                    retryButton.setVisibility(View.VISIBLE);
                } else {
                    retryButton.setVisibility(View.GONE);
                }
            }
            exitButton.setVisibility(View.VISIBLE);

            LogUtil.info("FaceResultFragment", "本地错误！errorCode=" + faceCode + "; errorMsg=" + faceMsg + "; showMsg=" + showMsg);

            reasonText.setText(showMsg);
            reasonText2.setVisibility(View.GONE);
            reasonText3.setVisibility(View.GONE);
        } else if (uploadVerifySuccess) {
            //上传核验成功
            tipTypeText.setText(R.string.wbcf_verify_success
            );

            successImage.setVisibility(View.VISIBLE);

            //隐藏提示语
            reasonLayout.setVisibility(View.GONE);

            completeButton.setVisibility(View.VISIBLE);
        } else {
            //上传核验失败
            tipTypeText.setText(R.string.wbcf_verify_failed);

            failImage.setVisibility(View.VISIBLE);

            // Same retry rule as in the local-error layout.
            if (isRetry.equals("0")) {
                retryButton.setVisibility(View.GONE);
                exitButton.setText(R.string.wbcf_quit_verify);
                exitButton.setTextColor(getResources().getColor(
                        R.color.wbcf_white));
                exitButton.setBackgroundResource(R.drawable.wbcf_button_bg);
            } else {
                if (verifySdk.retryCount < 3) {
                    retryButton.setVisibility(View.VISIBLE);
                } else {
                    retryButton.setVisibility(View.GONE);
                }
            }

            exitButton.setVisibility(View.VISIBLE);

            // A null faceCode, or a null faceMsg under another code, falls back to the generic
            // error message on one line.
            if (faceCode != null) {
                if (faceCode.equals("51100") || faceCode.equals(
                        "51200")) {
                    LogUtil.info("FaceResultFragment", "faceCode=" + faceCode + ";faceMsg=" + faceMsg);

                    reasonText.setText(getSafeString(R.string.wbcf_request_fail));
                    reasonText2.setVisibility(View.GONE);
                    reasonText3.setVisibility(View.GONE);
                } else {
                    if (faceMsg != null) {
                        LogUtil.info("FaceResultFragment", "faceMsg=" + faceMsg);
                        String temp;
                        int i;
                        // faceMsg is split on semicolons into at most three lines: "a;b;c;d" gives
                        // "a", "b" and "cd", "a;b" gives two lines with the third hidden, and text
                        // without a semicolon stays on one line.
                        if (faceMsg.contains(";")) {
                            i = faceMsg.indexOf(";");
                            String reason1 = faceMsg.substring(0, i);
                            temp = faceMsg.substring(i + 1);
                            LogUtil.info("FaceResultFragment", "i=" + i + " ;reason1=" + reason1
                                    + " ;temp=" + temp);
                            if (temp.contains(";")) {
                                i = temp.indexOf(";");
                                String reason2 = temp.substring(0, i);
                                temp = temp.substring(i + 1);
                                LogUtil.info("FaceResultFragment", "i=" + i + " ;reason2=" + reason2
                                        + " ;temp=" + temp);

                                // Everything after the second semicolon goes to the third line,
                                // with any further semicolons stripped.
                                String reason3 = temp.replaceAll(";", "");
                                LogUtil.info("FaceResultFragment", "i=" + i + " ;reason3=" + reason3);

                                //设置reasonText的值
                                reasonText.setText(reason1);
                                reasonText2.setText(reason2);
                                reasonText3.setText(reason3);
                            } else {
                                LogUtil.info("FaceResultFragment", "no more msg! reason2=" + temp);
                                //设置reasonText的值
                                reasonText.setText(reason1);
                                reasonText2.setText(temp);
                                reasonText3.setVisibility(View.GONE);
                            }

                        } else {
                            reasonText.setText(faceMsg);
                            reasonText2.setVisibility(View.GONE);
                            reasonText3.setVisibility(View.GONE);
                        }
                    } else {
                        LogUtil.error("FaceResultFragment", "faseMsg is null！");
                        reasonText.setText(getSafeString(R.string.wbcf_error_msg));
                        reasonText2.setVisibility(View.GONE);
                        reasonText3.setVisibility(View.GONE);
                    }
                }
            } else {
                LogUtil.error("FaceResultFragment", "FaceResultView showFailView,faceCode is null！");
                reasonText.setText(getSafeString(R.string.wbcf_error_msg));
                reasonText2.setVisibility(View.GONE);
                reasonText3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the retry case fills this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The success result also carries userImageString as extra, which the back-key path
            // does not set.
            case R.id.complete_button:
                // actionDone, shared with FaceResultBackKeyListener, lets only the first button press or
                // back key act, so the listener is called at most once per fragment.
                if (actionDone) {
                    return;
                }
                actionDone = true;
                verifySdk.isFinished = true;

                if (verifySdk.resultListener != null) {
                    FaceResult verifyResult = new FaceResult();
                    verifyResult.success = true;
                    verifyResult.orderNo = sign;
                    verifyResult.token = liveRate;
                    verifyResult.userId = similarity;
                    verifyResult.extra = userImageString;
                    verifyResult.error = null;
                    verifySdk.resultListener.onResult(verifyResult);
                }
                // A detached fragment returns after notifying instead of reaching finish, which
                // needs an activity.
                if (getActivity() == null) {
                    return;
                }
                break;
            case R.id.retry_button:
                if (actionDone) {
                    return;
                }
                actionDone = true;
                int retryCount = verifySdk.retryCount;
                LogUtil.info("FaceResultFragment", "origin retryCount=" + retryCount);
                retryCount++;
                LogUtil.info("FaceResultFragment", "after click retryCount=" + retryCount);

                // The shared count is raised before switching, so a count of 2 becomes 3 and hides
                // retry on the next failure screen; retry then replaces this fragment with the
                // live fragment and returns, sending no result and not finishing.
                verifySdk.retryCount = retryCount;

                //获取需要的参数
                bundle.putBoolean("isTryAgain", true);
                ((FaceVerifyActivity) getActivity()).switchFragment(FaceVerifyActivity.FragmentType.FaceLiveFragment, bundle);
                return;
            case R.id.exit_button:
                if (actionDone) {
                    return;
                }
                actionDone = true;

                // Here the activity check comes before isFinished and the listener, so a detached
                // fragment sends nothing.
                if (getActivity() == null) {
                    return;
                }

                verifySdk.isFinished = true;
                // Local errors report the native-process domain, with showMsg as the message and
                // faceMsg as the detail; otherwise the code chooses the network or server domain,
                // as in the back-key listener.
                if (localError) {
                    if (verifySdk.resultListener != null) {
                        FaceResult verifyResult = new FaceResult();
                        verifyResult.success = false;
                        verifyResult.orderNo = sign;
                        verifyResult.token = liveRate;
                        verifyResult.userId = similarity;
                        FaceError faceError = new FaceError();
                        faceError.domain = "WBFaceErrorDomainNativeProcess";
                        faceError.code = faceCode;
                        faceError.message = showMsg;
                        faceError.detail = faceMsg;
                        verifyResult.error = faceError;
                        verifySdk.resultListener.onResult(verifyResult);
                    }
                } else {
                    if (verifySdk.resultListener != null) {
                        FaceResult verifyResult = new FaceResult();
                        verifyResult.success = false;
                        verifyResult.orderNo = sign;
                        verifyResult.token = liveRate;
                        verifyResult.userId = similarity;
                        FaceError faceError = new FaceError();
                        if ("51100".equals(faceCode) || "51200".equals(
                                faceCode)) {
                            faceError.domain = "WBFaceErrorDomainCompareNetwork";
                            faceError.code = faceCode;
                            faceError.message = getSafeString(R.string.wbcf_request_fail);
                        } else {
                            faceError.domain = "WBFaceErrorDomainCompareServer";
                            faceError.code = faceCode;
                            faceError.message = faceMsg;
                        }
                        faceError.detail = faceMsg;
                        verifyResult.error = faceError;
                        verifySdk.resultListener.onResult(verifyResult);
                    }
                }
                break;
            default:
                // Clicks on any other view do nothing.
                return;
        }
        // Reached only by complete and exit while an activity is attached.
        getActivity().finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verifySdk = WbCloudFaceVerifySdk.getInstance();
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // Keys must match those the caller put in the arguments; a missing boolean reads as
            // false and a missing string as null.
            uploadVerifySuccess = bundle.getBoolean("FACE_UPLOAD_VERIFY_SUCCESS");
            localError = bundle.getBoolean("faceLocalError");
            showMsg = bundle.getString("faceShowMsg");
            errorCode = bundle.getInt("errorCode");
            faceCode = bundle.getString("faceCode");
            faceMsg = bundle.getString("faceMsg");
            sign = bundle.getString("sign");
            liveRate = bundle.getString("liveRate");
            similarity = bundle.getString("similiraty");
            isRetry = bundle.getString("isRetry");
            userImageString = bundle.getString("userImageString");
        }
    }

    //收集返回按钮的keyevent
    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused to receive key events, including the back
        // key handled by FaceResultBackKeyListener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // A new listener is set on each resume and replaces the previous one, since a View holds a
        // single OnKeyListener.
        getView().setOnKeyListener(new FaceResultBackKeyListener(this));
    }
}
