/*
 * Test helper that brings the SDK into a started state. It builds an Activity with Robolectric,
 * initializes GamebaseSystemInfo from it, stores launching information parsed from LAUNCHING_JSON,
 * and installs a new FakeProvider in AuthProviderFactory.provider.
 */
package com.pridalio.android.gamebase;

import android.app.Activity;

import com.pridalio.android.gamebase.auth.fake.AuthProviderFactory;
import com.pridalio.android.gamebase.launching.data.LaunchingInfo;

import org.robolectric.Robolectric;

/**
 * Starts the SDK as a game does: system info from an Activity, then the launching information.
 */
public final class TestGamebase {
    /**
     * org.json accepts the unquoted keys and single-quoted strings used here.
     */
    public static final String LAUNCHING_JSON = "{launching: {app: {idP: {guest: {}, gbid: {clientId: 'gbid-client'},"
            + " fake: {clientId: 'fake-client', clientSecret: 'fake-secret'}}},"
            + " tcgbClient: {gamebaseUrl: 'https://login.example', forceRemoteSettings: {log: {level: 'debug'}, tags: ['a']}}}}";

    public static Activity start() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GamebaseSystemInfo.getInstance().initialize(activity);
        Gamebase.Launching.setLaunchingInformations(new LaunchingInfo(LAUNCHING_JSON));
        AuthProviderFactory.provider = new AuthProviderFactory.FakeProvider();
        return activity;
    }
}
