/*
 * Keeps the live check's current status so other code can read it. Each change also calls the
 * matching StatusListener step synchronously on the thread that calls setStatus, so a listener
 * that calls setStatus again nests inside the first call.
 */
package com.webank.facelight.ui;

/**
 * The live check's state machine: setStatus records the new status and calls the listener's step
 * for it (branch numbers from FaceVerifyStatusSwitchMap).
 */
public final class FaceVerifyStatus {
    private final StatusListener mListener;
    /**
     * volatile, so getStatus on another thread sees the latest value; it is null until the first
     * setStatus.
     */
    private volatile Status mStatus;

    public FaceVerifyStatus(StatusListener listener) {
        mListener = listener;
    }

    public final Status getStatus() {
        return mStatus;
    }

    public final void setStatus(Status status) {
        mStatus = status;
        // The status is stored before the lookup, so a null status throws here without clearing
        // the stored value. A status whose mapped number falls outside 1..8 is stored but calls no
        // listener step.
        switch (FaceVerifyStatusSwitchMap.STATUS_INDEX[status.ordinal()]) {
            case 1:
                mListener.onPreview();
                break;
            case 2:
                mListener.onFindFace();
                break;
            case 3:
                mListener.onLivePrepare();
                break;
            case 4:
                mListener.onFaceLive();
                break;
            case 5:
                mListener.onUpload();
                break;
            case 6:
                mListener.onOutOfTime();
                break;
            case 7:
                mListener.onError();
                break;
            case 8:
                mListener.onFinished();
                break;
            default:
                break;
        }
    }

    public enum Status {
        PREVIEW, FINDFACE, LIVEPREPARE, FACELIVE, UPLOAD, OUTOFTIME, ERROR, FINISHED
    }

    /** How liveness is checked; this SDK build checks by coloured light reflection. */
    public enum Mode {
        REFLECTION
    }

    public interface StatusListener {
        void onPreview();

        void onFindFace();

        void onLivePrepare();

        void onFaceLive();

        void onUpload();

        void onOutOfTime();

        void onError();

        void onFinished();
    }
}
