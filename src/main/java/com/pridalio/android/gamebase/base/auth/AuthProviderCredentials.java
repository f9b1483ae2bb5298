/*
 * Immutable holder for what an IdP login hands back: access token and secret, authorization code,
 * sub code, session and extra parameters. Any field may be null; GuestAuthProvider, for example,
 * fills only the access token.
 */
package com.pridalio.android.gamebase.base.auth;

import java.util.Map;

/**
 * IdP 로그인 결과 인증 정보.
 */
public final class AuthProviderCredentials {
    private final String accessToken;
    private final String accessTokenSecret;
    private final String authorizationCode;
    private final String subCode;
    private final String session;
    /**
     * Not copied, so the getter returns the same map the constructor received, and later changes
     * to the caller's map show through.
     */
    private final Map<String, Object> extraParams;

    public AuthProviderCredentials(String accessToken, String accessTokenSecret, String authorizationCode,
                                   String subCode, String session, Map<String, Object> extraParams) {
        this.accessToken = accessToken;
        this.accessTokenSecret = accessTokenSecret;
        this.authorizationCode = authorizationCode;
        this.subCode = subCode;
        this.session = session;
        this.extraParams = extraParams;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessTokenSecret() {
        return accessTokenSecret;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getSubCode() {
        return subCode;
    }

    public String getSession() {
        return session;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }
}
