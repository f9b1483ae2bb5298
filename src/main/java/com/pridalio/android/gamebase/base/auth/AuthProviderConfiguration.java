/*
 * Holds the settings map that one provider is initialized and logged in with. The map is handed
 * out as is, not copied, so changes made through putValue or removeValue are visible to an adapter
 * that already holds it.
 */
package com.pridalio.android.gamebase.base.auth;

import com.pridalio.android.gamebase.base.language.LocalizedStringContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * 프로바이더 하나의 초기화 설정. AuthProviderManager가 값을 갱신하고, 어댑터가 getSettings()로 읽는다.
 */
public final class AuthProviderConfiguration {
    private final String providerName;
    private final Map<String, Object> settings = new HashMap<String, Object>();

    /**
     * @param initData    kept under "sdk"
     * @param idpInfo     this provider's launching idP entry, kept under "launching.app.idP"
     * @param sdkSettings the game's settings, copied into the settings map first
     */
    public AuthProviderConfiguration(String providerName, Map<String, Object> initData,
                                     Map<String, Object> idpInfo, Map<String, Object> sdkSettings) {
        this.providerName = providerName;

        if (sdkSettings != null) {
            settings.putAll(sdkSettings);
        }

        // Stored after putAll, so a game setting named "sdk" or "launching.app.idP" is
        // overwritten. A null argument is still stored, as a null value.
        settings.put("sdk", initData);
        settings.put("launching.app.idP", idpInfo);
    }

    public String getProviderName() {
        return providerName;
    }

    public Map<String, Object> getSettings() {
        return settings;
    }

    public void putValue(String key, Object value) {
        settings.put(key, value);
    }

    public void removeValue(String key) {
        settings.remove(key);
    }

    public void setCredentialData(Map<String, Object> credentialData) {
        putValue("EXTRA_KEY_CREDENTIAL_DATA", credentialData);
    }

    public void setLocalizedStringContainer(LocalizedStringContainer localizedStringContainer) {
        putValue("EXTRA_KEY_LOCALIZED_STRING_CONTAINER", localizedStringContainer);
    }

    public String getClientId() {
        return getIdpValue("clientId");
    }

    public String getClientSecret() {
        return getIdpValue("clientSecret");
    }

    private String getIdpValue(String key) {
        Map<String, Object> idpInfo = (Map<String, Object>)settings.get("launching.app.idP");

        // Returns null when the idP entry is missing. For example, an entry of {clientId: 'c'}
        // gives "c" for getClientId and null for getClientSecret.
        return idpInfo == null ? null : (String)idpInfo.get(key);
    }
}
