/*
 * Request body that streams a file in 2048-byte chunks. When a speed limit is configured and the
 * file is larger than maxLogSize, it sleeps after about every 500 KiB written.
 */
package com.kwai.chat.sdk.logreport.upload;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.logreport.config.LogReportConfig;
import com.kwai.chat.sdk.logreport.config.UploadSpeedLimit;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

final class SpeedLimitRequestBody extends RequestBody {

    final MediaType contentType;
    final File file;

    SpeedLimitRequestBody(MediaType contentType, File file) {
        this.contentType = contentType;
        this.file = file;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) {
        try (Source source = Okio.source(file)) {
            long total = 0;
            long read;
            Buffer buffer = new Buffer();
            long length = contentLength();
            while ((read = source.read(buffer, 2048L)) != -1) {
                sink.write(buffer, read);
                // total grows by 2048 for each chunk even when fewer bytes were read, so it counts
                // chunks rather than exact bytes.
                total += 2048L;
                // With 2048-byte chunks, total first exceeds 512000 at the 251st chunk (514048).
                // The writer then sleeps for getValue() milliseconds and restarts the count.
                if (LogReportConfig.getInstance().uploadRequest != null
                        && LogReportConfig.getInstance().uploadRequest.speedLimit != UploadSpeedLimit.NO_LIMIT
                        && length > LogReportConfig.getInstance().maxLogSize && total > 500L * 1024) {
                    Thread.currentThread().sleep(LogReportConfig.getInstance().uploadRequest.speedLimit.getValue());
                    total = 0;
                }
            }
        } catch (Exception e) {
            // Errors, including an interrupted sleep, are only logged.
            MyLog.error(e);
        }
    }
}
