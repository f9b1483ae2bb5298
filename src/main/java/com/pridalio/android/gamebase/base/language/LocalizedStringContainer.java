package com.pridalio.android.gamebase.base.language;

import java.util.HashMap;
import java.util.Map;

/**
 * Localized strings: language code to (key to text). Nothing loads it yet, so it starts empty.
 */
public final class LocalizedStringContainer extends HashMap<String, Map<String, String>> {
}
