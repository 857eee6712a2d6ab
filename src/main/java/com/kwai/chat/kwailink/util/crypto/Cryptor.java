/*
 * AES encryption in CBC mode with PKCS5 padding. encrypt produces a fresh random 16-byte IV
 * followed by the cipher text, and decrypt expects exactly that layout. Any failure in either
 * direction is logged and returns null instead of throwing.
 */
package com.kwai.chat.kwailink.util.crypto;

import com.kwai.chat.kwailink.debug.FileLogger;
import com.kwai.chat.kwailink.util.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class Cryptor
{
    /**
     * 16 bytes is the AES block size. setSeed adds the UUID text to SecureRandom's own seed rather
     * than replacing it.
     */
    private static byte[] randomIv() {
        final SecureRandom secureRandom = new SecureRandom();
        try {
            secureRandom.setSeed(UUID.randomUUID().toString().getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException ex) {
            FileLogger.error("Cryptor", ex);
        }
        final byte[] iv = new byte[16];
        secureRandom.nextBytes(iv);
        return iv;
    }
    
    // input layout: 16-byte IV followed by the cipher text
    public static byte[] decrypt(final byte[] data, final byte[] key) {
        byte[] result;
        // Input no longer than the IV is rejected. For example, 16 bytes gives null, and 32 bytes
        // leaves a 16-byte cipher text.
        if (key == null || data.length <= 16) {
            result = null;
        }
        else {
            try {
                final byte[] iv = new byte[16];
                final byte[] cipherText = new byte[data.length - 16];
                System.arraycopy(data, 0, iv, 0, 16);
                System.arraycopy(data, 16, cipherText, 0, data.length - 16);
                // The key must be 16, 24 or 32 bytes. Any other length makes init throw, which the
                // catch turns into null.
                final SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
                final Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // Mode 2 is Cipher.DECRYPT_MODE.
                instance.init(2, secretKeySpec, new IvParameterSpec(iv));
                // update may return null or only part of the output, and doFinal returns the rest
                // with the padding removed. Both parts are joined below.
                final byte[] update = instance.update(cipherText, 0, cipherText.length);
                final byte[] doFinal = instance.doFinal();
                int updateLength;
                if (update == null) {
                    updateLength = 0;
                }
                else {
                    updateLength = update.length;
                }
                int finalLength;
                if (doFinal == null) {
                    finalLength = 0;
                }
                else {
                    finalLength = doFinal.length;
                }
                final int totalLength = updateLength + finalLength;
                // An empty plain text decrypts to null rather than to an empty array.
                if (totalLength <= 0) {
                    return null;
                }
                final byte[] plainText = new byte[totalLength];
                int offset = 0;
                if (update != null) {
                    System.arraycopy(update, 0, plainText, 0, update.length);
                    offset = update.length;
                }
                if (doFinal != null) {
                    System.arraycopy(doFinal, 0, plainText, offset, doFinal.length);
                }
                return plainText;
            }
            catch (Exception ex) {
                // A wrong key or corrupted input usually fails the padding check in doFinal and
                // ends here.
                FileLogger.error("Cryptor", "decrypt Exception " + ex);
                return null;
            }
        }
        return result;
    }
    
    /**
     * Mode 1 below is ENCRYPT_MODE. The output is 16 + 16 × ceil((n + 1) / 16) bytes. For example,
     * 20 bytes of data pad to 32 bytes of cipher text, giving 48 in total. A null key makes
     * SecretKeySpec throw, and the result is null.
     */
    public static byte[] encrypt(final byte[] data, final byte[] key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            final Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            final byte[] randomIv = randomIv();
            instance.init(1, secretKeySpec, new IvParameterSpec(randomIv));
            return ByteUtils.concatBytes(randomIv, instance.doFinal(data));
        }
        catch (Exception ex) {
            FileLogger.error("Cryptor", "encrypt Exception " + ex);
            return null;
        }
    }
}
