package com.kwai.logger.upload;

import android.content.Context;

import com.kwai.logger.UploadCallback;
import com.kwai.logger.utils.PrefUtils;

import java.io.File;

/**
 * Ends an upload: passes the outcome on, deletes the zip and frees the upload flag; a success
 * also clears the "upload still needed" mark.
 */
public final class LogUploadCallback implements UploadCallback {
    private final UploadCallback mCallback;
    private final Context mContext;
    private final File mZipFile;

    public LogUploadCallback(UploadCallback callback, Context context, File zipFile) {
        mCallback = callback;
        mContext = context;
        mZipFile = zipFile;
    }

    @Override
    public void onUploadProgress(long total, long uploadedSize) {
        mCallback.onUploadProgress(total, uploadedSize);
    }

    @Override
    public void onUploadFailure(int errCode, String errMsg) {
        finish();
        mCallback.onUploadFailure(errCode, errMsg);
    }

    @Override
    public void onUploadSuccess() {
        finish();
        PrefUtils.putInt(mContext, "KEY_NEED_UPLOAD_LOG", 0);
        mCallback.onUploadSuccess();
    }

    private void finish() {
        mZipFile.delete();
        UploadSettings.getInstance().uploading = false;
    }
}
