package com.valdetix.mcd.util;

import com.valdetix.mcd.util.more.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值/颜色转换工具. None of these methods throws on bad server text.
 */
public class FunctionPublic {

    /** 颜色解析失败时使用的默认颜色 (@color/content) */
    private static final int DEFAULT_COLOR = 0xFF333333;

    /**
     * 字符串转int: 0 for null, empty, unparsable or out-of-range text. A decimal such as "12.0" or
     * "12.5" is truncated to its integer part (12).
     */
    public static int str2int(String str) {
        if (StringUtil.isNull(str)) {
            return 0;
        }
        String s = str.trim();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // 小数取整数部分; anything else (letters, exponents, out of int range) gives 0
            if (!s.matches("[+-]?\\d{1,10}(\\.\\d*)?")) {
                return 0;
            }
            long value = new BigDecimal(s).longValue();
            return value > Integer.MAX_VALUE || value < Integer.MIN_VALUE ? 0 : (int) value;
        }
    }

    /**
     * 两数相乘 (e.g. price x quantity), computed with BigDecimal and returned with two decimals as
     * plain text, rounded half up: multiply("2.5", "3") = "7.50". "0.00" when either input is empty
     * or not a plain decimal number.
     */
    public static String multiply(String a, String b) {
        if (!isDecimal(a) || !isDecimal(b)) {
            return "0.00";
        }
        BigDecimal result = new BigDecimal(a.trim()).multiply(new BigDecimal(b.trim()));
        return result.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 是否为普通的十进制数 ("12", "-3", "12.50", ".5"); exponents such as "1e9" are not accepted.
     */
    private static boolean isDecimal(String str) {
        return str != null && str.trim().matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");
    }

    /**
     * 颜色字符串转颜色值: "#RRGGBB" or "#AARRGGBB" (the "#" may be missing). Anything else gives
     * DEFAULT_COLOR.
     */
    public static int convertColor(String color) {
        if (StringUtil.isNull(color)) {
            return DEFAULT_COLOR;
        }
        String s = color.trim();
        if (s.startsWith("#")) {
            s = s.substring(1);
        }
        if ((s.length() != 6 && s.length() != 8) || !s.matches("[0-9a-fA-F]+")) {
            return DEFAULT_COLOR;
        }
        long value = Long.parseLong(s, 16);
        if (s.length() == 6) {
            // 没有透明度时为不透明
            value |= 0xFF000000L;
        }
        return (int) value;
    }
}
