package com.mirovan.guanailiao;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名与密钥：请求签名 sign、签名标识 sign_flag、本地加密 key、MD5
 * (the real key material is kept out of the source: placeholders here)
 */
public class CommandCreator {

    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    private static final String SIGN_FLAG = "SIGN_FLAG_PLACEHOLDER";
    private static final String ENCODE_KEY = "RC4_KEY_PLACEHOLDER";

    public static String getEncodeKey() {
        return ENCODE_KEY;
    }

    public static String getSignFlag() {
        return SIGN_FLAG;
    }

    /**
     * keys 已按名称排序，values 与之一一对应：sign = MD5(SIGN_KEY + key1 + value1 + key2 + value2 ...)
     */
    public static String sign(String[] keys, String[] values) {
        StringBuilder builder = new StringBuilder(SIGN_KEY);
        for (int i = 0; i < keys.length; i++) {
            builder.append(keys[i]).append(values[i]);
        }
        return getMd5String(builder.toString());
    }

    /**
     * 32 位小写十六进制 MD5
     */
    public static String getMd5String(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
