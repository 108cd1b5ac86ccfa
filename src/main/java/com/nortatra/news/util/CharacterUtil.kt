/*
 * Counts a string's length where each char in U+4E00..U+9FA5 counts 2 and any other char counts 1;
 * null or empty gives 0, and "a中" gives 3.
 */
package com.nortatra.news.util

object CharacterUtil {

fun calculateContentCharLength(str: String?): Int {
    var valueLength = 0

    if (str == null || str.isEmpty()) return 0
    // 获取字段值的长度，如果含中文字符，则长度＋1

    str.toCharArray().forEach {
        // 获取一个字符
       valueLength += if (it in '\u4E00'..'\u9FA5') {//是中文，长度为2
           2
        } else { //不是中文，长度为1
           1

        }
    }
    return valueLength
}
}
