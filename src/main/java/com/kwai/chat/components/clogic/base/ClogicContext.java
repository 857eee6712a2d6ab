package com.kwai.chat.components.clogic.base;

import android.content.Context;

/**
 * The application context the chat components use where no context is passed in; set once when
 * the message plugin starts.
 */
public final class ClogicContext {
    private static volatile Context sContext;

    private ClogicContext() {
    }

    public static void init(Context context) {
        sContext = context == null ? null
                : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }
}
