/*
 * Keeps one configuration per identity-provider key from launching data and one adapter object per
 * provider that could be created and initialized, then routes login, logout, withdrawal and
 * activity results to the matching adapter. initialize must run first: it fills both maps, and
 * every other method only reads them or edits the configurations in place. login2, logout2 and
 * withdraw2 validate their input and the adapter's initialization error before delegating, and
 * turn adapter outcomes into a single callback carrying either a result or a GamebaseException.
 * Language, sandbox, remote-setting and provider-info updates are copied into every stored
 * configuration, so later adapter calls see the new values.
 */
package com.pridalio.android.gamebase.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pridalio.android.gamebase.Gamebase;
import com.pridalio.android.gamebase.GamebaseCallback;
import com.pridalio.android.gamebase.GamebaseDataCallback;
import com.pridalio.android.gamebase.GamebaseInternalReportKt;
import com.pridalio.android.gamebase.GamebaseSystemInfo;
import com.pridalio.android.gamebase.base.GamebaseError;
import com.pridalio.android.gamebase.base.GamebaseException;
import com.pridalio.android.gamebase.base.JsonUtil;
import com.pridalio.android.gamebase.base.ParameterChecker;
import com.pridalio.android.gamebase.base.ValidationUtil;
import com.pridalio.android.gamebase.base.ValueObject;
import com.pridalio.android.gamebase.base.auth.AuthProvider;
import com.pridalio.android.gamebase.base.auth.AuthProviderConfiguration;
import com.pridalio.android.gamebase.base.auth.AuthProviderCredentials;
import com.pridalio.android.gamebase.base.auth.AuthProviderProfile;
import com.pridalio.android.gamebase.base.common.ClassUtil;
import com.pridalio.android.gamebase.base.common.ErrorUtil;
import com.pridalio.android.gamebase.base.common.NotSupportedException;
import com.pridalio.android.gamebase.base.language.LocalizedStringContainer;
import com.pridalio.android.gamebase.base.log.Logger;
import com.pridalio.android.gamebase.base.util.StringUtil;
import com.pridalio.android.gamebase.guest.GuestAuthProvider;
import com.pridalio.android.gamebase.launching.data.LaunchingInfo;
import com.pridalio.android.gamebase.listener.LaunchingInfoUpdateListener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Gamebase Auth Adapter 프로바이더들을 관리하는 매니저 클래스.
 *
 */
public final class AuthProviderManager implements LaunchingInfoUpdateListener {

    /**
     * Holds only providers whose creation and initialize call completed without a caught error,
     * keyed by the exact launching-data key; a provider whose adapter class is missing has no
     * entry here.
     */
    private final Map<String, AuthProvider> authProviders;
    /**
     * Holds a configuration for every launching-data key reached by the initialize loop, even when
     * its adapter is missing, so login2 can tell an unknown provider (3202) from one without an
     * adapter (3002).
     */
    private final Map<String, AuthProviderConfiguration> initSettings;

    public AuthProviderManager() {
        this.authProviders = new HashMap<String, AuthProvider>();
        this.initSettings = new HashMap<String, AuthProviderConfiguration>();
    }

    /**
     * 이용 가능한 프로바이더 목록을 반환한다.
     *
     * @return 프로바이더 목록
     */
    public Set<String> getProviderNames() {
        // Returns the HashMap's live key view, so it reflects later additions and has no
        // guaranteed order.
        return this.authProviders.keySet();
    }

