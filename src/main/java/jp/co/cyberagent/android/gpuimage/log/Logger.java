/*
 * Sends every print call to activeSink. That sink starts as one that writes the message at debug
 * level through Android's Log and returns the result of that call.
 */
package jp.co.cyberagent.android.gpuimage.log;

import android.util.Log;

public final class Logger {

    private static LogSink defaultSink = new LogSink() {
        @Override
        public final int println(String tag, String msg) {
            return Log.println(Log.DEBUG, tag, msg);
        }
    };

    private static LogSink activeSink = defaultSink;

    public static int print(String tag, String msg) {
        return activeSink.println(tag, msg);
    }
}
