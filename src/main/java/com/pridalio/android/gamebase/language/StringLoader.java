package com.pridalio.android.gamebase.language;

import android.content.Context;

/**
 * 문자열 리소스를 읽어오는 로더.
 */
public abstract class StringLoader {
    /**
     * @return the loaded text, or null when it could not be loaded
     */
    public abstract String loadString(Context context, String target, boolean warnLog);
}
