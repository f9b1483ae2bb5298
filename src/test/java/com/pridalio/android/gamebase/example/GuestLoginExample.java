/*
 * Walks through the SDK as a game would, printing each result. It sets up a Robolectric activity
 * and system info, installs launching data that lists three IdPs, and initializes the manager from
 * that data. It then logs in as guest and logs out inside the login callback. Finally it
 * serializes an add-mapping request built from google's settings and credentials made by hand.
 */
package com.pridalio.android.gamebase.example;

import android.app.Activity;

import com.pridalio.android.gamebase.Gamebase;
import com.pridalio.android.gamebase.GamebaseSystemInfo;
import com.pridalio.android.gamebase.auth.AuthProviderManager;
import com.pridalio.android.gamebase.auth.request.AddMappingRequest;
import com.pridalio.android.gamebase.base.auth.AuthProviderCredentials;
import com.pridalio.android.gamebase.launching.data.LaunchingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's login core as a game uses it: start, guest login and logout, then an add-mapping request.
 * Run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GamebaseSystemInfo.getInstance().initialize(activity);

        // Only google is given a clientId. getInitSettings("google") passes it into the request
        // below, and RequestTest expects the request constructors to throw for a configuration
        // that has no client id, such as guest's.
        Gamebase.Launching.setLaunchingInformations(new LaunchingInfo("{\"launching\": {"
                + "\"app\": {\"idP\": {\"guest\": {}, \"gbid\": {}, \"google\": {\"clientId\": \"google-client-id\"}}},"
                + "\"tcgbClient\": {\"gamebaseUrl\": \"https://login.example\"}}}"));

        AuthProviderManager manager = new AuthProviderManager();
        manager.initialize(activity, Gamebase.Launching.getLaunchingInformations().getIdpInfo(), null, false);
        System.out.println("Providers: " + manager.getProviderNames());

        // Logout is started from inside the login callback, so it runs only after login has
        // reported. The credential is read only when error is null.
        manager.login2(activity, "guest", null, (credential, error) -> {
            System.out.println("Guest login: " + (error == null ? credential.getAccessToken() : error));
            manager.logout2(activity, "guest", logoutError -> System.out.println("Guest logout: "
                    + (logoutError == null ? "done" : logoutError)));
        });

        // An adapter hands back the IdP's tokens as credentials after its own login.
        AuthProviderCredentials googleCredential = new AuthProviderCredentials(
                "google-access-token", null, "google-auth-code", null, null, null);
        // The request is only serialized and printed, never sent.
        AddMappingRequest request = new AddMappingRequest("user-1", "gamebase-access-token", false,
                manager.getInitSettings("google"), googleCredential, "secret-id", "csrf-token");
        System.out.println("AddMapping request: " + request.toJsonString());
    }
}
