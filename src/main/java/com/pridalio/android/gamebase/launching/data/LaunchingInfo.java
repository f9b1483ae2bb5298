/*
 * Parses launching JSON once, in the constructor. It keeps the raw object plus three derived
 * values: the idP map converted to plain collections, the gamebaseUrl string, and a TcgbClient
 * wrapper around the tcgbClient object. A missing launching, tcgbClient, app or idP object makes
 * the constructor throw JSONException.
 */
package com.pridalio.android.gamebase.launching.data;

import com.pridalio.android.gamebase.base.JsonUtil;
import com.pridalio.android.gamebase.base.ValueObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 런칭 정보. launching.app.idP 와 launching.tcgbClient 를 담은 런칭 JSON 으로 만든다.
 */
public final class LaunchingInfo extends ValueObject {
    private final Map<String, Object> idpInfo;
    private final String gamebaseUrl;
    private final TcgbClient tcgbClient;

    public LaunchingInfo(String json) throws JSONException {
        super(new JSONObject(json));

        JSONObject launching = this.json.getJSONObject("launching");
        JSONObject tcgbClientJson = launching.getJSONObject("tcgbClient");

        this.idpInfo = JsonUtil.toMap(launching.getJSONObject("app").getJSONObject("idP"));
        // Optional: a missing gamebaseUrl gives null instead of throwing.
        this.gamebaseUrl = tcgbClientJson.optString("gamebaseUrl", null);
        this.tcgbClient = new TcgbClient(tcgbClientJson);
    }

    /**
     * @return IdP name to that IdP's settings (clientId, clientSecret, ...)
     */
    public Map<String, Object> getIdpInfo() {
        return idpInfo;
    }

    public String getGamebaseUrl() {
        return gamebaseUrl;
    }

    public TcgbClient getTcgbClient() {
        return tcgbClient;
    }

    public static final class TcgbClient extends ValueObject {

        TcgbClient(JSONObject json) {
            super(json);
        }

        /**
         * Without forceRemoteSettings the ValueObject holds no object.
         */
        public ValueObject getForceRemoteSettings() {
            // Builds a new wrapper on each call rather than caching one.
            return new ValueObject(json.optJSONObject("forceRemoteSettings"));
        }
    }
}
