/*
 * Reads fixed-length chunks from a byte stream, compares arrays by content, and writes and reads
 * byte arrays in a Parcel behind a length prefix in which -1 stands for null.
 */
package com.kwai.chat.kwailink.util;

import android.os.Parcel;

import java.io.ByteArrayInputStream;

public final class ParcelUtils {

    public static byte[] readBytes(ByteArrayInputStream input, int len) {
        byte[] bytes = new byte[len];
        // If the stream has fewer than len bytes left, the rest of the array stays zero, since the
        // count that read returns is not checked.
        input.read(bytes, 0, bytes.length);
        return bytes;
    }

    public static boolean bytesEqual(byte[] one, byte[] two) {
        if (one.length != two.length) {
            return false;
        }
        for (int i = 0; i < two.length; i++) {
            if (one[i] != two[i]) {
                return false;
            }
        }
        return true;
    }

    public static void writeBytesToParcel(Parcel out, byte[] bytes) {
        if (bytes == null) {
            out.writeInt(-1);
        } else {
            out.writeInt(bytes.length);
            out.writeByteArray(bytes);
        }
    }

    public static byte[] readBytesFromParcel(Parcel in) {
        int len = in.readInt();
        byte[] bytes = null;
        // A length of 0 gives an empty array, not null; this must read from the same position in
        // the parcel where writeBytesToParcel wrote.
        if (len >= 0) {
            bytes = new byte[len];
            in.readByteArray(bytes);
        }
        return bytes;
    }
}
