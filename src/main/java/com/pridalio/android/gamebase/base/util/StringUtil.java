/*
 * String helpers for null-or-empty checks and for upper-casing the first character.
 */
package com.pridalio.android.gamebase.base.util;

import java.util.Locale;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * "facebook" gives "Facebook".
     */
    public static String capitalize(String value) {
        if (isNullOrEmpty(value)) {
            return value;
        }

        // Locale.ROOT makes the upper-casing independent of the device locale. Null and empty
        // input was already returned unchanged above.
        return value.substring(0, 1).toUpperCase(Locale.ROOT) + value.substring(1);
    }
}
