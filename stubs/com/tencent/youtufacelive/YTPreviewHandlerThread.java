/*
 * Stand-in for the Youtu liveness SDK's frame thread (com.tencent.youtufacelive, not served by
 * any registry): takes preview frames on a thread of its own. Without an accepted licence it
 * reports LICENCE_ERROR to the upload listener as soon as it starts and checks no frame; with one
 * it would collect frameTarget frames and hand them over as the upload.
 */
package com.tencent.youtufacelive;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.youtuface.DataPack;
import com.tencent.youtulivecheck.YoutuLiveCheck;

public final class YTPreviewHandlerThread extends HandlerThread {
    public static final int LICENCE_ERROR = -1499;
    private final IUploadListener mUploadListener;
    private final ISetCameraParameterListener mCameraListener;
    private final int mFrameTarget;
    private Handler mHandler;
    private int mFrames;

    public YTPreviewHandlerThread(IUploadListener uploadListener, ISetCameraParameterListener cameraListener, int frameTarget) {
        super("YTPreviewHandlerThread");
        mUploadListener = uploadListener;
        mCameraListener = cameraListener;
        mFrameTarget = frameTarget;
    }

    @Override
    protected void onLooperPrepared() {
        mHandler = new Handler(getLooper());
        if (!YoutuLiveCheck.isLicensed()) {
            mUploadListener.onError(LICENCE_ERROR, "licence not accepted");
        }
    }

    public void pushFrame(final byte[] data, final int width, final int height) {
        Handler handler = mHandler;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleFrame(data, width, height);
            }
        });
    }

    private void handleFrame(byte[] data, int width, int height) {
        if (!YoutuLiveCheck.isLicensed()) {
            return;
        }
        mCameraListener.onSetMeteringAreas(new Rect(-300, -300, 300, 300), 0f, 0f, 0f);
        mFrames++;
        if (mFrames == mFrameTarget) {
            String pack = width + "x" + height + ":" + mFrames;
            mUploadListener.onUpload(pack, new DataPack(mFrames, pack));
        }
    }

    public interface IUploadListener {
        void onError(int errorCode, String data);

        void onUpload(String data, DataPack dataPack);
    }

    public interface ISetCameraParameterListener {
        void onNoFace();

        void onSetMeteringAreas(Rect rect, float left, float top, float size);
    }
}
