package com.peltevo.carpooltaxi.driver.util;

import net.calronix.lazy.utils.ChineseNumToArabicNumUtil;

/**
 * Chinese numerals for counts, as in "第十二趟".
 */
public class NumberFormat {

    /** 1 gives "一", 12 "十二", 105 "一百零五". */
    public static String formatInteger(int n) {
        return ChineseNumToArabicNumUtil.arabicNumToChineseNum(n);
    }
}
