/*
 * Robolectric tests that build AddMappingRequest and TransferAccountWithIdPLoginRequest, parse
 * toJsonString() back into a JSONObject, and check the header, parameters and payload sections.
 * Before each test, setUp starts the SDK through TestGamebase and initializes a fresh manager from
 * the launching IdP info. The request configurations then come from that manager, and the
 * assertions expect the "fake" configuration to carry client id "fake-client".
 */
package com.pridalio.android.gamebase.auth.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.pridalio.android.gamebase.Gamebase;
import com.pridalio.android.gamebase.GamebaseSystemInfo;
import com.pridalio.android.gamebase.TestGamebase;
import com.pridalio.android.gamebase.auth.AuthProviderManager;
import com.pridalio.android.gamebase.base.auth.AuthProviderConfiguration;
import com.pridalio.android.gamebase.base.auth.AuthProviderCredentials;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    /**
     * Shared credentials that carry only an access token; the other five fields are null.
     */
    private final AuthProviderCredentials token = new AuthProviderCredentials("idp-token", null, null, null, null, null);
    private AuthProviderManager manager;

    @Before
    public void setUp() throws Exception {
        manager = new AuthProviderManager();
        // A new manager for each test, so the setIdpInfo changes in one test don't carry into the
        // next.
        manager.initialize(TestGamebase.start(), Gamebase.Launching.getLaunchingInformations().getIdpInfo(), null, false);
    }

    /**
     * Returns whatever the manager holds for the name. For "guest", the rejection test expects the
     * request constructors to throw.
     */
    private AuthProviderConfiguration config(String name) {
        return manager.getInitSettings(name);
    }

    /**
     * getJSONObject throws when a key is missing, so a missing section fails the test rather than
     * yielding null.
     */
    private static JSONObject payload(String json, String key) throws Exception {
        return new JSONObject(json).getJSONObject("payload").getJSONObject(key);
    }

    @Test
    public void addMappingRequestCarriesHeaderParametersAndPayload() throws Exception {
        // ANDROID_ID is set before the request is built because member.deviceKey is expected to
        // echo "device-1".
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                                  Settings.Secure.ANDROID_ID, "device-1");
        JSONObject request = new JSONObject(new AddMappingRequest("user-1", "gb-token", true,
                config("fake"), token, "secret-1", "csrf-1").toJsonString());

        JSONObject header = request.getJSONObject("header");
        assertEquals("gateway", header.getString("productId"));
        assertEquals("addMapping", header.getString("apiId"));
        assertEquals("secret-1", header.getString("secretId"));
        assertEquals("csrf-1", header.getString("csrfToken"));
        assertEquals("gb-token", header.getString("accessToken"));
        assertEquals(10, header.getInt("apiVersion"));
        assertEquals("user-1", request.getJSONObject("parameters").getString("userId"));
        assertTrue(request.getJSONObject("parameters").getBoolean("forcing"));

        JSONObject idPInfo = request.getJSONObject("payload").getJSONObject("idPInfo");
        assertEquals("fake", idPInfo.getString("idPCode"));
        assertEquals("fake-client", idPInfo.getString("clientId"));
        assertEquals("idp-token", idPInfo.getString("accessToken"));

        JSONObject member = request.getJSONObject("payload").getJSONObject("member");
        assertEquals(GamebaseSystemInfo.getInstance().getGuestUUID(), member.getString("uuid"));
        assertEquals("AOS", member.getString("osCode"));
        // The version is compared to a literal, so this assertion has to follow the SDK version
        // string.
        assertEquals("2.50.0", member.getString("sdkVersion"));
        assertEquals("GG", member.getString("storeCode"));
        assertEquals("device-1", member.getString("deviceKey"));
    }

    @Test
    public void addMappingRequestWithForcingMappingKey() throws Exception {
        // The overload takes a forcingMappingKey between forcing and the configuration; userId and
        // forcing are still written alongside it.
        JSONObject parameters = new JSONObject(new AddMappingRequest("user-1", "gb-token", false, "mapping-key",
                config("fake"), token, "secret-1", "csrf-1").toJsonString()).getJSONObject("parameters");

        assertEquals("mapping-key", parameters.getString("forcingMappingKey"));
        assertEquals("user-1", parameters.getString("userId"));
        // A false forcing flag is written out as a boolean and not dropped.
        assertFalse(parameters.getBoolean("forcing"));
    }

    @Test
    public void transferRequestCarriesAccountAndNoAccessToken() throws Exception {
        String json = new TransferAccountWithIdPLoginRequest("account-1", "password-1",
                config("fake"), token, "secret-1", "csrf-1").toJsonString();

        JSONObject header = new JSONObject(json).getJSONObject("header");
        assertEquals("transferAccountWithIdPLogin", header.getString("apiId"));
        // isNull holds whether the key is absent or set to JSON null; this constructor takes no
        // Gamebase access token.
        assertTrue(header.isNull("accessToken"));
        assertEquals("account-1", payload(json, "account").getString("id"));
        assertEquals("password-1", payload(json, "account").getString("password"));
        assertEquals("fake-client", payload(json, "idPInfo").getString("clientId"));
        assertEquals("AOS", payload(json, "member").getString("osCode"));
    }

    @Test
    public void idPInfoLeavesOutEmptyOptionalFieldsAndNestsExtraParams() throws Exception {
        // With an empty clientSecret and empty or null credential fields, only two keys are
        // expected to remain: idPCode and clientId. Empty optional values are left out just as
        // null ones are.
        manager.setIdpInfo(Map.of("fake", Map.of("clientId", "fake-client", "clientSecret", "")));
        JSONObject bare = payload(new AddMappingRequest("user-1", "gb-token", false, config("fake"),
                new AuthProviderCredentials("", null, "", null, "", null), null, null).toJsonString(), "idPInfo");
        assertEquals(2, bare.length());

        manager.setIdpInfo(Map.of("fake", Map.of("clientId", "fake-client", "clientSecret", "fake-secret")));
        // With every field filled, each one appears under its own key, and the extra parameters
        // stay nested under extraParams instead of being merged into idPInfo, which the
        // has("nonce") check confirms.
        JSONObject full = payload(new AddMappingRequest("user-1", "gb-token", false, config("fake"),
                new AuthProviderCredentials("a", "b", "c", "d", "e", Map.of("nonce", "n")), null, null).toJsonString(),
                "idPInfo");
        assertEquals("fake-secret", full.getString("clientSecret"));
        assertEquals("a", full.getString("accessToken"));
        assertEquals("b", full.getString("accessTokenSecret"));
        assertEquals("c", full.getString("authorizationCode"));
        assertEquals("d", full.getString("subCode"));
        assertEquals("e", full.getString("session"));
        assertEquals("n", full.getJSONObject("extraParams").getString("nonce"));
        assertFalse(full.has("nonce"));
    }

    @Test
    public void missingUserIdOrClientIdIsRejected() {
        // An empty userId must be rejected at construction, before toJsonString is reached.
        assertThrows(IllegalArgumentException.class, () -> new AddMappingRequest("", "gb-token", false,
                config("fake"), token, null, null));
        assertThrows(IllegalArgumentException.class, () -> new AddMappingRequest("user-1", "gb-token", false,
                config("guest"), token, null, null));
        // The transfer request rejects the guest configuration in the same way as add-mapping
        // does.
        assertThrows(IllegalArgumentException.class, () -> new TransferAccountWithIdPLoginRequest("account-1",
                "password-1", config("guest"), token, null, null));
    }
}
