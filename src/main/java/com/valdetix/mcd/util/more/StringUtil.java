package com.valdetix.mcd.util.more;

/**
 * 字符串判断工具 (null-safe).
 */
public class StringUtil {

    /**
     * 是否为空: null, or nothing left after trim (" " counts as empty).
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否不为空
     */
    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    /**
     * 是否为"0"或空: ids and flags use "0" (or nothing) for "none / not set". Only the text "0"
     * (after trim) counts, not "0.00".
     */
    public static boolean isZero(String str) {
        return isNull(str) || "0".equals(str.trim());
    }

    /**
     * 是否不为"0"且不为空
     */
    public static boolean isNotZero(String str) {
        return !isZero(str);
    }
}
