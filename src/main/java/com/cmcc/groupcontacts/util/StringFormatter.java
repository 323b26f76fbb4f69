/*
 * Replaces each {n} placeholder with params[n].toString(), e.g. format("ab{1}c{0}", "x", "y")
 * gives "abycx".
 */
package com.cmcc.groupcontacts.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串格式化工具类。
 * 可使用此方法将一个格式化字符串和其他相关参数，得着一个格式定制化字符串，{n}将用第n个参数替换（从0开始）。
 * 
 * 例如：String str = "ab{2}cd{1}ef{0}gn";
 * 使用 sf(str, 'a', 'b', 'c')时，str的{0}, {1}, {2}将分别用'a', 'b', 'c'替换。 
 *
 */
public abstract class StringFormatter {
    
    
    /**
     * 格式化字符串。格式串为空或没有参数时返回空串。
     * 
     * @param formatStr
     * @param params
     * @return
     */
    public static String format(String formatStr, Object ... params) {
        if (StringUtils.isEmptyString(formatStr) || params == null || params.length == 0) {
            return "";
        }
        String result = formatStr;
        // 查找{}成对花括号之间的内容
        Pattern pattern = Pattern.compile("\\{(\\d+)\\}");
        Matcher matcher = pattern.matcher(result);
        // The matcher scans the original string, and String.replace swaps every copy of the token,
        // so "{0}-{0}" is fully handled on the first match.
        while (matcher.find()) {
            // 花括号中的数字即参数下标
            int offset = Integer.parseInt(matcher.group(1));
            // An index beyond params leaves its token untouched, e.g. {5} with two params stays as
            // {5}.
            if (offset < params.length) {
                // 参数中存在为null的，则对应的替换项替换为空字符
                if (params[offset] == null) {
                    result = result.replace(matcher.group(), "");
                    continue;
                }
                result = result.replace(matcher.group(), params[offset].toString());
            }
        }
        return result;
    }
}
