/*
 * Handles each camera preview frame by passing it to the fragment first. While the recorder is
 * recording and the autoFocus config flag is set, it also encodes the frame with the recorder's
 * MediaCodec. The NV21 data is converted into the encoder's color layout and queued as input. The
 * output chunks ready at that moment are drained and appended to the output file, with the saved
 * codec header placed before each key frame. Last, the frame is handed to a background thread for
 * processFrame, whether or not encoding ran or failed.
 */
package com.webank.facelight.ui.preview;

import android.media.MediaCodec;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.webank.facelight.config.local.LocalConfig;
import com.webank.facelight.tools.VerifyStatistics;
import com.webank.mbank.wecamera.preview.FrameMetadata;
import com.webank.mbank.wecamera.preview.PreviewFrame;
import com.webank.normal.thread.ThreadUtil;
import com.webank.normal.tools.LogUtil;
import com.webank.record.LiveConfigTypes;
import com.webank.record.VideoRecorder;
import com.webank.record.WeWrapMp4Jni;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;

final class PreviewFrameCallback implements FrameMetadata {
    final FaceLiveFragment fragment;

    PreviewFrameCallback(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPreviewFrame(PreviewFrame frame) {
        // The fragment sees the frame before any encoding work, so a slow encode cannot delay it.
        FaceLiveFragment.onPreviewFrame(fragment, frame);
        VideoRecorder recorder = VideoRecorder.getInstance();
        byte[] data = frame.data;
        // Encoding runs only when both flags are true, and the flag is checked again on every
        // frame.
        if (LocalConfig.getInstance().autoFocus && recorder.isRecording) {
            LiveConfigTypes encoder = recorder.encoder;
            // The buffer arrays are fetched before dequeueing, because the indexes that MediaCodec
            // returns point into these arrays.
            ByteBuffer[] inputBuffers = encoder.mediaCodec.getInputBuffers();
            ByteBuffer[] outputBuffers = encoder.mediaCodec.getOutputBuffers();
            try {
                // The timeout is in microseconds, so this waits up to 5 seconds for a free input
                // buffer. A negative index means none became free.
                int dequeueInputBuffer = encoder.mediaCodec.dequeueInputBuffer(5000000L);
                if (dequeueInputBuffer >= 0) {
                    inputBuffers[dequeueInputBuffer].clear();
                    WeWrapMp4Jni wrapper = encoder.mp4Jni;
                    byte[] frameBuffer = encoder.yuvBuffer;
                    int width = encoder.width;
                    int height = encoder.height;
                    int format = encoder.colorFormat;
                    int stride = encoder.stride;
                    byte[] planeI = encoder.uPlane;
                    byte[] planeJ = encoder.vPlane;
                    // Formats 19 and 20 get an I420 (planar) conversion, and formats 21, 39 and
                    // 2130706688 get an NV12 conversion. For any other format nothing is
                    // converted, and yuvBuffer keeps its earlier contents.
                    switch (format) {
                        case 19:
                        case 20: {
                            long currentTimeMillis = System.currentTimeMillis();
                            wrapper.NV21ToI420(data, frameBuffer, width, height, stride, planeI, planeJ);
                            long currentTimeMillis1 = System.currentTimeMillis();
                            LogUtil.error(WeWrapMp4Jni.TAG, "We NV21ToI420 time=" + (currentTimeMillis1 - currentTimeMillis));
                            break;
                        }
                        case 21:
                        case 39:
                        case 2130706688: {
                            long currentTimeMillis = System.currentTimeMillis();
                            wrapper.NV21ToNV12(data, frameBuffer, width, height, stride, planeI, planeJ);
                            long currentTimeMillis1 = System.currentTimeMillis();
                            LogUtil.error(WeWrapMp4Jni.TAG, "We NV21ToNV12 time=" + (currentTimeMillis1 - currentTimeMillis));
                            break;
                        }
                        default:
                            break;
                    }
                    // After put, the buffer position equals yuvBuffer.length, and that position is
                    // passed as the input size on the next line.
                    inputBuffers[dequeueInputBuffer].put(encoder.yuvBuffer, 0, encoder.yuvBuffer.length);
                    // nanoTime divided by 1000 gives a presentation time in microseconds. For
                    // example, 12,000,000,000 ns becomes 12,000,000 µs.
                    encoder.mediaCodec.queueInputBuffer(dequeueInputBuffer, 0,
                            inputBuffers[dequeueInputBuffer].position(), System.nanoTime() / 1000, 0);
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    // The zero timeout polls without blocking. Output may not be ready yet, and
                    // then the loop below does not run at all.
                    int dequeueOutputBuffer = encoder.mediaCodec.dequeueOutputBuffer(info, 0L);
                    // Both counters rise once per queued input frame, not once per output chunk.
                    LiveConfigTypes.encodeCount++;
                    VerifyStatistics.getInstance().encodeFrameCount++;
                    LogUtil.debug("WeMediaCodec", "outputBufferIndex = " + dequeueOutputBuffer + " count =" + VerifyStatistics.getInstance().encodeFrameCount);
                    // The loop drains every output buffer that is ready now and stops at the first
                    // negative index.
                    for (; dequeueOutputBuffer >= 0; dequeueOutputBuffer = encoder.mediaCodec.dequeueOutputBuffer(info, 0L)) {
                        ByteBuffer outBuffer = outputBuffers[dequeueOutputBuffer];
                        // The copy is sized from info.size, which dequeueOutputBuffer filled in.
                        byte[] outData = new byte[info.size];
                        LogUtil.debug("WeMediaCodec", "onPreviewFrame outData.length=" + outData.length);
                        outBuffer.get(outData);
                        // NAL type 103 carries the codec header, which is prepended to every key frame (type 101)
                        if (outData[0] == 0 && outData[1] == 0 && outData[2] == 0 && outData[3] == 1
                                && outData[4] == 103) {
                            encoder.spsPps = outData;
                        } else if (outData[0] == 0 && outData[1] == 0 && outData[2] == 0 && outData[3] == 1
                                && outData[4] == 101) {
                            // The combined size is header plus frame. For example, a 20-byte
                            // header and a 3000-byte frame give 3020 bytes.
                            byte[] combined = new byte[encoder.spsPps.length + outData.length];
                            LogUtil.debug("WeMediaCodec", "onPreviewFrame iframeData.length=" + combined.length);
                            System.arraycopy(encoder.spsPps, 0, combined, 0, encoder.spsPps.length);
                            System.arraycopy(outData, 0, combined, encoder.spsPps.length, outData.length);
                            outData = combined;
                        }
                        int length = outData.length;
                        String path = encoder.outputPath;
                        // Integer division logs whole kilobytes, so 3020 bytes shows as 2.
                        LogUtil.error("videodata", "data len = " + length / 1024);
                        FileOutputStream outStream = null;
                        try {
                            // Append mode adds each chunk to the end of the file. The stream is
                            // opened and closed again for every chunk.
                            outStream = new FileOutputStream(path, true);
                            outStream.write(outData, 0, length);
                        } catch (FileNotFoundException ex) {
                            ThrowableExtension.printStackTrace(ex);
                        } catch (IOException ex) {
                            ThrowableExtension.printStackTrace(ex);
                        } finally {
                            if (outStream != null) {
                                try {
                                    outStream.flush();
                                    outStream.close();
                                } catch (IOException ex) {
                                    ThrowableExtension.printStackTrace(ex);
                                }
                            }
                        }
                        // Each drained buffer is given back to the codec without rendering, so the
                        // codec can reuse it.
                        encoder.mediaCodec.releaseOutputBuffer(dequeueOutputBuffer, false);
                    }
                } else {
                    LogUtil.error("WeMediaCodec", "No buffer available !");
                }
            } catch (Exception ex) {
                // Any exception from the encode step is turned into a stack trace string and
                // logged. It is not rethrown, so the frame still reaches processFrame.
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                ThrowableExtension.printStackTrace(ex, printWriter);
                String trace = stringWriter.toString();
                try {
                    stringWriter.close();
                    printWriter.close();
                } catch (Exception ex1) {
                    ThrowableExtension.printStackTrace(ex1);
                }
                LogUtil.error("WeMediaCodec", trace);
                ThrowableExtension.printStackTrace(ex);
            }
        }
        // This post runs after the encode attempt in every case, because the try/catch above stops
        // exceptions from escaping.
        ThreadUtil.runOnSubThread(new FrameRecordRunnable(this, frame));
    }
}
