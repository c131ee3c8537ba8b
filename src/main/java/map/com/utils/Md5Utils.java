/*
 * Hashes a string's GBK bytes with MD5 and renders the 16-byte digest as 32 lowercase hex
 * characters.
 */
package map.com.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密工具类
 *
 */
public final class Md5Utils {
    /**
     * 禁止实例化
     */
    private Md5Utils() {
    }

    private static synchronized String md5Hex(final byte[] data) {
        try {
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] bs = messageDigest.digest();

            StringBuilder hexStringBuilder = new StringBuilder();

            // Example: byte 0x0A gives ffffff0a, kept as 0a, where toHexString alone would give
            // just a.
            for (int i = 0; i < bs.length; i++) {
                //补齐为8位十六进制后取最后两位，保证每个字节输出两个字符
                hexStringBuilder.append(Integer.toHexString((bs[i] & 0xFF) | 0xFFFFFF00).substring(6));
            }
            return hexStringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // A missing MD5 algorithm yields null, the same result md5OfGbk gives for a null
            // source or a GBK failure.
            return null;
        }
    }

    /**
     * 返回GBK编码的Md5字符串
     *
     * @param source 源字符串
     * @return 十六进制MD5字符串，source为null或出错时返回null
     */
    public static String md5OfGbk(final String source) {
        String result = null;
        if (source != null) {
            try {
                result = md5Hex(source.getBytes("GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
