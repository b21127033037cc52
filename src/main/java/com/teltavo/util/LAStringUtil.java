/*
 * Null-or-blank checks for strings.
 */
package com.teltavo.util;

/**
 * 字符串判断。
 */
public class LAStringUtil {

    /** null 或空串 */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** null、空白或 "null" */
    public static boolean isNull(String str) {
        // Trims before comparing, so " NULL " counts as null, while isEmpty(" ") is false.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
