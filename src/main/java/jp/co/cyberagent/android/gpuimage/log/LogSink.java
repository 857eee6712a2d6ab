/*
 * Output target for a tagged log message; println returns an int to the caller.
 */
package jp.co.cyberagent.android.gpuimage.log;

public interface LogSink {

    int println(String tag, String msg);
}
