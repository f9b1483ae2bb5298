/*
 * Owns one LocalizedStringContainer, created with this object; every call returns that same
 * mutable instance.
 */
package com.pridalio.android.gamebase.language;

import com.pridalio.android.gamebase.base.language.LocalizedStringContainer;

/**
 * Gamebase 번역 문자열을 관리한다.
 */
public final class GamebaseLanguage {
    private final LocalizedStringContainer localizedStringContainer = new LocalizedStringContainer();

    public LocalizedStringContainer getLocalizedStringContainer() {
        return localizedStringContainer;
    }
}
