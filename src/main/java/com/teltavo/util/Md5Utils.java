/*
 * Hashes a string's UTF-8 bytes with MD5 and returns lowercase hex, wrapping checked failures in
 * RuntimeException.
 */
package com.teltavo.util;

import java.security.MessageDigest;

/**
 * MD5（32 位小写十六进制）。
 */
public class Md5Utils {

    public static String GetMD5Code(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR-ing 0x100 forces three hex digits, so dropping the first keeps a leading
                // zero: byte 0x0a gives "10a", then "0a".
                sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
