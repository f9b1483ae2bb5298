/*
 * Callback for operations that report only an outcome, with no result value.
 */
package com.pridalio.android.gamebase;

import com.pridalio.android.gamebase.base.GamebaseException;

public interface GamebaseCallback {
    /**
     * @param exception null on success
     */
    void onCallback(GamebaseException exception);
}
