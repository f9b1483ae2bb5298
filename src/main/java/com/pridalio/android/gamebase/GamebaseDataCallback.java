/*
 * Callback for operations that produce a value of type T; the exception argument tells success
 * from failure.
 */
package com.pridalio.android.gamebase;

import com.pridalio.android.gamebase.base.GamebaseException;

public interface GamebaseDataCallback<T> {
    /**
     * @param data      the result, null on error
     * @param exception null on success
     */
    void onCallback(T data, GamebaseException exception);
}
