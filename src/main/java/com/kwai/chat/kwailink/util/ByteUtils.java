/*
 * Converts between ints or shorts and big-endian byte arrays, dumps bytes as spaced upper-case
 * hex, builds a fixed two-byte marker and joins two arrays. All methods are static, and the only
 * shared state is the HEX_DIGITS table that toHexString indexes.
 */
package com.kwai.chat.kwailink.util;

/**
 * 与字节相关的工具类
 */
public final class ByteUtils {

    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * byte数组转换成16进制字符串
     *
     * @return 16进制字符串格式为:"xx xx xx xx "，以空格间隔的大写二位16进制数
     */
    public static String toHexString(byte[] data, int length) {
        if (data == null) {
            return null;
        } else {
            if (data.length == 0) {
                return "";
            } else {
                // length is clamped to the array size, so a larger value dumps the whole array,
                // while a zero or negative length gives an empty string.
                if (data.length <= length) {
                    length = data.length;
                }
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < length; i++) {
                    // Adding 256 and then taking % 256 maps a signed byte to 0..255; e.g. byte -1
                    // gives 255, which splits into k = 15 and kk = 15 and is appended as FF with a
                    // space.
                    int v = (data[i] + 256) % 256;
                    int k = v / 16;
                    int kk = v % 16;

                    sb.append(HEX_DIGITS[k]).append(HEX_DIGITS[kk]).append(' ');
                }
                return sb.toString();
            }
        }
    }

    /**
     * int转换成byte数组
     *
     * @param v 待转换的int
     * @return byte数组，字节序为JAVA，大端
     */
    public static byte[] intToBytes(int v) {
        byte[] data = new byte[4];
        // The lowest byte goes last; e.g. 0x01020304 becomes {1, 2, 3, 4}.
        data[3] = (byte) (v & 0xFF);
        data[2] = (byte) ((v >> 8) & 0xFF);
        data[1] = (byte) ((v >> 16) & 0xFF);
        data[0] = (byte) ((v >> 24) & 0xFF);
        return data;
    }

    /**
     * byte数组转换成int
     *
     * @param data 待转换的byte数组，字节序为JAVA
     * @return 转换后的int
     */
    public static int bytesToInt(byte[] data) {
        // Each byte is masked with 0xFF before shifting so a negative byte doesn't sign-extend
        // over the higher bits; the array needs at least four bytes, and only the first four are
        // read.
        return (data[3] & 0xFF) | ((data[2] & 0xFF) << 8) | ((data[1] & 0xFF) << 16) | ((data[0] & 0xFF) << 24);
    }

    /**
     * 指定位置开始的byte数组转换成int
     *
     * @param data   待转换的byte数组，字节序为JAVA
     * @param offset 开始的位置
     * @return 转换后的int
     */
    public static int bytesToIntAt(byte[] data, int offset) {
        // Reads data[offset] through data[offset + 3], so an offset less than four bytes from the
        // end throws ArrayIndexOutOfBoundsException.
        return (data[offset + 3] & 0xFF) | ((data[offset + 2] & 0xFF) << 8) | ((data[offset + 1] & 0xFF) << 16) | ((data[offset] & 0xFF) << 24);
    }

    /**
     * 获取2字节的标记数据，依次为0x00, 0x01
     *
     * @return 标记byte数组
     */
    public static byte[] getFlagBytes() {
        // A new array is built on each call, so callers may change the result without affecting
        // later calls.
        byte[] flag = new byte[2];
        flag[0] = (byte) 0x00;
        flag[1] = (byte) 0x01;
        return flag;
    }

    /**
     * 2字节byte数组转换成short，大端
     */
    public static short bytesToShort(byte[] data) {
        // e.g. {0xFF, 0xFE} gives 0xFFFE, which the cast to short turns into -2.
        return (short)((data[1] & 0xFF) | ((data[0] & 0xFF) << 8));
    }

    /**
     * 合并byte数组，任一为null时返回null
     * 
     * @param byt1 第一个byte数组
     * @param byt2 第二个byte数组
     * @return 合并后的数据
     */
    public static byte[] concatBytes(byte[] byt1, byte[] byt2) {
        if ((byt1 != null) && (byt2 != null)) {
            // Empty arrays are allowed; the result holds byt1's bytes followed by byt2's.
            byte[] byteResult = new byte[byt1.length + byt2.length];
            System.arraycopy(byt1, 0, byteResult, 0, byt1.length);
            System.arraycopy(byt2, 0, byteResult, byt1.length, byt2.length);
            return byteResult;
        }
        return null;

    }
}
