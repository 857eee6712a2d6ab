/*
 * Converts a Serializable object to text and back with Java serialization, writing each byte as
 * two letters so the result fits in a string preference. A null object gives "", and null or ""
 * text gives null, so an absent value survives the round trip. Any failure, including malformed
 * text, is rethrown as an IOException with the cause attached.
 */
package com.kwai.livepartner.live.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class SerializationUtils {
    public static String serialize(Serializable obj) throws IOException {
        if (obj == null) {
            return "";
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            oos.close();
            return toHex(baos.toByteArray());
        } catch (Exception e) {
            throw new IOException("Serialization error: " + e.getMessage(), e);
        }
    }

    public static Object deserialize(final String s) throws IOException {
        if (s == null || s.length() == 0) {
            return null;
        }
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(fromHex(s));
            ObjectInputStream ois = new ObjectInputStream(bais);
            return ois.readObject();
        } catch (Exception e) {
            throw new IOException("Deserialization error: " + e.getMessage(), e);
        }
    }

    // Each byte becomes two characters 'a'..'p', high nibble first.
    private static String toHex(byte[] bytes) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buf.append((char) (((bytes[i] >> 4) & 0xF) + 'a'));
            buf.append((char) (((bytes[i]) & 0xF) + 'a'));
        }
        return buf.toString();
    }

    /**
     * Reverses toHex: each letter pair gives the high nibble, then the low one. Example: "dm"
     * gives 0x30 plus 12, which is 0x3C. Odd-length text makes the last charAt throw, and
     * deserialize turns that into an IOException.
     */
    private static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            char c = hex.charAt(i);
            bytes[i / 2] = (byte) ((c - 'a') << 4);
            c = hex.charAt(i + 1);
            bytes[i / 2] += (c - 'a');
        }
        return bytes;
    }

}
