package com.cmcc.groupcontacts.util;

import java.util.List;

/**
 * 字符串常用处理工具类。
 *
 */
public final class StringUtils {
    
    /**
     * 判断字符串是否空串。判断的字符串为null或""时返回true，否则返回false。
     * 
     * @param str
     * @return boolean
     */
    public static boolean isEmptyString(String str) {
        // Whitespace-only strings count as non-empty.
        return str == null || str.length() == 0;
    }
    
    
    /**
     * 判断List是否为空。
     * 
     * @param list
     * @return
     */
    public static boolean isEmptyList(List<?> list) {
        // Null and empty lists are treated alike.
        return list == null || list.isEmpty();
    }
}
