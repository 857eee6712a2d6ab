package com.webank.facelight.ui.preview;

import android.util.Log;

/**
 * Routes each overridden method to a method of b: a to b, b to c, c to a, d to d, e to e.
 */
final class VerifyLogAdapter extends com.webank.mbank.wecamera.c.a.c
{
    final FaceLiveFragment host;


    VerifyLogAdapter(FaceLiveFragment host)
    {
        this.host = host;
    }


    @Override
    public final void a(String tag, Throwable tr, String format, Object... args)
    {
        // format must match args. A mismatch throws from String.format before anything is passed
        // on.
        com.webank.normal.tools.b.b(tag, String.format(format, args));
        // The stack trace goes as a second, separate call with the same tag. A null tr gives an
        // empty string.
        com.webank.normal.tools.b.b(tag, Log.getStackTraceString(tr));
    }


    @Override
    public final void b(String tag, Throwable tr, String format, Object... args)
    {
        com.webank.normal.tools.b.c(tag, String.format(format, args));
        com.webank.normal.tools.b.c(tag, Log.getStackTraceString(tr));
    }


    @Override
    public final void c(String tag, Throwable tr, String format, Object... args)
    {
        com.webank.normal.tools.b.a(tag, String.format(format, args));
        com.webank.normal.tools.b.a(tag, Log.getStackTraceString(tr));
    }


    @Override
    public final void d(String tag, Throwable tr, String format, Object... args)
    {
        com.webank.normal.tools.b.d(tag, String.format(format, args));
        com.webank.normal.tools.b.d(tag, Log.getStackTraceString(tr));
    }


    @Override
    public final void e(String tag, Throwable tr, String format, Object... args)
    {
        com.webank.normal.tools.b.e(tag, String.format(format, args));
        com.webank.normal.tools.b.e(tag, Log.getStackTraceString(tr));
    }
}
