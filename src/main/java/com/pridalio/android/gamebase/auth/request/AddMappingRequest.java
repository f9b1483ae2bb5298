/*
 * Builds the addMapping gateway request, which links an identity provider login to an existing
 * user. The user id and the forcing flag go in as parameters. The provider info and this device's
 * details go in as payload, both built by BaseRequest helpers.
 */
package com.pridalio.android.gamebase.auth.request;

import com.pridalio.android.gamebase.base.ValidationUtil;
import com.pridalio.android.gamebase.base.auth.AuthProviderConfiguration;
import com.pridalio.android.gamebase.base.auth.AuthProviderCredentials;

public final class AddMappingRequest extends BaseRequest {

    /**
     * userId is checked for null or empty before any value is stored. idPConfig and idPToken must
     * be non-null, because buildIdPInfo reads them directly.
     */
    public AddMappingRequest(String userId, String accessToken, boolean isForcing
            , AuthProviderConfiguration idPConfig, AuthProviderCredentials idPToken, String secretId, String csrfToken) {
        super("addMapping", accessToken, secretId, csrfToken);

        ValidationUtil.checkNotNullOrEmpty(userId, "userId");

        putParameter("userId", userId);
        putParameter("forcing", isForcing);

        putPayload("idPInfo", buildIdPInfo(idPConfig, idPToken));
        putPayload("member", getDeviceInfo());
    }

    /**
     * Same as the constructor above, but forcingMappingKey is also sent as a parameter without any
     * check.
     */
    public AddMappingRequest(String userId, String accessToken, boolean isForcing
            , String forcingMappingKey
            , AuthProviderConfiguration idPConfig, AuthProviderCredentials idPToken, String secretId, String csrfToken) {
        super("addMapping", accessToken, secretId, csrfToken);

        ValidationUtil.checkNotNullOrEmpty(userId, "userId");

        putParameter("userId", userId);
        putParameter("forcing", isForcing);
        putParameter("forcingMappingKey", forcingMappingKey);

        putPayload("idPInfo", buildIdPInfo(idPConfig, idPToken));
        putPayload("member", getDeviceInfo());
    }
}
