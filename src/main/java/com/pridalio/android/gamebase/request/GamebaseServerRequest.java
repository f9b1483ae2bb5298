/*
 * Assembles a request from three maps, header, parameters and payload, and serializes them into
 * one JSON object keyed by those names. The constructor fills the header, and parameters and
 * payload are added later with the put methods. Putting a key again replaces its earlier value.
 */
package com.pridalio.android.gamebase.request;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Gamebase 서버 요청. 헤더, 파라미터, 페이로드로 이루어지며 JSON 으로 읽는다. 이 프로젝트는 요청을 보내지 않는다.
 */
public class GamebaseServerRequest {
    private final Map<String, Object> header = new HashMap<String, Object>();
    private final Map<String, Object> parameters = new HashMap<String, Object>();
    private final Map<String, Object> payload = new HashMap<String, Object>();

    public GamebaseServerRequest(String productId, String apiId, String secretId, String csrfToken,
                                 String accessToken, int apiVersion) {
        header.put("productId", productId);
        header.put("apiId", apiId);
        header.put("secretId", secretId);
        header.put("csrfToken", csrfToken);
        header.put("accessToken", accessToken);
        // Stored as an int, so it serializes as a JSON number, not a string.
        header.put("apiVersion", apiVersion);
    }

    public void putParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public void putPayload(String key, Object value) {
        payload.put(key, value);
    }

    public String toJsonString() {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("header", header);
        request.put("parameters", parameters);
        request.put("payload", payload);

        // The nested maps become nested JSON objects.
        return new JSONObject(request).toString();
    }
}
