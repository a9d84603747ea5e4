/*
 * Checks whole strings against precompiled patterns; null never matches.
 */
package net.calronix.lazy.utils;

import java.util.regex.Pattern;

public final class RegexUtils {
    /** A mainland China mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Without UNICODE_CHARACTER_CLASS, \d matches only ASCII 0-9, so "", "-1" and "1.5" are not
     * numeric.
     */
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

    public static boolean isMobileExact(String input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }

    public static boolean isNumeric(String input) {
        return input != null && NUMERIC.matcher(input).matches();
    }
}
