/*
 * Routes debug and error log calls through a replaceable ResourceResolver delegate whose default
 * writes to android.util.Log.
 */
package com.velbeno.plugin.magicemoji.media;

import android.util.Log;

import com.velbeno.gifshow.magicemoji.resource.ResourceResolver;

public final class Logger {
    private static ResourceResolver delegate;
    private static ResourceResolver defaultLogger = new ResourceResolver() {
        @Override
        public final int resolve(int what, String file, String func) {
            return Log.println(what, file, func);
        }
    };

    static {
        delegate = defaultLogger;
    }

    public static int debug(String file, String func) {
        // 3 and 6 are Log.DEBUG and Log.ERROR; the result is whatever the delegate returns, which
        // for the default is the byte count from Log.println.
        return delegate.resolve(3, file, func);
    }

    public static int error(String file, String func) {
        return delegate.resolve(6, file, func);
    }
}
