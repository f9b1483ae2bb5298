/*
 * Base class that keeps a parsed JSONObject for subclasses, which read it through the protected
 * field, and can turn it back into text.
 */
package com.pridalio.android.gamebase.base;

import org.json.JSONObject;

/**
 * JSON 객체를 감싸는 값 객체.
 */
public class ValueObject {
    protected final JSONObject json;

    public ValueObject(JSONObject json) {
        this.json = json;
    }

    /**
     * A ValueObject without an object gives "null", which is no JSON object.
     */
    public String toJsonString() {
        return String.valueOf(json);
    }
}
