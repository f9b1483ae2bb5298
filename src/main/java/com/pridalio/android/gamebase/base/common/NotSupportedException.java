/*
 * Checked exception for unsupported operations, with or without a cause.
 */
package com.pridalio.android.gamebase.base.common;

public class NotSupportedException extends Exception {

    public NotSupportedException(String message) {
        super(message);
    }

    public NotSupportedException(String message, Throwable cause) {
        super(message, cause);
    }
}
