/*
 * Loads a class by name, throwing ClassNotFoundException when no such class exists.
 */
package com.pridalio.android.gamebase.base.common;

public final class ClassUtil {

    private ClassUtil() {
    }

    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }
}