    // SDK 초기화
    public GamebaseException initialize(Context context, Map<String, Object> launchingData, Map<String, Object>
            sdkSettings, boolean isSandbox) {
        // A null map skips all setup and counts as success, leaving both maps empty so every later
        // lookup finds no provider.
        if (launchingData == null) {
            Logger.d("AuthProviderManager", "Launching data does not have IDP information.");
            return null;
        }

        LocalizedStringContainer localizedStringContainer = GamebaseSystemInfo.getInstance()
                .getGamebaseLanguage().getLocalizedStringContainer();
        Set<String> providerNames = launchingData.keySet();
        LaunchingInfo launchingInfo = Gamebase.Launching.getLaunchingInformations();
        String gbidClientId = null;

        // A missing "gbid" entry makes gbidData null and the get throw, and a value of another
        // type fails the cast; both are swallowed and leave gbidClientId null, so the key is
        // simply left out of initData.
        try {
            Map<String, String> gbidData = (Map<String, String>)launchingData.get("gbid");
            gbidClientId = gbidData.get("clientId");
        } catch (Exception ignored) {
        }

        // Every key is treated as a provider name, including "gbid" itself, so each key gets a
        // configuration and a creation attempt.
        for (String providerName : providerNames) {
            Map<String, Object> idpInfo = (Map<String, Object>)launchingData.get(providerName);

            // Init Data
            Map<String, Object> initData = new HashMap<String, Object>();
            initData.put("appName", GamebaseSystemInfo.getInstance().getAppName());
            initData.put("deviceLanguageCode",
                         GamebaseSystemInfo.getInstance().getDeviceLanguageCode());
            initData.put("displayLanguageCode",
                         GamebaseSystemInfo.getInstance().getDisplayLanguageCode());
            initData.put("zoneType", GamebaseSystemInfo.getInstance().getZoneType());
            initData.put("isDebugMode", GamebaseSystemInfo.getInstance().isDebugMode());
            initData.put("isSandbox", isSandbox);
            initData.put("gamebaseLoginUrl", launchingInfo.getGamebaseUrl());
            // Each provider gets the same guest token string, built from the device's guest UUID.
            initData.put("guestAccessToken", AuthProviderManager.generateGuestAccessToken());

            if (gbidClientId != null) {
                initData.put("gbidClientId", gbidClientId);
            }

            // 프로바이더 초기화 설정 값
            AuthProviderConfiguration initSetting =
                    new AuthProviderConfiguration(providerName, initData, idpInfo, sdkSettings);
            initSetting.setLocalizedStringContainer(localizedStringContainer);
            // Stored before the adapter is created so the configuration survives a
            // NotSupportedException and stays reachable through getInitSettings and the setting
            // updaters.
            this.initSettings.put(providerName, initSetting);

            try {
                // 프로바이더 생성
                AuthProvider authProvider = createProvider(providerName);

                // 초기화
                Logger.v("AuthProviderManager", "authProvider.initialize(" + providerName + ")");
                authProvider.initialize(context, initSetting);
                // The provider is registered before the version check, so a version mismatch still
                // leaves it usable through the lookup methods.
                authProviders.put(providerName, authProvider);

                // Compared ignoring case, so an adapter reporting the same version in different
                // letter case passes.
                if (!Gamebase.getSDKVersion().equalsIgnoreCase(authProvider.getAdapterVersion())) {
                    String message = "Gamebase.getSDKVersion(" + Gamebase.getSDKVersion()
                            + ") != " + StringUtil.capitalize(providerName) + "Provider.getAdapterVersion("
                            + authProvider.getAdapterVersion() + ")";
                    GamebaseException ex = GamebaseError.newErrorWithAppendMessage(
                            "com.pridalio.android.gamebase.auth.AuthProviderManager",
                            1,
                            message);

                    Logger.w("AuthProviderManager", message);
                    GamebaseInternalReportKt.reportInternalMessage("Check Auth Adapter Version(" + providerName + ")", message);

                    // Returning here ends the loop, so keys after this one in the map's iteration
                    // order get neither a configuration nor an adapter, and the caller receives
                    // the version error.
                    return ex;
                }
            } catch (NotSupportedException notFoundAdapter) {
                // A missing adapter module is expected for providers not packaged with the app, so
                // it is only logged and the loop continues.
                Logger.d("AuthProviderManager", "[" + providerName + "]: Not found the idp adapter module.");
            } catch (AbstractMethodError e) {
                // Thrown when an adapter lacks an implementation of an interface method it is
                // called with; the provider is skipped, but it stays registered if initialize had
                // already returned.
                e.printStackTrace();
                Logger.w("AuthProviderManager",
                         "[" + providerName + "]: AbstractMethodError : " + e.getMessage());
            }
        }

        // Null means every key was processed without a version mismatch; missing or broken
        // adapters do not make this non-null.
        return null;
    }

    // 프로바이더 정보 Wrapping
    public AuthProviderConfiguration getInitSettings(String providerName) {
        ParameterChecker.checkParameter(providerName, "providerName");
        // Null when initialize never saw this key.
        return this.initSettings.get(providerName);
    }

    public String getAccessToken(String providerName) {
        ParameterChecker.checkParameter(providerName, "providerName");
        // These three accessors return null for a provider that was not created, instead of
        // reporting an error.
        final AuthProvider authProvider = getProvider(providerName);

        if (authProvider == null) {
            return null;
        }

        return authProvider.getAccessToken();
    }

