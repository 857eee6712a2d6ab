/*
 * Each override formats the message with String.format and logs it, then logs the throwable's
 * stack trace as a second entry at the same level.
 */
package com.webank.facelight.ui.preview;

import android.util.Log;

/**
 * Routes each WeCamera log level to the same level of LogUtil.
 */
final class VerifyLogAdapter extends com.webank.mbank.wecamera.log.Logger.AbstractPrinter
{
    final FaceLiveFragment host;


    VerifyLogAdapter(FaceLiveFragment host)
    {
        this.host = host;
    }


    @Override
    public final void verbose(String tag, Throwable tr, String format, Object... args)
    {
        // If the format and its arguments do not match, String.format throws and neither entry is
        // written.
        com.webank.normal.tools.LogUtil.verbose(tag, String.format(format, args));
        // Log.getStackTraceString returns an empty string for a null throwable, so a call without
        // one still writes a second, empty entry.
        com.webank.normal.tools.LogUtil.verbose(tag, Log.getStackTraceString(tr));
    }


    @Override
    public final void debug(String tag, Throwable tr, String format, Object... args)
    {
        com.webank.normal.tools.LogUtil.debug(tag, String.format(format, args));
        com.webank.normal.tools.LogUtil.debug(tag, Log.getStackTraceString(tr));
    }


    @Override
    public final void info(String tag, Throwable tr, String format, Object... args)
    {
        com.webank.normal.tools.LogUtil.info(tag, String.format(format, args));
        com.webank.normal.tools.LogUtil.info(tag, Log.getStackTraceString(tr));
    }


    @Override
    public final void warn(String tag, Throwable tr, String format, Object... args)
    {
        com.webank.normal.tools.LogUtil.warn(tag, String.format(format, args));
        com.webank.normal.tools.LogUtil.warn(tag, Log.getStackTraceString(tr));
    }


    @Override
    public final void error(String tag, Throwable tr, String format, Object... args)
    {
        com.webank.normal.tools.LogUtil.error(tag, String.format(format, args));
        com.webank.normal.tools.LogUtil.error(tag, Log.getStackTraceString(tr));
    }
}
