/*
 * Builds the transferAccountWithIdPLogin gateway request with no access token. Its payload holds
 * the provider info, the device details and an account map of id and password.
 */
package com.pridalio.android.gamebase.auth.request;

import com.pridalio.android.gamebase.base.auth.AuthProviderConfiguration;
import com.pridalio.android.gamebase.base.auth.AuthProviderCredentials;

import java.util.HashMap;

public final class TransferAccountWithIdPLoginRequest extends BaseRequest {

    public TransferAccountWithIdPLoginRequest(final String accountId, final String accountPassword
            , AuthProviderConfiguration idPConfig, AuthProviderCredentials idPToken
            , String secretId, String csrfToken) {
        super("transferAccountWithIdPLogin", null, secretId, csrfToken);

        putPayload("idPInfo", buildIdPInfo(idPConfig, idPToken));
        putPayload("member", getDeviceInfo());
        // The double-brace map is an anonymous HashMap subclass that reads the final parameters.
        // id and password are stored without validation.
        putPayload("account", new HashMap<String, String>() {{
            put("id", accountId);
            put("password", accountPassword);
        }});
    }
}
