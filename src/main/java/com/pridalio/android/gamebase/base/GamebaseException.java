/*
 * Checked exception that carries a domain string, a numeric code and an optional Intent, alongside
 * the usual message and cause. GamebaseError builds most instances.
 */
package com.pridalio.android.gamebase.base;

import android.content.Intent;

/**
 * Gamebase 오류. 도메인과 코드로 구분하며, 취소된 경우 결과 Intent를 함께 전달한다.
 */
public class GamebaseException extends Exception {
    private final String domain;
    private final int code;
    /**
     * Null unless a caller passes one in.
     */
    private final Intent resultIntent;

    public GamebaseException(String domain, int code, String message, Throwable cause, Intent resultIntent) {
        super(message, cause);
        this.domain = domain;
        this.code = code;
        this.resultIntent = resultIntent;
    }

    public String getDomain() {
        return domain;
    }

    public int getCode() {
        return code;
    }

    public Intent getResultIntent() {
        return resultIntent;
    }

    @Override
    public String toString() {
        // Lists the domain, code and message, but leaves out the cause and the Intent.
        return "GamebaseException{domain=" + domain + ", code=" + code + ", message=" + getMessage() + "}";
    }
}
