/*
 * Handles the liveness library's final result: onUpload receives the data for a pass, and onError
 * receives an error code with data. Both paths fetch the best face image and store it on the
 * fragment; if it is missing they set error 41005 and post a task that ends the progress animation
 * with a failure. Both then set the UPLOAD status when the fragment reports it is ready, and
 * finally refresh the fragment's state and views.
 */
package com.webank.facelight.ui.preview;

import android.graphics.Bitmap;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.youtuface.DataPack;
import com.tencent.youtuface.YoutuFaceReflect;
import com.tencent.youtufacelive.YTPreviewHandlerThread;
import com.webank.facelight.tools.VerifyStatistics;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.tools.LogUtil;

final class UploadResultListener implements YTPreviewHandlerThread.IUploadListener
{
    final FaceLiveFragment host;


    UploadResultListener(FaceLiveFragment host)
    {
        this.host = host;
    }


    public final void onError(int errorCode, String data)
    {
        VerifyStatistics stats = VerifyStatistics.getInstance();
        String errorCodeText = String.valueOf(errorCode);
        stats.youtuErrorCode = errorCodeText;
        // Listed codes set a user message and a reason name; an unlisted code leaves the message
        // and reason the fragment already held.
        switch (errorCode)
        {
            case -1498:
                host.errorMessage = "疑似攻击行为";
                host.errorReason = "AG_HIGH_COLORTIME";
                break;
            case -1497:
                host.errorMessage = "疑似攻击行为";
                host.errorReason = "AG_INTENSITY_ERROR";
                break;
            case -1496:
                host.errorMessage = "网络开小差了，请重试";
                host.errorReason = "AG_GROUNDTRUTH_BUG";
                break;
            case -1495:
                host.errorMessage = "请勿移动人脸，保持正脸对框";
                host.errorReason = "AG_FACE_OUTOFSCREEN_C";
                break;
            case -1494:
                host.errorMessage = "相机参数设置失败";
                host.errorReason = "AG_DELAY_ERROR";
                break;
            case -1493:
                host.errorMessage = "运行资源不足，请清理重试";
                host.errorReason = "AG_NO_FRAMES";
                break;
            case -1492:
                host.errorMessage = "运行资源不足，请清理重试";
                host.errorReason = "AG_NO_FRAMES";
                break;
            case -1491:
                host.errorMessage = "未找到人脸";
                host.errorReason = "AG_NO_FACE";
                break;
            case -1490:
                host.errorMessage = "请勿移动人脸，保持正脸对框";
                host.errorReason = "AG_TIME_MISMATCH";
                break;
            case -1450:
                host.errorMessage = "光线太强，请到室内识别";
                host.errorReason = "AG_HIGH_LIGHT";
                break;
        }
        VerifyStatistics.getInstance().youtuResultTime = System.currentTimeMillis();
        host.errorCode = "41009";
        // The numeric code is appended to the reason, so -1491 gives "AG_NO_FACE,-1491"; a null
        // reason becomes "null," followed by the code.
        host.errorReason = host.errorReason + "," + String.valueOf(errorCode);
        Bitmap bitmap = null;
        try
        {
            bitmap = YoutuFaceReflect.getInstance().FRGetBestImg();
        }
        catch (Exception e)
        {
            ThrowableExtension.printStackTrace(e);
            LogUtil.error(FaceLiveFragment.getLogTag(), "FRGetBestImg error:" + e.getMessage());
        }
        // A missing image replaces the code, message and reason set above with 41005, and the code
        // below still runs.
        if (bitmap == null)
        {
            LogUtil.error(FaceLiveFragment.getLogTag(), "light diff GetResultImage null");
            host.errorCode = "41005";
            host.errorMessage = "请勿晃动人脸，保持姿势";
            host.errorReason = "未取到最佳照片";
            com.webank.normal.thread.ThreadUtil.runOnUiThread(new LightDiffFailRunnable(this));
        }
        else
        {
            LogUtil.debug(FaceLiveFragment.getLogTag(), "light diff GetResultImage success");
            FaceLiveFragment.setBestImage(host, bitmap);
        }
        // Only these five codes still go on to upload with the data. Every other code posts
        // UploadFailRunnable, so an unlisted code with no best image posts both
        // LightDiffFailRunnable and UploadFailRunnable.
        if (errorCode == -1490 || errorCode == -1492 || errorCode == -1497 || errorCode == -1498 || errorCode == -1450)
        {
            // Here prepareUpload runs before uploadData is set, while onUpload sets the data
            // first.
            FaceLiveFragment.prepareUpload(host);
            host.uploadData = data;
            if (FaceLiveFragment.isUploadReady(host))
            {
                LogUtil.debug(FaceLiveFragment.getLogTag(), "onUpload end go to upload");
                host.faceVerifyStatus.setStatus(FaceVerifyStatus.Status.UPLOAD);
            }
        }
        else
        {
            com.webank.normal.thread.ThreadUtil.runOnUiThread(new UploadFailRunnable(this));
        }
        // Refresh runs on the calling thread, while the failure tasks above are posted to the UI
        // thread.
        host.refreshState();
        host.refreshViews();
    }


    public final void onUpload(String data, DataPack dataPack)
    {
        // The statistics record "0" on this path, where onError records the numeric code.
        VerifyStatistics.getInstance().youtuErrorCode = "0";
        host.uploadData = data;
        VerifyStatistics stats = VerifyStatistics.getInstance();
        // The data must not be null, since its length is read directly.
        int length = host.uploadData.length();
        stats.dataLength = length;
        FaceLiveFragment.prepareUpload(host);

        Bitmap bitmap = null;
        try
        {
            bitmap = YoutuFaceReflect.getInstance().FRGetBestImg();
        }
        catch (Exception e)
        {
            ThrowableExtension.printStackTrace(e);
            LogUtil.error(FaceLiveFragment.getLogTag(), "FRGetBestImg error:" + e.getMessage());
        }
        if (bitmap == null)
        {
            LogUtil.error(FaceLiveFragment.getLogTag(), "light diff GetResultImage null");
            host.errorCode = "41005";
            host.errorMessage = "请勿晃动人脸，保持姿势";
            host.errorReason = "未取到最佳照片";
            com.webank.normal.thread.ThreadUtil.runOnUiThread(new BestImageFailRunnable(this));
        }
        else
        {
            LogUtil.debug(FaceLiveFragment.getLogTag(), "light diff GetResultImage success");
            FaceLiveFragment.setBestImage(host, bitmap);
        }
        VerifyStatistics resultStats = VerifyStatistics.getInstance();
        long resultTime = System.currentTimeMillis();
        resultStats.youtuResultTime = resultTime;
        // The same readiness check also runs in MaskStateListener at the end of the mask, so
        // either one can set the UPLOAD status.
        if (FaceLiveFragment.isUploadReady(host))
        {
            LogUtil.debug(FaceLiveFragment.getLogTag(), "onUpload end go to upload");
            host.faceVerifyStatus.setStatus(FaceVerifyStatus.Status.UPLOAD);
        }
        host.refreshState();
        host.refreshViews();
    }
}
