package com.kuaishou.common.codec;

/**
 * The fixed bytes that open every frame of the live long connection, after its one-byte version.
 * A frame is: version (1), MAGIC, 8 reserved bytes, the body length as an int, then the body.
 */
public final class Preamble {
    public static final byte[] MAGIC = {(byte) 0xAB, (byte) 0xCD};

    /** version byte + magic + reserved bytes + length int */
    public static final int HEADER_LENGTH = 1 + MAGIC.length + 8 + 4;

    /** A body longer than this is taken for a broken frame, not waited for. */
    public static final int MAX_BODY_LENGTH = 4 * 1024 * 1024;

    private Preamble() {
    }
}
