/*
 * Robolectric tests for AuthProviderManager, which registers providers from launching idP data and
 * routes login, logout, withdraw and lookups to them by name. Each test starts from
 * TestGamebase.start, so the launching data holds guest, gbid and fake, and only guest and fake
 * become provider names. The public fields of FakeProvider steer its outcome and record what it
 * received. This lets tests check both the error codes and which configuration reached the
 * adapter.
 */
package com.pridalio.android.gamebase.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pridalio.android.gamebase.Gamebase;
import com.pridalio.android.gamebase.GamebaseCallback;
import com.pridalio.android.gamebase.GamebaseDataCallback;
import com.pridalio.android.gamebase.GamebaseSystemInfo;
import com.pridalio.android.gamebase.TestGamebase;
import com.pridalio.android.gamebase.auth.fake.AuthProviderFactory;
import com.pridalio.android.gamebase.base.GamebaseException;
import com.pridalio.android.gamebase.base.auth.AuthProviderConfiguration;
import com.pridalio.android.gamebase.base.auth.AuthProviderCredentials;
import com.pridalio.android.gamebase.guest.GuestAuthProvider;
import com.pridalio.android.gamebase.launching.data.LaunchingInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class AuthProviderManagerTest {
    private Activity activity;
    private AuthProviderManager manager;
    private AuthProviderFactory.FakeProvider fake;
    private String guestToken;

    /** Captures what a login, logout or withdraw hands back. */
    static final class Result implements GamebaseCallback, GamebaseDataCallback<AuthProviderCredentials> {
        AuthProviderCredentials credential;
        GamebaseException error;
        /**
         * Checked right after each call, so the tests expect the manager to answer synchronously.
         */
        boolean called;

        @Override
        public void onCallback(GamebaseException exception) {
            // Routes the plain callback through the data one, so logout and withdraw leave
            // credential null.
            onCallback(null, exception);
        }

        @Override
        public void onCallback(AuthProviderCredentials data, GamebaseException exception) {
            // Every call overwrites all fields, which lets one Result be reused across several
            // calls.
            credential = data;
            error = exception;
            called = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test, giving each test a new FakeProvider and new launching
        // information, so settings changed on fake do not carry over.
        activity = TestGamebase.start();
        fake = AuthProviderFactory.provider;
        manager = new AuthProviderManager();
        // The expected guest token is a fixed prefix followed by the stored guest UUID.
        guestToken = "GAMEBASE" + GamebaseSystemInfo.getInstance().getGuestUUID();
        // A null return means initialize reported no error.
        assertNull(manager.initialize(activity, Gamebase.Launching.getLaunchingInformations().getIdpInfo(), null, false));
    }

    private Result login(Activity activity, String name, Map<String, Object> credentialData) {
        Result result = new Result();
        manager.login2(activity, name, credentialData, result);
        assertTrue(result.called);
        return result;
    }

    private Map<String, Object> sdk(String name) {
        // Reads the "sdk" map that the manager stored in that name's configuration.
        return (Map<String, Object>)manager.getInitSettings(name).getSettings().get("sdk");
    }

    @Test
    public void initializeRegistersGuestAndFoundAdaptersAndStoresSettingsForEveryName() {
        // gbid appears in the launching data but not among the provider names, yet the next line
        // shows it still gets a configuration.
        assertEquals(Set.of("guest", "fake"), manager.getProviderNames());
        assertEquals("gbid", manager.getInitSettings("gbid").getProviderName());
        // The fake must be initialized with the very configuration object the manager keeps.
        assertSame(manager.getInitSettings("fake"), fake.initializedWith);
        assertEquals("fake-client", fake.initializedWith.getClientId());

        Map<String, Object> sdk = sdk("fake");
        assertEquals(GamebaseSystemInfo.getInstance().getAppName(), sdk.get("appName"));
        assertEquals(GamebaseSystemInfo.getInstance().getDeviceLanguageCode(), sdk.get("deviceLanguageCode"));
        assertEquals(GamebaseSystemInfo.getInstance().getDisplayLanguageCode(), sdk.get("displayLanguageCode"));
        assertEquals("real", sdk.get("zoneType"));
        assertEquals(GamebaseSystemInfo.getInstance().isDebugMode(), sdk.get("isDebugMode"));
        assertEquals(false, sdk.get("isSandbox"));
        // The login URL comes from tcgbClient.gamebaseUrl in the launching JSON.
        assertEquals("https://login.example", sdk.get("gamebaseLoginUrl"));
        assertEquals(guestToken, sdk.get("guestAccessToken"));
        // gbid's clientId is copied into the fake's "sdk" data under the key gbidClientId.
        assertEquals("gbid-client", sdk.get("gbidClientId"));

        AuthProviderManager empty = new AuthProviderManager();
        // Null idP data is not an error and registers nothing.
        assertNull(empty.initialize(activity, null, null, false));
        assertTrue(empty.getProviderNames().isEmpty());
    }

    @Test
    public void initializeStopsAtAnAdapterVersionMismatch() {
        // Any value other than the SDK version causes code 1.
        fake.version = "1.0.0";
        // A LinkedHashMap fixes the order so that fake comes before guest. The test can then show
        // that processing stops at the mismatch, leaving guest unregistered and without settings.
        Map<String, Object> launchingData = new LinkedHashMap<String, Object>();
        launchingData.put("fake", Map.of("clientId", "fake-client"));
        launchingData.put("guest", Map.of());

        AuthProviderManager mismatched = new AuthProviderManager();
        GamebaseException error = mismatched.initialize(activity, launchingData, null, false);

        assertEquals(1, error.getCode());
        assertEquals(Set.of("fake"), mismatched.getProviderNames());
        assertNull(mismatched.getInitSettings("guest"));
    }

    @Test
    public void guestLoginGivesTheGuestToken() {
        Result result = login(activity, "guest", null);

        assertNull(result.error);
        assertEquals(guestToken, result.credential.getAccessToken());
        assertEquals(guestToken, manager.getAccessToken("guest"));
        // The token can be rebuilt from the stored UUID alone.
        assertEquals(guestToken, AuthProviderManager.generateGuestAccessToken());
    }

    @Test
    public void guestUuidIsKeptAcrossStarts() {
        // Initializing again reads the stored UUID back instead of making a new one, so the token
        // stays the same.
        GamebaseSystemInfo.getInstance().initialize(activity);
        assertEquals(guestToken, AuthProviderManager.generateGuestAccessToken());
    }

    @Test
    public void loginErrors() {
        // A null Activity gives code 3, with another code 3 error as its cause.
        GamebaseException error = login(null, "guest", null).error;
        assertEquals(3, error.getCode());
        assertEquals(3, ((GamebaseException)error.getCause()).getCode());
        // Three error codes follow: an empty name is an invalid parameter (3), an unknown name has
        // no settings (3202), and gbid has settings but is not a provider (3002).
        assertEquals(3, login(activity, "", null).error.getCode());
        assertEquals(3202, login(activity, "unknown", null).error.getCode());
        assertEquals(3002, login(activity, "gbid", null).error.getCode());

        // A cancel maps to 3001 and keeps the fake's cancel Intent on the error.
        fake.outcome = "cancel";
        error = login(activity, "fake", null).error;
        assertEquals(3001, error.getCode());
        assertSame(fake.cancelIntent, error.getResultIntent());

        fake.outcome = "fail";
        // A failure passes the fake's own exception through unchanged.
        assertSame(fake.failError, login(activity, "fake", null).error);

        // An initialize error blocks login and comes back as the cause of a 3006 error.
        fake.initializeError = new GamebaseException("fake", 7, "no init", null, null);
        error = login(activity, "fake", null).error;
        assertEquals(3006, error.getCode());
        assertSame(fake.initializeError, error.getCause());
    }

    @Test
    public void loginSetsOrClearsTheThirdIdP() {
        Map<String, Object> settings = manager.getInitSettings("fake").getSettings();

        // A thirdIdPCode that names a registered provider stores the code, that provider and its
        // configuration in the fake's own settings map.
        login(activity, "fake", Map.of("thirdIdPCode", "guest"));
        // This is the same map instance, so the manager updates the stored configuration in place.
        assertSame(settings, fake.loggedInWith.getSettings());
        assertEquals("guest", settings.get("thirdIdPCode"));
        assertTrue(settings.get("thirdAuthProvider") instanceof GuestAuthProvider);
        assertSame(manager.getInitSettings("guest"), settings.get("thirdAuthProviderConfiguration"));

        // gbid is not a provider name, so its code is kept, but the provider and configuration
        // entries are removed.
        login(activity, "fake", Map.of("thirdIdPCode", "gbid"));
        assertEquals("gbid", settings.get("thirdIdPCode"));
        assertFalse(settings.containsKey("thirdAuthProvider"));
        assertFalse(settings.containsKey("thirdAuthProviderConfiguration"));

        // An empty code, or the fake's own name in capitals, clears all three keys; each round
        // first sets them again with guest.
        for (String cleared : new String[] {"", "FAKE"}) {
            login(activity, "fake", Map.of("thirdIdPCode", "guest"));
            login(activity, "fake", Map.of("thirdIdPCode", cleared));
            assertFalse(settings.containsKey("thirdIdPCode"));
            assertFalse(settings.containsKey("thirdAuthProvider"));
            assertFalse(settings.containsKey("thirdAuthProviderConfiguration"));
        }
    }

    /**
     * logout2 and withdraw2 are expected to behave alike. A guest round trip clears the token, and
     * empty or unknown names give 3002 with a message naming the adapter.
     */
    private void checkEndsGuestLoginAndErrors(BiConsumer<String, GamebaseCallback> call) {
        login(activity, "guest", null);
        Result result = new Result();
        call.accept("guest", result);
        assertTrue(result.called);
        assertNull(result.error);
        assertNull(manager.getAccessToken("guest"));

        // Unlike login, an empty name gives 3002, not 3.
        call.accept("", result);
        assertEquals(3002, result.error.getCode());
        call.accept("unknown", result);
        assertEquals(3002, result.error.getCode());
        assertTrue(result.error.getMessage().contains("Auth 'unknown' adapter is not exist."));

        fake.outcome = "cancel";
        call.accept("fake", result);
        assertEquals(3001, result.error.getCode());
        fake.outcome = "fail";
        call.accept("fake", result);
        assertSame(fake.failError, result.error);
        // Unlike login, the initialize error comes back as is, not wrapped in 3006.
        fake.initializeError = new GamebaseException("fake", 7, "no init", null, null);
        call.accept("fake", result);
        assertSame(fake.initializeError, result.error);
    }

    @Test
    public void logoutEndsTheLoginAndReportsErrors() {
        checkEndsGuestLoginAndErrors((name, callback) -> manager.logout2(activity, name, callback));
    }

    @Test
    public void withdrawEndsTheLoginAndReportsErrors() {
        checkEndsGuestLoginAndErrors((name, callback) -> manager.withdraw2(activity, name, callback));
    }

    @Test
    public void lookups() {
        // Lookups reach the registered fake, and unknown names give null rather than an error.
        assertEquals("fake-token", manager.getAccessToken("fake"));
        assertEquals("fake-user", manager.getUserId("fake"));
        assertSame(fake.profile, manager.getProfile("fake"));
        assertNull(manager.getAccessToken("unknown"));
        assertNull(manager.getUserId("unknown"));
        assertNull(manager.getProfile("unknown"));

        // Empty and unknown names count as ready; only a registered provider that reports not
        // ready gives false.
        assertTrue(manager.isReady(""));
        assertTrue(manager.isReady("unknown"));
        assertTrue(manager.isReady("guest"));
        fake.ready = false;
        assertFalse(manager.isReady("fake"));
    }

    @Test
    public void providerNamesAreALiveView() {
        AuthProviderManager later = new AuthProviderManager();
        // The set is taken before initialize, yet it shows guest afterwards. Removing guest from
        // it also removes the registration, as the 3002 login shows.
        Set<String> names = later.getProviderNames();
        later.initialize(activity, Map.of("guest", Map.of()), null, false);
        assertEquals(Set.of("guest"), names);

        names.remove("guest");
        Result result = new Result();
        later.login2(activity, "guest", null, result);
        assertEquals(3002, result.error.getCode());
    }

    @Test
    public void settingsUpdatesReachEveryConfiguration() {
        // Each setter must reach the configuration of every name, registered or not, which the
        // loop over guest, gbid and fake checks.
        manager.setDeviceLanguageCode("ko");
        manager.setDisplayLanguageCode("ja");
        manager.setSandboxMode(true);
        Map<String, Object> remoteSettings = Map.of("log", "on");
        manager.setRemoteSettings(remoteSettings);
        // setIdpInfo replaces each configuration's idP entry. fake gets the new clientId, while
        // gbid, absent from the new map, ends with none.
        manager.setIdpInfo(Map.of("fake", Map.of("clientId", "new-client")));

        for (String name : new String[] {"guest", "gbid", "fake"}) {
            Map<String, Object> sdk = sdk(name);
            assertEquals("ko", sdk.get("deviceLanguageCode"));
            assertEquals("ja", sdk.get("displayLanguageCode"));
            assertEquals(true, sdk.get("isSandbox"));
            // The same map instance is stored, not a copy.
            assertSame(remoteSettings, manager.getInitSettings(name).getSettings().get("launching.tcgbClient.remoteSettings"));
        }
        assertEquals("new-client", manager.getInitSettings("fake").getClientId());
        assertNull(manager.getInitSettings("gbid").getClientId());
    }

    @Test
    public void launchingInfoUpdateAppliesIdpInfoAndForceRemoteSettings() throws Exception {
        // Changing only the clientId in the JSON shows that the update reaches the stored
        // configuration.
        manager.onLaunchingInfoUpdate(new LaunchingInfo(TestGamebase.LAUNCHING_JSON.replace("fake-client", "new-client")));
        AuthProviderConfiguration configuration = manager.getInitSettings("fake");
        assertEquals("new-client", configuration.getClientId());
        // forceRemoteSettings arrives converted to plain maps and lists.
        assertEquals(Map.of("log", Map.of("level", "debug"), "tags", List.of("a")),
                     configuration.getSettings().get("launching.tcgbClient.remoteSettings"));

        AuthProviderManager fresh = new AuthProviderManager();
        // A manager with only fake shows that a tcgbClient without forceRemoteSettings leaves the
        // remote-settings key absent.
        fresh.initialize(activity, Map.of("fake", Map.of()), null, false);
        fresh.onLaunchingInfoUpdate(new LaunchingInfo(
                "{launching: {app: {idP: {fake: {clientId: 'only-idp'}}}, tcgbClient: {}}}"));
        assertEquals("only-idp", fresh.getInitSettings("fake").getClientId());
        assertFalse(fresh.getInitSettings("fake").getSettings().containsKey("launching.tcgbClient.remoteSettings"));
    }

    @Test
    public void activityResultsReachRegisteredProviders() {
        // The fake records the request code it received, showing the result is forwarded to
        // registered providers.
        manager.onActivityResult(42, Activity.RESULT_OK, null);
        assertEquals(42, fake.lastRequestCode);
    }
}
