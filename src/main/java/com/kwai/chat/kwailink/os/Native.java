/*
 * Loads a bundled native library through ReLinker and defines the unchecked exception type for
 * native failures. Loading reports success as a boolean instead of throwing.
 */
package com.kwai.chat.kwailink.os;

import android.content.Context;

import com.getkeepsafe.relinker.ReLinker;
import com.kwai.chat.kwailink.debug.log.SdkLog;

public final class Native
{
    /**
     * Returns true only when ReLinker.loadLibrary returns normally. UnsatisfiedLinkError matches
     * the first catch even though it is an Error. Every other Exception or Error is logged and
     * turned into false.
     */
    public static boolean loadLibrary(final Context context, final String str) {
        new StringBuilder("lib").append(str).append(".so");
        try {
            SdkLog.debug("NativeLibraryLoader", "try to relinker load library: " + str);
            ReLinker.loadLibrary(context, str);
            return true;
        }
        catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            SdkLog.error("NativeLibraryLoader", "cannot relinker load library:" + str, unsatisfiedLinkError);
            return false;
        }
        catch (Exception ex) {
            SdkLog.error("NativeLibraryLoader", "cannot relinker load library:" + str, ex);
            return false;
        }
        catch (Error error) {
            SdkLog.error("NativeLibraryLoader", "cannot relinker load library:" + str, error);
            return false;
        }
    }
    
    /**
     * Unchecked, so methods that throw it need not declare it.
     */
    public static class NativeException extends RuntimeException
    {
        private static final long serialVersionUID = 411247780482311098L;
        
        public NativeException() {
        }
        
        public NativeException(final String s) {
            super(s);
        }
        
        public NativeException(final String s, final Throwable t) {
            super(s, t);
        }
    }
}
