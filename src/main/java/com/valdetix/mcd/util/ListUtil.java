package com.valdetix.mcd.util;

import java.util.Collection;

/**
 * 集合判断工具 (null-safe).
 */
public class ListUtil {

    /**
     * 集合是否为空 (null or no element)
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 集合是否不为空
     */
    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }
}
