/*
 * Formats an int as a dotted IPv4 string, taking the lowest byte first, so 0x0100007F gives
 * 127.0.0.1.
 */
package com.kwai.chat.kwailink.util;

/**
 * ip 解析相关
 */
public final class IpUtils {

    public static String intToIpString(int i) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(((i) & 0xff)).append(".");
        buffer.append((i >> 8) & 0xff).append(".");
        buffer.append((i >> 16) & 0xff).append(".");
        buffer.append(((i >> 24) & 0xff));
        return buffer.toString();
    }

}
