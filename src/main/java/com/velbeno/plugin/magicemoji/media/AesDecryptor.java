/*
 * Decrypts a byte array with AES in CBC mode with PKCS5 padding and decodes the plaintext as UTF-8
 * text. The public decrypt entry passes fixed key and IV arrays to the private worker, and a
 * failure at any step ends as a null return rather than an exception.
 */
package com.velbeno.plugin.magicemoji.media;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class AesDecryptor {
    public static final byte[] emptyBytes = new byte[0];
    public static final byte[] key = new byte[0];
    public static final byte[] iv = new byte[]{(byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0,(byte) 0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0};

    public static String decrypt(byte[] src) {
        String ret = null;
        try {
            ret = decryptAes(src, emptyBytes, iv);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return ret;
    }

    private static String decryptAes(byte[] src, byte[] keyBytes, byte[] ivecBytes) {
        String ret;
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            byte[] bytes = src;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE; doFinal strips the PKCS5 padding, and a padding or
            // key error thrown here is caught below and turns into null.
            cipher.init(2, key, new IvParameterSpec(ivecBytes));
            ret = new String(cipher.doFinal(bytes), "utf-8");
        } catch (Exception e) {
            new StringBuilder("decrpyt error:").append(e.getMessage());
            ret = null;
        }
        return ret;
    }
}
