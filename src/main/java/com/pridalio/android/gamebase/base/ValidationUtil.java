/*
 * Offers two validation styles: checkRequired returns an error for the caller to pass on, while
 * checkNotNullOrEmpty throws.
 */
package com.pridalio.android.gamebase.base;

import com.pridalio.android.gamebase.base.util.StringUtil;

public final class ValidationUtil {

    private ValidationUtil() {
    }

    /**
     * @return error 3 when value is null or an empty string, otherwise null
     */
    public static GamebaseException checkRequired(Object value, String name) {
        // Only an empty String equals ""; other empty values, such as an empty map, pass.
        if (value == null || "".equals(value)) {
            return GamebaseError.newErrorWithAppendMessage(
                    "com.pridalio.android.gamebase.base.ValidationUtil", 3, name + " is required.");
        }

        return null;
    }

    public static void checkNotNullOrEmpty(String value, String name) {
        if (StringUtil.isNullOrEmpty(value)) {
            throw new IllegalArgumentException(name + " is null or empty.");
        }
    }
}
