/*
 * Built-in provider that needs no external IdP. It is always ready, never reports an initialize
 * error, and its login answers at once from the configuration. Logout and withdraw only drop the
 * held token and report success. User id and profile are always null.
 */
package com.pridalio.android.gamebase.guest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridalio.android.gamebase.Gamebase;
import com.pridalio.android.gamebase.base.GamebaseException;
import com.pridalio.android.gamebase.base.auth.AuthProvider;
import com.pridalio.android.gamebase.base.auth.AuthProviderConfiguration;
import com.pridalio.android.gamebase.base.auth.AuthProviderCredentials;
import com.pridalio.android.gamebase.base.auth.AuthProviderProfile;

import java.util.Map;

/**
 * 내장 게스트 프로바이더. 설정의 "sdk" 맵에 있는 guestAccessToken으로 로그인한다.
 */
public final class GuestAuthProvider implements AuthProvider {
    /**
     * Set by login and cleared by logout or withdraw; getAccessToken returns it, and it is null
     * before any login.
     */
    private String accessToken;

    @Override
    public void initialize(Context context, AuthProviderConfiguration configuration) {
    }

    @Override
    public String getAdapterVersion() {
        // Returns the SDK version itself, so a comparison against Gamebase.getSDKVersion always
        // matches.
        return Gamebase.getSDKVersion();
    }

    @Override
    public GamebaseException getInitializeError() {
        return null;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void login(Activity activity, AuthProviderConfiguration configuration, LoginCallback callback) {
        Map<String, Object> initData = (Map<String, Object>)configuration.getSettings().get("sdk");
        accessToken = (String)initData.get("guestAccessToken");
        // The callback runs synchronously on the calling thread, and the profile argument is null.
        callback.onSuccess(new AuthProviderCredentials(accessToken, null, null, null, null, null), null);
    }

    @Override
    public void logout(Activity activity, LogoutCallback callback) {
        accessToken = null;
        callback.onSuccess();
    }

    @Override
    public void withdraw(Activity activity, WithdrawCallback callback) {
        accessToken = null;
        callback.onSuccess();
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public AuthProviderProfile getProfile() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
