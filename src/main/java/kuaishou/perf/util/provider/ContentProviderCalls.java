/*
 * Calls a content provider method and returns its result Bundle, or null when the call can't be
 * made.
 */
package kuaishou.perf.util.provider;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class ContentProviderCalls {

    public static Bundle call2(Context context, Uri uri, String method, final String arg,
                               final Bundle extras) {
        Bundle result = null;
        // Before Jelly Bean MR1 the resolver call is used directly, with no retry or null
        // handling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return context.getContentResolver().call(uri, method, arg, extras);
        } else {
            ContentProviderClient cpc = acquireClient(context, uri);
            if (cpc == null) {
                // Up to six retries spaced 100 ms apart, so at worst seven attempts and about 600
                // ms of sleep on the calling thread.
                for (int i = 0; i < 6 && cpc == null; i++) {
                    SystemClock.sleep(100L);
                    cpc = acquireClient(context, uri);
                }
            }
            try {
                return cpc.call(method, arg, extras);
            } catch (RemoteException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (NullPointerException metaKillException) {
                ThrowableExtension.printStackTrace(metaKillException);
            } finally {
                releaseClient(cpc);
            }
            return result;
        }
    }

    private static ContentProviderClient acquireClient(Context context, Uri uri) {
        ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
        return client;
    }

    private static void releaseClient(ContentProviderClient client) {
        try {
            if (client != null) {
                // Android N added close; earlier versions use release, and any error from either
                // is swallowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
