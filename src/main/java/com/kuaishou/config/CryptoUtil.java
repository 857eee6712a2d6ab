/*
 * Static helpers that build and protect a device report: a hashed device fingerprint, a protobuf
 * payload filled from a string map, AES-CBC encryption and a salted SHA-1 signature. Key, IV and
 * salt are held as index arrays into a fixed alphabet and decoded on each call. Encryption and
 * signing compute one candidate per variant of the key or salt, starting at a time-based offset,
 * and return the candidate whose key or salt has a fixed CRC32. The result lists are static and
 * cleared at the start of each call, so these two methods must not run concurrently.
 */
package com.kuaishou.config;

import android.util.Base64;

import com.kuaishou.config.core.DeviceIdProvider;
import com.kuaishou.config.core.ErrorLogger;
import com.kuaishou.config.core.StringHasher;
import com.kuaishou.config.core.device.probe.DeviceProbe;
import com.kuaishou.config.core.device.transport.StringEncoder;
import com.kuaishou.protocol.client.device.report.nano.DeviceInfoProto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil {
    /**
     * Alphabet indices decoded into the IV; AES-CBC requires it to be 16 bytes.
     */
    private static final int[] ivIndexTable = new int[0];
    /**
     * Alphabet indices for the AES key; its length is also the number of candidate ciphertexts.
     */
    private static final int[] aesKeyTable = new int[0];
    /**
     * Alphabet indices for the SHA-1 salt; its length is the number of candidate digests.
     */
    private static final int[] shaSaltTable = new int[0];
    private static final int[] fallbackTable = new int[0];
    private static final String fallbackString = null;
    /**
     * Candidate ciphertexts from the latest aesEncrypt call.
     */
    private static ArrayList<byte[]> aesResults = new ArrayList();
    /**
     * Candidate Base64 digests from the latest sha1Sign call.
     */
    private static ArrayList<String> shaResults = new ArrayList();

    /**
     * Returns key with the char at index shift replaced by (code + shift) mod 128. The code goes
     * through its decimal string and Byte.parseByte, so a code above 127 throws
     * NumberFormatException, and shift must be below the key length. Example: key "abc", shift 1:
     * 'b' is 98, 98 + 1 = 99, giving "acc".
     */
    private static String shiftChar(String key, int shift) {
        char[] chs = key.toCharArray();
        chs[shift] = (char) ((Byte.parseByte((int) chs[shift] + "") + shift) % 128);
        return String.valueOf(chs);
    }

    /**
     * Maps each index to a char of the 69-character alphabet, so {0, 26, 52} gives "Aa0"; an index
     * outside 0 to 68 throws.
     */
    private static String decodeAlphabet(int[] value) {
        StringBuilder decodeStringBuilder = new StringBuilder();
        String encodeAbc = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=:#@!";
        for (int index : value) {
            decodeStringBuilder.append(encodeAbc.charAt(index));
        }
        return decodeStringBuilder.toString();
    }

    /**
     * Fills the 86 attribute fields of a DeviceInfo message from map lookups, each passed through
     * StringEncoder.encode; a missing key hands null to encode.
     */
    public static DeviceInfoProto.DeviceInfo buildPayload(Map<String, String> map) {
        DeviceInfoProto.DeviceInfo payload = new DeviceInfoProto.DeviceInfo();
        payload.attribute1 = StringEncoder.encode((String) map.get(""));
        payload.attribute2 = StringEncoder.encode((String) map.get(""));
        payload.attribute3 = StringEncoder.encode((String) map.get(""));
        payload.attribute4 = StringEncoder.encode((String) map.get(""));
        payload.attribute5 = StringEncoder.encode((String) map.get(""));
        payload.attribute6 = StringEncoder.encode((String) map.get(""));
        payload.attribute7 = StringEncoder.encode((String) map.get(""));
        payload.attribute8 = StringEncoder.encode((String) map.get(""));
        payload.attribute9 = StringEncoder.encode((String) map.get(""));
        payload.attribute10 = StringEncoder.encode((String) map.get(""));
        payload.attribute11 = StringEncoder.encode((String) map.get(""));
        payload.attribute12 = StringEncoder.encode((String) map.get(""));
        payload.attribute13 = StringEncoder.encode((String) map.get(""));
        payload.attribute14 = StringEncoder.encode((String) map.get(""));
        payload.attribute15 = StringEncoder.encode((String) map.get(""));
        payload.attribute16 = StringEncoder.encode((String) map.get(""));
        payload.attribute17 = StringEncoder.encode((String) map.get(""));
        payload.attribute18 = StringEncoder.encode((String) map.get(""));
        payload.attribute19 = StringEncoder.encode((String) map.get(""));
        payload.attribute20 = StringEncoder.encode((String) map.get(""));
        payload.attribute21 = StringEncoder.encode((String) map.get(""));
        payload.attribute22 = StringEncoder.encode((String) map.get(""));
        payload.attribute23 = StringEncoder.encode((String) map.get(""));
        payload.attribute24 = StringEncoder.encode((String) map.get(""));
        payload.attribute25 = StringEncoder.encode((String) map.get(""));
        payload.attribute26 = StringEncoder.encode((String) map.get(""));
        payload.attribute27 = StringEncoder.encode((String) map.get(""));
        payload.attribute28 = StringEncoder.encode((String) map.get(""));
        payload.attribute29 = StringEncoder.encode((String) map.get(""));
        payload.attribute30 = StringEncoder.encode((String) map.get(""));
        payload.attribute31 = StringEncoder.encode((String) map.get(""));
        payload.attribute32 = StringEncoder.encode((String) map.get(""));
        payload.attribute33 = StringEncoder.encode((String) map.get(""));
        payload.attribute34 = StringEncoder.encode((String) map.get(""));
        payload.attribute35 = StringEncoder.encode((String) map.get(""));
        payload.attribute36 = StringEncoder.encode((String) map.get(""));
        payload.attribute37 = StringEncoder.encode((String) map.get(""));
        payload.attribute38 = StringEncoder.encode((String) map.get(""));
        payload.attribute39 = StringEncoder.encode((String) map.get(""));
        payload.attribute40 = StringEncoder.encode((String) map.get(""));
        payload.attribute41 = StringEncoder.encode((String) map.get(""));
        payload.attribute42 = StringEncoder.encode((String) map.get(""));
        payload.attribute43 = StringEncoder.encode((String) map.get(""));
        payload.attribute44 = StringEncoder.encode((String) map.get(""));
        payload.attribute45 = StringEncoder.encode((String) map.get(""));
        payload.attribute46 = StringEncoder.encode((String) map.get(""));
        payload.attribute47 = StringEncoder.encode((String) map.get(""));
        payload.attribute48 = StringEncoder.encode((String) map.get(""));
        payload.attribute49 = StringEncoder.encode((String) map.get(""));
        payload.attribute50 = StringEncoder.encode((String) map.get(""));
        payload.attribute51 = StringEncoder.encode((String) map.get(""));
        payload.attribute52 = StringEncoder.encode((String) map.get(""));
        payload.attribute53 = StringEncoder.encode((String) map.get(""));
        payload.attribute54 = StringEncoder.encode((String) map.get(""));
        payload.attribute55 = StringEncoder.encode((String) map.get(""));
        payload.attribute56 = StringEncoder.encode((String) map.get(""));
        payload.attribute57 = StringEncoder.encode((String) map.get(""));
        payload.attribute58 = StringEncoder.encode((String) map.get(""));
        payload.attribute59 = StringEncoder.encode((String) map.get(""));
        payload.attribute60 = StringEncoder.encode((String) map.get(""));
        payload.attribute61 = StringEncoder.encode((String) map.get(""));
        payload.attribute62 = StringEncoder.encode((String) map.get(""));
        payload.attribute63 = StringEncoder.encode((String) map.get(""));
        payload.attribute64 = StringEncoder.encode((String) map.get(""));
        payload.attribute65 = StringEncoder.encode((String) map.get(""));
        payload.attribute66 = StringEncoder.encode((String) map.get(""));
        payload.attribute67 = StringEncoder.encode((String) map.get(""));
        payload.attribute68 = StringEncoder.encode((String) map.get(""));
        payload.attribute69 = StringEncoder.encode((String) map.get(""));
        payload.attribute70 = StringEncoder.encode((String) map.get(""));
        payload.attribute71 = StringEncoder.encode((String) map.get(""));
        payload.attribute72 = StringEncoder.encode((String) map.get(""));
        payload.attribute73 = StringEncoder.encode((String) map.get(""));
        payload.attribute74 = StringEncoder.encode((String) map.get(""));
        payload.attribute75 = StringEncoder.encode((String) map.get(""));
        payload.attribute76 = StringEncoder.encode((String) map.get(""));
        payload.attribute77 = StringEncoder.encode((String) map.get(""));
        payload.attribute78 = StringEncoder.encode((String) map.get(""));
        payload.attribute79 = StringEncoder.encode((String) map.get(""));
        payload.attribute80 = StringEncoder.encode((String) map.get(""));
        payload.attribute81 = StringEncoder.encode((String) map.get(""));
        payload.attribute82 = StringEncoder.encode((String) map.get(""));
        payload.attribute83 = StringEncoder.encode((String) map.get(""));
        payload.attribute84 = StringEncoder.encode((String) map.get(""));
        payload.attribute85 = StringEncoder.encode((String) map.get(""));
        payload.attribute86 = StringEncoder.encode((String) map.get(""));
        return payload;
    }

    /**
     * Encrypts content once per key variant with AES/CBC/PKCS5Padding and returns the single
     * ciphertext picked by the CRC32 check.
     */
    public static byte[] aesEncrypt(byte[] content) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The alphabet is ASCII, so getBytes yields one byte per index.
        byte[] iv = decodeAlphabet(ivIndexTable).getBytes();
        // Start offset from the clock, in 0 to length - 1: with the clock at 1000 ms and a
        // 16-entry table it is 1000 % 16 = 8.
        int index = ((int) (System.currentTimeMillis() % ((long) aesKeyTable.length))) % aesKeyTable.length;
        int ret = 0;
        aesResults.clear();
        for (int i = 0; i < aesKeyTable.length; i++) {
            // Over a full loop every key position is shifted exactly once, only the start position
            // depends on the clock.
            int tmpIndex = (i + index) % aesKeyTable.length;
            String tmpKey = shiftChar(decodeAlphabet(aesKeyTable), tmpIndex);
            byte[] key = tmpKey.getBytes();
            Cipher encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE; AES needs a key of 16, 24 or 32 bytes.
            encryptCipher.init(1, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            aesResults.add(encryptCipher.doFinal(content));
            CRC32 crc = new CRC32();
            crc.update(tmpKey.getBytes());
            // Records the iteration whose key has the fixed CRC32; if none matches, ret stays 0
            // and the first ciphertext is returned.
            if (1507794469 == crc.getValue()) {
                ret = i;
            }
        }
        // Since ret is the index of the matching key, the same key is chosen whatever the offset,
        // and with a fixed IV the same input gives the same ciphertext.
        return (byte[]) aesResults.get(ret);
    }

    /**
     * Returns Base64 of SHA-1 over str plus a salt variant, picked as in aesEncrypt; any error is
     * logged and null returned.
     */
    public static String sha1Sign(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            int index = ((int) (System.currentTimeMillis() % ((long) shaSaltTable.length))) % shaSaltTable.length;
            int ret = 0;
            shaResults.clear();
            int i = 0;
            while (i < shaSaltTable.length) {
                String tmpSalt = shiftChar(decodeAlphabet(shaSaltTable), (i + index) % shaSaltTable.length);
                // digest() below resets md, so each candidate hashes only str plus its own salt.
                md.update((str + tmpSalt).getBytes());
                // Flag 0 is Base64.DEFAULT, whose output ends with a newline.
                shaResults.add(new String(Base64.encode(md.digest(), 0), "utf-8"));
                CRC32 crc = new CRC32();
                crc.update(tmpSalt.getBytes());
                // Same selection rule as aesEncrypt: with no match the first digest is returned.
                if (1516776213 == crc.getValue()) {
                    ret = i;
                }
                i++;
            }
            return (String) shaResults.get(ret);
        } catch (Throwable e) {
            new StringBuilder("error in sha1 sign message ").append(e.toString());
            ErrorLogger.log(e);
            return null;
        }
    }

    /**
     * Gathers the emulator flag, probe readings, user agent and device id, each encoded, and
     * hashes the map's string form; the result is the fingerprint compared against cache_m.
     */
    public static String collectDeviceInfo() {
        Map<String, String> deviceInfo = new HashMap();
        try {
            deviceInfo.put("", StringEncoder.encode(DeviceInfoCollector.isEmulator()));
            deviceInfo.put("", StringEncoder.encode(DeviceProbe.readValue1()));
            deviceInfo.put("", StringEncoder.encode(DeviceProbe.readValue2()));
            deviceInfo.put("", StringEncoder.encode(DeviceProbe.readValue3()));
            deviceInfo.put("", StringEncoder.encode(DeviceProbe.readValue4()));
            deviceInfo.put("", StringEncoder.encode(DeviceProbe.readValue5()));
            deviceInfo.put("", StringEncoder.encode(DeviceInfoCollector.getUserAgent()));
            deviceInfo.put("", StringEncoder.encode(DeviceProbe.readValue6()));
            deviceInfo.put("", StringEncoder.encode(DeviceIdProvider.getDeviceId()));
        } catch (Throwable th) {
        }
        // A throwing probe ends collection silently, and the map as it stands is still hashed.
        return StringHasher.hash(deviceInfo.toString());
    }
}
