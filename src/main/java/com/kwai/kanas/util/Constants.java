package com.kwai.kanas.util;

import java.nio.charset.Charset;

/**
 * Constants of the SDK's helpers.
 */
final class Constants {
    /** System files such as /proc/meminfo are read as UTF-8. */
    static final Charset CHARSET = Charset.forName("UTF-8");

    private Constants() {
    }
}
