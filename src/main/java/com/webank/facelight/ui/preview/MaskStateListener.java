/*
 * Receives state changes from the liveness preview mask and moves the fragment into the verify
 * stage. A change is ignored when the fragment has no activity or its activity is finishing;
 * otherwise the state is passed to the fragment, stored in maskState, and then given to the mask.
 * State 2, logged as STATE_END, stops recording where supported, starts the verify progress
 * animation sized from the head border, records timings and sets UPLOAD if the fragment is ready.
 * State 0 only records the live start time.
 */
package com.webank.facelight.ui.preview;

import android.view.View;
import com.kwai.android.gzone.R;
import com.tencent.youtufacelive.IYTMaskStateListener;
import com.webank.facelight.orientation.OrientationHolder;
import com.webank.facelight.tools.VerifyStatistics;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.component.ProgressAnimator;
import com.webank.facelight.ui.component.ProgressTimer;
import com.webank.normal.tools.LogUtil;

final class MaskStateListener implements IYTMaskStateListener
{
    final FaceLiveFragment host;


    MaskStateListener(FaceLiveFragment host)
    {
        this.host = host;
    }


    @Override
    public final void onStateChanged(int state)
    {
        if (host.getActivity() == null)
        {
            LogUtil.debug(FaceLiveFragment.getLogTag(), "mPreviewMask onStateChanged getActivity is null");
        }
        else if (host.getActivity().isFinishing())
        {
            LogUtil.debug(FaceLiveFragment.getLogTag(), "mPreviewMask onStateChanged Activity is finishing!");
        }
        else
        {
            LogUtil.error(FaceLiveFragment.getLogTag(), "onStateChanged state=" + state);
            FaceLiveFragment.updateMaskState(host, state);
            // Written after updateMaskState is called, so during that call the field still holds
            // the previous state.
            host.maskState = state;
            if (host.previewMask != null)
            {
                host.previewMask.setState(state);
                if (state == 2)
                {
                    LogUtil.debug(FaceLiveFragment.getLogTag(), "IYTMaskStateListener.STATE_END!");
                    if (OrientationHolder.InstanceHolder.getInstance().supportsSdk16)
                    {
                        com.webank.record.VideoRecorder.getInstance().stopRecord();
                    }
                    // Without a handler the whole end sequence is skipped, including the progress
                    // animation and the move to upload.
                    if (host.handler != null)
                    {
                        host.handler.sendEmptyMessage(2);
                        FaceLiveFragment.onMaskEnd(host);
                        VerifyStatistics stats = VerifyStatistics.getInstance();
                        long currentTimeMillis = System.currentTimeMillis();
                        stats.verifyStartTime = currentTimeMillis;
                        host.tipText.setText(R.string.wbcf_verify);
                        FaceLiveFragment.prepareVerifyUi(host);
                        host.previewLayout.progressAnimator.setVisibility(View.VISIBLE);
                        float top = host.previewLayout.getHeadBorderRect().top;
                        float bottom = host.previewLayout.getHeadBorderRect().bottom;
                        float height = (float) host.previewLayout.getHeight();
                        // The animation starts from the space below the head border and ends at
                        // the border's height: with top 200, bottom 800 and a 1200-pixel layout,
                        // init is 400 and end is 600.
                        float initHeight = height - bottom;
                        float endHeight = bottom - top;
                        LogUtil.debug(FaceLiveFragment.getLogTag(), "top=" + top + ";bottom=" + bottom + ";height=" + height + ";init=" + initHeight + ";end =" + endHeight);
                        host.previewLayout.progressAnimator.setInitHeight(initHeight);
                        host.previewLayout.progressAnimator.setEndHeight(endHeight);
                        ProgressAnimator progressAnimator = host.previewLayout.progressAnimator;
                        // Progress returns to 0 and a new timer replaces the previous one before
                        // starting.
                        progressAnimator.progress = 0.0F;
                        progressAnimator.progressTimer = new ProgressTimer(progressAnimator, 5000L, 0.6F, 5000);
                        progressAnimator.progressTimer.start();
                        VerifyStatistics progressStats = VerifyStatistics.getInstance();
                        long progressStartTime = System.currentTimeMillis();
                        progressStats.progressStartTime = progressStartTime;
                        // UploadResultListener runs the same readiness check when its data
                        // arrives, so the UPLOAD status can be set from either path.
                        if (FaceLiveFragment.isUploadReady(host))
                        {
                            LogUtil.debug(FaceLiveFragment.getLogTag(), "face live end go to upload");
                            host.faceVerifyStatus.setStatus(FaceVerifyStatus.Status.UPLOAD);
                        }
                    }
                }
                else if (state == 0)
                {
                    VerifyStatistics startStats = VerifyStatistics.getInstance();
                    long liveStartTime = System.currentTimeMillis();
                    startStats.liveStartTime = liveStartTime;
                }
            }
        }
    }
}