    public String getUserId(String providerName) {
        ParameterChecker.checkParameter(providerName, "providerName");
        final AuthProvider authProvider = getProvider(providerName);

        if (authProvider == null) {
            return null;
        }

        return authProvider.getUserId();
    }

    public AuthProviderProfile getProfile(String providerName) {
        ParameterChecker.checkParameter(providerName, "providerName");
        final AuthProvider authProvider = getProvider(providerName);

        if (authProvider == null) {
            return null;
        }

        return authProvider.getProfile();
    }

    // 인증 연동
    public void login2(final Activity activity, final String providerName, Map<String, Object> credentialData,
                       final GamebaseDataCallback<AuthProviderCredentials> callback) {
        Logger.d("AuthProviderManager", "login()");

        // 인자 값 확인
        // activity
        {
            // A failed required check is reported as error 3 wrapping the validation error, and
            // the method returns without touching any provider.
            GamebaseException error = ValidationUtil.checkRequired(activity, "activity");

            if (error != null) {
                Logger.d("AuthProviderManager", "[" + providerName + "] required parameter invalid", error);

                if (callback != null) {
                    callback.onCallback(null, GamebaseError.newError("com.pridalio.android.gamebase.auth.AuthProviderManager", 3
                            , error));
                }

                return;
            }
        }

        // providerName
        {
            GamebaseException error = ValidationUtil.checkRequired(providerName, "providerName");

            if (error != null) {
                Logger.d("AuthProviderManager", "[" + providerName + "] required parameter invalid", error);

                if (callback != null) {
                    callback.onCallback(null, GamebaseError.newError("com.pridalio.android.gamebase.auth.AuthProviderManager", 3
                            , error));
                }

                return;
            }
        }

        // Looked up here but checked only after the configuration, so a provider unknown to
        // launching data reports 3202 rather than 3002.
        final AuthProvider authProvider = getProvider(providerName);

        // providerName 에 대한 AuthProvider 설정 값 획득
        final AuthProviderConfiguration initSetting = getInitSettings(providerName);

        if (initSetting == null) {
            Logger.d("AuthProviderManager", "Invalid provider initSettings");

            if (callback != null) {
                callback.onCallback(null, GamebaseError.newErrorWithAppendMessage("com.pridalio.android.gamebase.auth.AuthProviderManager",
                                                                                  3202, providerName));
            }

            return;
        }

        // providerName 으로 지원되는 adapter 확인 및 획득
        Logger.d("AuthProviderManager", "All AuthProviders : " + this.authProviders);

        if (authProvider == null) {
            Logger.d("AuthProviderManager", "Not supported provider.");

            if (callback != null) {
                callback.onCallback(null, GamebaseError.newErrorWithAppendMessage("com.pridalio.android.gamebase.auth.AuthProviderManager",
                                                                                  3002, providerName));
            }

            return;
        }

        // 프로바이더 초기화 오류 확인
        GamebaseException initError = authProvider.getInitializeError();
        // An adapter whose own initialize recorded an error is refused with 3006, which carries
        // both the provider name and that original error.
        if (!GamebaseError.isSuccess(initError)) {
            Logger.d("AuthProviderManager", "[" + providerName + "] initialize failed", initError);

            if (callback != null) {
                callback.onCallback(null, GamebaseError.newErrorWithAppendMessage("com.pridalio.android.gamebase.auth.AuthProviderManager",
                                                                                  3006, providerName, initError));
            }

            return;
        }

        // 번역팩 설정
        initSetting.putValue("EXTRA_KEY_LOCALIZED_STRING_CONTAINER", GamebaseSystemInfo.getInstance()
                .getGamebaseLanguage().getLocalizedStringContainer());

        // 로그인 추가 데이터 설정
        initSetting.setCredentialData(credentialData);

        // The configuration is reused across logins, so the third-IdP keys must be set or cleared
        // every time; otherwise values from an earlier login would leak into this one.
        boolean usedThirdIdPCode = false;

        // thirdIdPCode 관련 데이터 설정
        if (credentialData != null &&
                credentialData.containsKey("thirdIdPCode")) {
            String thirdIdPCode = (String)credentialData.get("thirdIdPCode");
            AuthProvider thirdAuthProvider = getProvider(thirdIdPCode);

            // Only a non-empty code naming a different provider counts; for example login to
            // "sample" with thirdIdPCode "SAMPLE" matches ignoring case and is treated as if no
            // code were given.
            if (!StringUtil.isNullOrEmpty(thirdIdPCode) && !providerName.equalsIgnoreCase(thirdIdPCode)) {
                usedThirdIdPCode = true;
                initSetting.putValue("thirdIdPCode", thirdIdPCode);

                // When the named third provider has an adapter, the adapter and its configuration
                // are passed along; when not, only the code is kept and any adapter objects left
                // from a previous login are removed.
                if (thirdAuthProvider != null) {
                    initSetting.putValue("thirdAuthProvider", thirdAuthProvider);
                    initSetting.putValue("thirdAuthProviderConfiguration",
                            getInitSettings(thirdIdPCode));
                } else {
                    initSetting.removeValue("thirdAuthProvider");
                    initSetting.removeValue("thirdAuthProviderConfiguration");
                }
            }
        }

        // Covers no credential data, no thirdIdPCode key, an empty code, or a code equal to
        // providerName, clearing all three keys.
        if (!usedThirdIdPCode) {
            initSetting.removeValue("thirdIdPCode");
            initSetting.removeValue("thirdAuthProvider");
            initSetting.removeValue("thirdAuthProviderConfiguration");
        }

        // 로그인 호출
        authProvider.login(activity, initSetting, new AuthProvider.LoginCallback() {
            @Override
            public void onSuccess(AuthProviderCredentials idPCredential, AuthProviderProfile profile) {
                Logger.d("AuthProviderManager", "Login successful");

                if (callback != null) {
                    // The profile the adapter supplies is not passed on; the caller receives only
                    // the credentials.
                    callback.onCallback(idPCredential, null);
                }
            }

            @Override
            public void onFail(GamebaseException e) {
                Logger.d("AuthProviderManager", "Login Error");

                if (callback != null) {
                    callback.onCallback(null, e);
                }
            }

            @Override
            public void onCancel(Intent resultIntent) {
                Logger.d("AuthProviderManager", "Login Cancel");

                if (callback != null) {
                    // A cancel becomes error 3001 and keeps the adapter's result intent as extra
                    // data.
                    callback.onCallback(null, GamebaseError.newError("com.pridalio.android.gamebase.auth.AuthProviderManager", 3001,
                                                                     resultIntent));
                }
            }
        });
    }

