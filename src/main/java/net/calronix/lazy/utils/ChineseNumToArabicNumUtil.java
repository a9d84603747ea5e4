/*
 * Writes an int as a Chinese numeral string. The value is split into 亿, 万 and unit sections of up
 * to four digits each. appendSection spells out each section, and the caller adds the section unit
 * and the 零 that joins sections.
 */
package net.calronix.lazy.utils;

public final class ChineseNumToArabicNumUtil {
    private static final char[] DIGITS = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTION_UNITS = {"", "万", "亿"};

    /**
     * Writes an integer in Chinese numerals, e.g. 12 as 十二, 105 as 一百零五, 10001 as 一万零一.
     */
    public static String arabicNumToChineseNum(int num) {
        // Widened to long so that negating Integer.MIN_VALUE does not overflow.
        long n = num;
        if (n == 0) {
            return "零";
        }
        StringBuilder sb = new StringBuilder();
        if (n < 0) {
            sb.append('负');
            n = -n;
        }
        // For example, 123456789 gives the sections {1, 2345, 6789}.
        int[] sections = {(int) (n / 100000000L), (int) (n / 10000 % 10000), (int) (n % 10000)};
        boolean started = false;
        boolean pendingZero = false;
        for (int i = 0; i < sections.length; i++) {
            int sec = sections[i];
            if (sec == 0) {
                // A zero section only needs a joining 零 when something has already been written,
                // so 100000001 gives 一亿 and then 零一.
                pendingZero = started;
                continue;
            }
            // A section under 1000 that follows an earlier one starts with zeros, so 10001 becomes
            // 一万 and then 零一.
            if (started && (pendingZero || sec < 1000)) {
                sb.append('零');
            }
            appendSection(sb, sec);
            sb.append(SECTION_UNITS[sections.length - 1 - i]);
            started = true;
            pendingZero = false;
        }
        String result = sb.toString();
        // Only a leading 一十, after an optional 负, is shortened. So 12 gives 十二, -15 gives 负十五 and
        // 100000 gives 十万, while 110 stays 一百一十.
        return result.replaceFirst("^(负?)一十", "$1十");
    }

    private static void appendSection(StringBuilder sb, int sec) {
        boolean zero = false;
        boolean started = false;
        // zero is set only after a non-zero digit. Leading zeros are left to the caller, inner
        // zeros become one 零 (105 gives 一百零五) and trailing zeros vanish (1000 gives 一千).
        for (int i = 3, div = 1000; i >= 0; i--, div /= 10) {
            int d = sec / div % 10;
            if (d == 0) {
                zero = started;
            } else {
                if (zero) {
                    sb.append('零');
                    zero = false;
                }
                sb.append(DIGITS[d]).append(UNITS[i]);
                started = true;
            }
        }
    }
}
