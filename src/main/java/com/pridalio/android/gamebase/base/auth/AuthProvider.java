/*
 * Contract between the SDK and each identity-provider adapter. A caller initializes a provider
 * with its configuration, checks getAdapterVersion and getInitializeError, and then drives login,
 * logout and withdraw. Each of these reports through its own callback with success, cancel or
 * failure. The getters for access token, user id and profile read what the adapter holds, and
 * onActivityResult forwards Activity results to the adapter.
 */
package com.pridalio.android.gamebase.base.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridalio.android.gamebase.base.GamebaseException;

/**
 * IdP 어댑터가 구현하는 인증 프로바이더. AuthProviderManager가 초기화하고 호출한다.
 */
public interface AuthProvider {

    void initialize(Context context, AuthProviderConfiguration configuration);

    /**
     * Must equal Gamebase.getSDKVersion().
     */
    String getAdapterVersion();

    /**
     * @return the error of initialize, or null when it succeeded
     */
    GamebaseException getInitializeError();

    boolean isReady();

    void login(Activity activity, AuthProviderConfiguration configuration, LoginCallback callback);

    void logout(Activity activity, LogoutCallback callback);

    void withdraw(Activity activity, WithdrawCallback callback);

    String getAccessToken();

    String getUserId();

    AuthProviderProfile getProfile();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface LoginCallback {
        void onSuccess(AuthProviderCredentials credential, AuthProviderProfile profile);

        void onFail(GamebaseException exception);

        /**
         * Only the login cancel carries an Intent; the logout and withdraw cancels take no
         * arguments.
         */
        void onCancel(Intent resultIntent);
    }

    interface LogoutCallback {
        void onSuccess();

        void onCancel();

        void onFail(GamebaseException exception);
    }

    interface WithdrawCallback {
        void onSuccess();

        void onCancel();

        void onFail(GamebaseException exception);
    }
}