    // 로그아웃 연동
    public void logout2(final Activity activity, final String providerName,
                       final GamebaseCallback callback) {
        // 인자 값 확인
        if (StringUtil.isNullOrEmpty(providerName)) {
            // Unlike login2, an empty or null name is reported as 3002 with no message and no
            // validation error wrapped.
            if (callback != null) {
                callback.onCallback(GamebaseError.newError("com.pridalio.android.gamebase.auth.AuthProviderManager", 3002));
            }

            return;
        }

        Logger.d("AuthProviderManager", "logout(" + providerName + ")");

        // providerName 으로 지원되는 adapter 확인 및 획득
        final AuthProvider authProvider = getProvider(providerName);
        // A provider that was never created is reported as 3002 with a message naming it.
        if (authProvider == null) {
            String message = "Auth '" + providerName + "' adapter is not exist.";
            Logger.d("AuthProviderManager", "Logout Error(" + providerName + ") : " + message);

            if (callback != null) {
                callback.onCallback(GamebaseError.newErrorWithAppendMessage("com.pridalio.android.gamebase.auth.AuthProviderManager",
                                                                                 3002, message));
            }

            return;
        }

        // 프로바이더 초기화 오류 확인
        GamebaseException initError = authProvider.getInitializeError();
        // The adapter's initialization error is passed to the callback as is, not wrapped as
        // login2 does with 3006.
        if (ErrorUtil.hasError(initError)) {
            Logger.d("AuthProviderManager", "Logout Error(" + providerName + ", " + initError.toString() + ")");

            if (callback != null) {
                callback.onCallback(initError);
            }

            return;
        }

        // 로그아웃 호출
        authProvider.logout(activity, new AuthProvider.LogoutCallback() {
            @Override
            public void onSuccess() {
                Logger.d("AuthProviderManager", "Logout Success(" + providerName + ")");

                if (callback != null) {
                    // A null error tells the caller logout succeeded.
                    callback.onCallback(null);
                }
            }

            @Override
            public void onCancel() {
                Logger.d("AuthProviderManager", "Logout Failed by cancel(" + providerName + ")");

                if (callback != null) {
                    // A cancelled logout is reported as error 3001 with no extra data.
                    callback.onCallback(GamebaseError.newError("com.pridalio.android.gamebase.auth.AuthProviderManager", 3001));
                }
            }

            @Override
            public void onFail(GamebaseException e) {
                Logger.d("AuthProviderManager",
                         "Logout Error(" + providerName + ", " + e.toString() + ")");

                if (callback != null) {
                    callback.onCallback(e);
                }
            }
        });
    }

