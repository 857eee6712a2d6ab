/*
 * Formats a 32-bit IPv4 address as dotted decimal, most significant byte first, with each byte
 * treated as unsigned.
 */
package com.kwai.chat.sdk.internal.session;

public final class IpAddressUtils {

    private static int unsignedShiftBytes(int value, int nBytes) {
        for (int i = nBytes % 4; i-- > 0; ) {
            value >>>= 8;
        }
        return value;
    }

    public static String toIpString(int ip) {
        return String.valueOf(unsignedShiftBytes(ip, 3) & 0xff) + '.' +
                (unsignedShiftBytes(ip, 2) & 0xff) + '.' +
                (unsignedShiftBytes(ip, 1) & 0xff) + '.' +
                (ip & 0xff);
    }
}
