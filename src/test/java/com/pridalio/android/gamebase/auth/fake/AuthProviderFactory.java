/*
 * A test double for an identity-provider adapter. A test stores a configured FakeProvider in the
 * static field, and the code under test receives it from create(). The provider records the
 * configurations passed to initialize and login and the request code passed to onActivityResult.
 * It answers login, logout and withdraw at once through the callbacks, choosing success, cancel or
 * failure from one settable string.
 */
package com.pridalio.android.gamebase.auth.fake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridalio.android.gamebase.Gamebase;
import com.pridalio.android.gamebase.base.GamebaseException;
import com.pridalio.android.gamebase.base.auth.AuthProvider;
import com.pridalio.android.gamebase.base.auth.AuthProviderConfiguration;
import com.pridalio.android.gamebase.base.auth.AuthProviderCredentials;
import com.pridalio.android.gamebase.base.auth.AuthProviderProfile;

import java.util.function.Consumer;

/**
 * Test-only IdP adapter module "fake", found by AuthProviderManager through reflection. create()
 * hands out {@link #provider}, which a test configures.
 */
public final class AuthProviderFactory {
    /**
     * Static and shared by every caller, so create() returns null until a test assigns it, and one
     * test's provider stays in place until another replaces it.
     */
    public static FakeProvider provider;

    public static AuthProvider create() {
        return provider;
    }

    /** Answers login, logout and withdraw with {@link #outcome}: "success", "cancel" or "fail". */
    public static final class FakeProvider implements AuthProvider {
        /**
         * Defaults to the SDK's own version; a test can overwrite it to change what
         * getAdapterVersion reports.
         */
        public String version = Gamebase.getSDKVersion();
        public GamebaseException initializeError;
        /**
         * Handed to onFail whenever outcome is neither "success" nor "cancel".
         */
        public GamebaseException failError = new GamebaseException("fake", 99, "failed", null, null);
        /**
         * Only the login callback receives this intent on cancel; logout and withdraw cancel
         * without an argument.
         */
        public Intent cancelIntent = new Intent("fake.cancel");
        public boolean ready = true;
        public String outcome = "success";
        public AuthProviderConfiguration initializedWith;
        public AuthProviderConfiguration loggedInWith;
        /**
         * The same instance is returned by getProfile and passed to login's onSuccess, so changes
         * a test makes to it show in both.
         */
        public AuthProviderProfile profile = new AuthProviderProfile(null);
        /**
         * Stays 0 until onActivityResult is first called.
         */
        public int lastRequestCode;

        @Override
        public void initialize(Context context, AuthProviderConfiguration configuration) {
            initializedWith = configuration;
        }

        @Override
        public String getAdapterVersion() {
            return version;
        }

        @Override
        public GamebaseException getInitializeError() {
            return initializeError;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void login(Activity activity, AuthProviderConfiguration configuration, LoginCallback callback) {
            loggedInWith = configuration;
            // The credentials carry only an access token, the same "fake-token" that
            // getAccessToken returns; the other five fields are null.
            answer(() -> callback.onSuccess(new AuthProviderCredentials("fake-token", null, null, null, null, null),
                    profile), () -> callback.onCancel(cancelIntent), callback::onFail);
        }

        @Override
        public void logout(Activity activity, LogoutCallback callback) {
            answer(callback::onSuccess, callback::onCancel, callback::onFail);
        }

        @Override
        public void withdraw(Activity activity, WithdrawCallback callback) {
            answer(callback::onSuccess, callback::onCancel, callback::onFail);
        }

        /**
         * Any value other than the two exact matches, such as "fail" or "", takes the failure
         * branch, and a null outcome throws NullPointerException. The chosen callback runs on the
         * caller's thread before login, logout or withdraw returns.
         */
        private void answer(Runnable success, Runnable cancel, Consumer<GamebaseException> fail) {
            if (outcome.equals("success")) {
                success.run();
            } else if (outcome.equals("cancel")) {
                cancel.run();
            } else {
                fail.accept(failError);
            }
        }

        @Override
        public String getAccessToken() {
            return "fake-token";
        }

        @Override
        public String getUserId() {
            return "fake-user";
        }

        @Override
        public AuthProviderProfile getProfile() {
            return profile;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only the request code is kept; the result code and data are dropped.
            lastRequestCode = requestCode;
        }
    }
}
