/*
 * Inverse of GamebaseError.isSuccess: any non-null exception counts as an error, whatever its
 * code.
 */
package com.pridalio.android.gamebase.base.common;

import com.pridalio.android.gamebase.base.GamebaseError;
import com.pridalio.android.gamebase.base.GamebaseException;

public final class ErrorUtil {

    private ErrorUtil() {
    }

    public static boolean hasError(GamebaseException exception) {
        return !GamebaseError.isSuccess(exception);
    }
}
