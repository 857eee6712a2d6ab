/*
 * Encrypts byte arrays with AES in CBC mode and turns byte arrays into lowercase hexadecimal
 * strings. encryptAes builds a new cipher on each call, so no state is kept between calls.
 * toHexDigest feeds a message digest into toHexString, which maps nibbles to characters through
 * HEX_DIGITS.
 */
package com.kwai.kanas.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
    /**
     * Index i holds the lowercase character for nibble value i, so index 10 gives 'a' and index 15
     * gives 'f'.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * AES加密
     *
     * @param content 加密的字节数组
     * @param key     加密的密钥
     * @param iv      向量
     */
    public static byte[] encryptAes(byte[] content, byte[] key, String iv) {
        // 生成加密秘钥
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");

        // The key must be 16, 24 or 32 bytes for AES, and the IV must encode to exactly 16 UTF-8
        // bytes, or init throws one of the caught exceptions. PKCS5 padding adds 1 to 16 bytes, so
        // a 20-byte input encrypts to 32 bytes and a 16-byte input also encrypts to 32.
        try {
            // 加密算法的生成
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // 加密算法的初始化，参数依次是：加密模式，使用的密钥，初始化向量
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv.getBytes("utf-8")));
            // 加密
            content = cipher.doFinal(content);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | UnsupportedEncodingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        // When any caught exception occurs, content is never reassigned, so the caller gets back
        // the same bytes it passed in.
        return content;
    }

    /**
     * 计算byte[]的摘要并输出hex结果
     */
    public static String toHexDigest(byte[] bytes) {
        String result = null;
        try {
            // Null or empty input returns null without touching any digest.
            if (bytes == null || bytes.length == 0) {
                return result;
            }
            MessageDigest messageDigest = MessageDigest.getInstance("");
            if (messageDigest != null) {
                messageDigest.update(bytes);
                byte[] digest = messageDigest.digest();
                if (digest != null && digest.length > 0) {
                    result = toHexString(digest, 0, digest.length);
                }
            }
        } catch (Exception e) {
            // 不处理
        }
        // Any exception raised in the try is swallowed and leaves result null, so callers must
        // treat null as having no digest.
        return result;
    }

    /**
     * 输出byte[].16进制字符串
     *
     * @param bytes  目标byte[]。
     * @param offset byte[]的开始位置。
     * @param length 转换的长度。
     */
    private static String toHexString(byte[] bytes, int offset, int length) {
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }

        // Only the upper end is checked: offset 2 with length 3 on a 5-byte array passes, while
        // length 4 throws.
        if (length + offset > bytes.length) {
            throw new IndexOutOfBoundsException();
        }

        // Each byte becomes exactly two characters, so the buffer is twice the length.
        char[] buf = new char[length * 2];

        int bufIndex = 0;
        for (int i = offset; i < offset + length; i++) {
            byte b = bytes[i];

            // The byte is sign-extended to int before the shift, and masking with 0x0F keeps only
            // the high nibble, so byte -1 (0xFF) gives 'f' here and 'f' again below, producing
            // "ff", while 0x0A produces "0a".
            buf[bufIndex++] = HEX_DIGITS[(b >>> 4) & 0x0F];
            buf[bufIndex++] = HEX_DIGITS[b & 0x0F];
        }

        return new String(buf, 0, bufIndex);
    }
}