    // 탈퇴 연동
    public void withdraw2(final Activity activity, final String providerName,
                         final GamebaseCallback callback) {
        // 인자 값 확인
        if (StringUtil.isNullOrEmpty(providerName)) {
            // Validation and error codes here match logout2 step for step: 3002 for an empty name
            // or a missing adapter, and the raw initialization error.
            if (callback != null) {
                callback.onCallback(GamebaseError.newError("com.pridalio.android.gamebase.auth.AuthProviderManager", 3002));
            }

            return;
        }

        Logger.d("AuthProviderManager", "withdraw(" + providerName + ")");

        // providerName 으로 지원되는 adapter 확인 및 획득
        final AuthProvider authProvider = getProvider(providerName);
        if (authProvider == null) {
            String message = "Auth '" + providerName + "' adapter is not exist.";
            Logger.d("AuthProviderManager", "Withdraw Error(" + providerName + ") : " + message);

            if (callback != null) {
                callback.onCallback(GamebaseError.newErrorWithAppendMessage("com.pridalio.android.gamebase.auth.AuthProviderManager",
                                                                                 3002, message));
            }

            return;
        }

        // 프로바이더 초기화 오류 확인
        GamebaseException initError = authProvider.getInitializeError();
        if (ErrorUtil.hasError(initError)) {
            Logger.d("AuthProviderManager",
                     "Withdraw Error(" + providerName + ", " + initError.toString() + ")");

            if (callback != null) {
                // The initialization error goes to the caller unchanged, as in logout2.
                callback.onCallback(initError);
            }

            return;
        }

        // 탈퇴 호출
        authProvider.withdraw(activity, new AuthProvider.WithdrawCallback() {
            @Override
            public void onSuccess() {
                Logger.d("AuthProviderManager", "Withdraw Success(" + providerName + ")");

                if (callback != null) {
                    // Success is signalled by a null error, as in logout2.
                    callback.onCallback(null);
                }
            }

            @Override
            public void onCancel() {
                Logger.d("AuthProviderManager", "Withdraw Failed by cancel(" + providerName + ")");

                if (callback != null) {
                    // Cancellation maps to 3001, the same code login2 and logout2 use for a
                    // cancel.
                    callback.onCallback(GamebaseError.newError("com.pridalio.android.gamebase.auth.AuthProviderManager", 3001));
                }
            }

            @Override
            public void onFail(GamebaseException e) {
                Logger.d("AuthProviderManager",
                         "Withdraw Error(" + providerName + ", " + e.toString() + ")");

                if (callback != null) {
                    callback.onCallback(e);
                }
            }
        });
    }

    // 게스트 토큰 생성
    public static String generateGuestAccessToken() {
        // Prefixes the device's guest UUID with "GAMEBASE"; as it is static, it can be built
        // before any manager exists, and initialize uses it for every provider.
        return "GAMEBASE" + GamebaseSystemInfo.getInstance().getGuestUUID();
    }

    // 설정 값 갱신
    public void setDeviceLanguageCode(String deviceLanguageCode) {
        // Written into the "sdk" section of every stored configuration, so only providers seen by
        // initialize are updated.
        putSdkValue("deviceLanguageCode", deviceLanguageCode);
    }

    public void setDisplayLanguageCode(String displayLanguageCode) {
        putSdkValue("displayLanguageCode", displayLanguageCode);
    }

    public void setSandboxMode(boolean isSandboxMode) {
        // Overwrites the isSandbox flag that initialize first set from its argument.
        putSdkValue("isSandbox", isSandboxMode);
    }

    public void setRemoteSettings(Map<String, Object> remoteSettings) {
        // Stored under the same key in every configuration, so all providers share one
        // remote-settings map.
        setLaunchingValue("launching.tcgbClient.remoteSettings", remoteSettings);
    }

