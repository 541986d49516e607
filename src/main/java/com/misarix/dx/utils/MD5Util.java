/*
 * Hashes bytes with MD5 through MessageDigest and writes each of the 16 digest bytes as two
 * lower-case hex digits, giving 32 characters. The String overload hashes the UTF-8 bytes and
 * treats null as "".
 */
package com.misarix.dx.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lower-case hex MD5.
 */
public class MD5Util {
    public static String getMD5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xf masks undo sign extension of negative bytes, so byte -1 (0xff) gives
                // "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to support MD5 and UTF-8, so these catches should
            // not fire.
            throw new IllegalStateException(e);
        }
    }

    /** MD5 of the UTF-8 bytes. */
    public static String getMD5(String text) {
        try {
            return getMD5((text == null ? "" : text).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
