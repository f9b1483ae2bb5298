/*
 * Fails fast with an unchecked IllegalArgumentException that names the parameter. For example,
 * checkParameter(null, "activity") throws with "activity is null."
 */
package com.pridalio.android.gamebase.base;

public final class ParameterChecker {

    private ParameterChecker() {
    }

    /**
     * Throws for null only: an empty value passes.
     */
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " is null.");
        }
    }
}
