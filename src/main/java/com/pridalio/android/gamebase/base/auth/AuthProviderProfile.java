/*
 * Wraps a profile JSON object as a ValueObject. It adds no fields of its own and may hold null.
 */
package com.pridalio.android.gamebase.base.auth;

import com.pridalio.android.gamebase.base.ValueObject;

import org.json.JSONObject;

/**
 * The user profile values that an IdP hands back.
 */
public class AuthProviderProfile extends ValueObject {

    public AuthProviderProfile(JSONObject profile) {
        super(profile);
    }
}
