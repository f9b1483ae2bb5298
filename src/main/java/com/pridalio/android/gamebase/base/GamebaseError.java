/*
 * Builds GamebaseException instances from a domain and a numeric code, taking the message from a
 * fixed table of descriptions. Success is modeled as a null exception, which isSuccess and
 * ErrorUtil.hasError both rely on.
 */
package com.pridalio.android.gamebase.base;

import android.content.Intent;

/**
 * GamebaseException 생성과 결과 확인.
 */
public final class GamebaseError {

    private GamebaseError() {
    }

    /**
     * The newError overloads differ only in what else they attach: a cause or a result Intent.
     * Whatever is not attached stays null.
     */
    public static GamebaseException newError(String domain, int code) {
        return new GamebaseException(domain, code, getDescription(code), null, null);
    }

    public static GamebaseException newError(String domain, int code, GamebaseException cause) {
        return new GamebaseException(domain, code, getDescription(code), cause, null);
    }

    public static GamebaseException newError(String domain, int code, Intent resultIntent) {
        return new GamebaseException(domain, code, getDescription(code), null, resultIntent);
    }

    public static GamebaseException newErrorWithAppendMessage(String domain, int code, String message) {
        return newErrorWithAppendMessage(domain, code, message, null);
    }

    public static GamebaseException newErrorWithAppendMessage(String domain, int code, String message,
                                                              GamebaseException cause) {
        // The extra text follows one space. For example, code 3 with "name is required." gives
        // "Invalid parameter. name is required."
        return new GamebaseException(domain, code, getDescription(code) + " " + message, cause, null);
    }

    public static boolean isSuccess(GamebaseException exception) {
        return exception == null;
    }

    private static String getDescription(int code) {
        switch (code) {
            case 1:
                return "Adapter version mismatch.";
            case 3:
                return "Invalid parameter.";
            case 3001:
                return "Canceled by the user.";
            case 3002:
                return "Not supported auth provider.";
            case 3006:
                return "Auth provider initialization failed.";
            case 3202:
                return "No settings for the auth provider.";
            default:
                // Codes not in the table get a generic text. For example, code 7 gives "Error 7."
                return "Error " + code + ".";
        }
    }
}