    public void setIdpInfo(Map<String, Object> newIdpInfo) {
        // Each provider is replaced with its own entry; a provider missing from newIdpInfo gets
        // null.
        for (String providerName : this.initSettings.keySet()) {
            try {
                this.initSettings.get(providerName).
                        putValue("launching.app.idP",
                          (Map<String, Object>)(newIdpInfo.get(providerName)));
            } catch (Exception e) {
                Logger.e("AuthProviderManager", e.toString());
            }
        }
    }

    /**
     * Empty names and providers with no adapter report ready, so only a created adapter can report
     * not ready.
     */
    public boolean isReady(String providerName) {
        if (StringUtil.isNullOrEmpty(providerName)) {
            return true;
        }

        AuthProvider authProvider = this.authProviders.get(providerName);

        if (authProvider == null) {
            return true;
        }

        return authProvider.isReady();
    }

    // 런칭데이터 업데이트
    @Override
    public void onLaunchingInfoUpdate(final LaunchingInfo launchingInformation) {
        // Called when launching information changes, so provider info and forced remote settings
        // follow the newest launching data.
        setIdpInfo(launchingInformation.getIdpInfo());

        // 원격 설정
        ValueObject remoteSettings = launchingInformation.getTcgbClient().getForceRemoteSettings();

        try {
            // The remote settings object is sent through its JSON text to get a plain Map before
            // being stored.
            setRemoteSettings(JsonUtil.toMap(remoteSettings.toJsonString()));
        } catch (JSONException e) {
            Logger.e("AuthProviderManager",
                     "LaunchingInfo doesn't have foreRemoteSettings field.");
        }
    }

    // ActivityResult 전달
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every created adapter receives each activity result; each one must ignore request codes
        // that are not its own.
        for (String providerName : this.getProviderNames()) {
            AuthProvider authProvider = this.authProviders.get(providerName);

            if (authProvider != null) {
                authProvider.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // Provider PRIVATE
    private void putSdkValue(String key, Object value) {
        putProviderSetting("sdk", key, value);
    }

    private void putProviderSetting(String idpName, String key, Object value) {
        for (String providerName : this.initSettings.keySet()) {
            // The nested map under idpName is changed in place, so the change shows through every
            // reference to the same configuration object.
            Map<String, Object> initData = (Map<String, Object>)this.initSettings.get(providerName).getSettings().get(idpName);
            initData.put(key, value);
        }
    }

    private void setLaunchingValue(String key, Object value) {
        for (String providerName : this.initSettings.keySet()) {
            // Unlike putSdkValue, this writes a top-level value through the configuration's
            // putValue.
            this.initSettings.get(providerName).putValue(key, value);
        }
    }

    // 프로바이더 생성/획득
    private AuthProvider createProvider(String providerName) throws NotSupportedException {
        try {
            // The guest provider is built directly, with no reflection, and is matched ignoring
            // case.
            if ("guest".equalsIgnoreCase(providerName)) {
                return new GuestAuthProvider();
            } else {
                // com.pridalio.android.gamebase.auth.<프로바이더 이름>.AuthProviderFactory 클래스를 리플렉션으로 로드하고
                // create() 메소드를 호출한다.(프로바이더 이름을 패키지명과 일치시키기 위해 소문자로 사용)
                Class<?> c = ClassUtil.loadClass("com.pridalio.android.gamebase.auth."
                                                 + providerName.toLowerCase() + ".AuthProviderFactory");

                Method m = c.getMethod("create");

                if (m != null) {
                    // create is invoked with a null target, so it must be a static method with no
                    // parameters whose result is an AuthProvider.
                    return (AuthProvider)m.invoke(null);
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing class or method, an exception thrown by create, or
            // a result that is not an AuthProvider, becomes NotSupportedException keeping the
            // cause.
            throw new NotSupportedException("Not supported provider(" + providerName + ")", e);
        }

        // Reached only when the method lookup returned null, and reported the same way without a
        // cause.
        throw new NotSupportedException("Not supported provider(" + providerName + ")");
    }

    private AuthProvider getProvider(String providerName) {
        ParameterChecker.checkParameter(providerName, "providerName");

        // An exact, case-sensitive lookup, so the name must match the launching-data key exactly.
        return this.authProviders.get(providerName);
    }
}
