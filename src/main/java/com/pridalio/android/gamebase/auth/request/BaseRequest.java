/*
 * Shared base for the gateway auth requests. Subclasses pass an API name and credentials up to
 * GamebaseServerRequest, then fill their payload with maps from these static helpers. buildIdPInfo
 * turns a provider configuration and its credentials into the idPInfo map. getDeviceInfo captures
 * device and app details, and buildAccessTokenInfo builds a smaller provider map from a bare
 * access token. Each helper returns a new HashMap on every call.
 */
package com.pridalio.android.gamebase.auth.request;

import com.pridalio.android.gamebase.GamebaseSystemInfo;
import com.pridalio.android.gamebase.base.ValidationUtil;
import com.pridalio.android.gamebase.base.auth.AuthProviderConfiguration;
import com.pridalio.android.gamebase.base.auth.AuthProviderCredentials;
import com.pridalio.android.gamebase.base.util.StringUtil;
import com.pridalio.android.gamebase.request.GamebaseServerRequest;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest extends GamebaseServerRequest {

    /**
     * Every subclass goes to the gateway. The access token may be null, as
     * TransferAccountWithIdPLoginRequest passes.
     */
    BaseRequest(String api, String accessToken, String secretId, String csrfToken) {
        super("gateway", api, secretId, csrfToken, accessToken, 10);
    }

    /**
     * Both arguments are dereferenced at once, so a null config or credentials object throws
     * NullPointerException before the providerName and clientId checks run.
     */
    static Map<String, Object> buildIdPInfo(AuthProviderConfiguration idPConfig, AuthProviderCredentials idPToken) {
        String providerName = idPConfig.getProviderName();
        String clientId = idPConfig.getClientId();
        String clientSecret = idPConfig.getClientSecret();

        String accessToken = idPToken.getAccessToken();
        String accessTokenSecret = idPToken.getAccessTokenSecret();
        String authorizationCode = idPToken.getAuthorizationCode();
        String subCode = idPToken.getSubCode();
        String session = idPToken.getSession();

        Map<String, Object> extraParams = idPToken.getExtraParams();

        // Only idPCode and clientId are required. Every other string is added only when it is
        // non-null and non-empty. For example, a blank clientSecret with accessToken "abc" yields
        // just idPCode, clientId and accessToken.
        ValidationUtil.checkNotNullOrEmpty(providerName, "providerName");
        ValidationUtil.checkNotNullOrEmpty(clientId, "clientId");
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("idPCode", providerName);
        info.put("clientId", clientId);
        if (!StringUtil.isNullOrEmpty(clientSecret)) {
            info.put("clientSecret", clientSecret);
        }
        if (!StringUtil.isNullOrEmpty(accessToken)) {
            info.put("accessToken", accessToken);
        }
        if (!StringUtil.isNullOrEmpty(accessTokenSecret)) {
            info.put("accessTokenSecret", accessTokenSecret);
        }
        if (!StringUtil.isNullOrEmpty(authorizationCode)) {
            info.put("authorizationCode", authorizationCode);
        }
        if (!StringUtil.isNullOrEmpty(subCode)) {
            info.put("subCode", subCode);
        }
        if (!StringUtil.isNullOrEmpty(session)) {
            info.put("session", session);
        }

        // extraParams is added whenever it is non-null, even if empty. The map object itself is
        // stored, not a copy.
        if (extraParams != null) {
            info.put("extraParams", extraParams);
        }

        return info;
    }

    /**
     * Reads fourteen values from the GamebaseSystemInfo singleton at call time, so each request
     * carries the device state current when it is built. Values are stored as returned, null
     * included.
     */
    static Map<String, Object> getDeviceInfo() {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("clientVersion", GamebaseSystemInfo.getInstance().getAppVersion());
        info.put("deviceCountryCode", GamebaseSystemInfo.getInstance().getCountryCodeOfDevice());
        info.put("deviceKey", GamebaseSystemInfo.getInstance().getDeviceKey());
        info.put("deviceModel", GamebaseSystemInfo.getInstance().getDeviceModel());
        info.put("osCode", GamebaseSystemInfo.getInstance().getOsCodeForGamebaseServer());
        info.put("osVersion", GamebaseSystemInfo.getInstance().getOsVersion());
        info.put("deviceLanguage", GamebaseSystemInfo.getInstance().getDeviceLanguageCode());
        info.put("displayLanguage", GamebaseSystemInfo.getInstance().getDisplayLanguageCode());
        info.put("network", GamebaseSystemInfo.getInstance().getNetworkName());
        info.put("sdkVersion", GamebaseSystemInfo.getInstance().getSDKVersion());
        info.put("storeCode", GamebaseSystemInfo.getInstance().getStoreCode());
        info.put("telecom", GamebaseSystemInfo.getInstance().getNetworkOperatorName());
        info.put("usimCountryCode", GamebaseSystemInfo.getInstance().getCountryCodeOfUSIM());
        info.put("uuid", GamebaseSystemInfo.getInstance().getGuestUUID());

        return info;
    }

    /**
     * Unlike buildIdPInfo, this needs no client id but requires a non-empty accessToken. subCode
     * is optional, and extraParams is added when non-null.
     */
    static Map<String, Object> buildAccessTokenInfo(String providerName, String accessToken, String subCode,
                                                    Map<String, Object> extraParams) {
        ValidationUtil.checkNotNullOrEmpty(providerName, "providerName");
        ValidationUtil.checkNotNullOrEmpty(accessToken, "accessToken");

        Map<String, Object> info = new HashMap<String, Object>();
        info.put("idPCode", providerName);
        info.put("accessToken", accessToken);

        if (!StringUtil.isNullOrEmpty(subCode)) {
            info.put("subCode", subCode);
        }

        if (extraParams != null) {
            info.put("extraParams", extraParams);
        }

        return info;
    }
}
