/*
 * Process-wide singleton that answers app and device questions for the SDK, such as app name and
 * version, locale, SIM, network and build data. initialize must run first, because it stores the
 * application context that every context-based getter reads, and it loads or creates the guest
 * UUID. The locale and Build getters read no stored state. The OS code, store code and zone type
 * are fixed strings returned as they stand.
 */
package com.pridalio.android.gamebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.pridalio.android.gamebase.language.GamebaseLanguage;

import java.util.Locale;
import java.util.UUID;

/**
 * 앱과 단말 정보. initialize(Context) 이후에 사용한다.
 */
public final class GamebaseSystemInfo {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final GamebaseSystemInfo INSTANCE = new GamebaseSystemInfo();

    private final GamebaseLanguage gamebaseLanguage = new GamebaseLanguage();
    private Context context;
    private String guestUUID;

    private GamebaseSystemInfo() {
    }

    public static GamebaseSystemInfo getInstance() {
        return INSTANCE;
    }

    /**
     * The guest UUID is made on the first run and kept in SharedPreferences from then on.
     */
    public void initialize(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity handed to
        // initialize is not held by this long-lived singleton.
        this.context = context.getApplicationContext();

        SharedPreferences preferences = this.context.getSharedPreferences("gamebase", Context.MODE_PRIVATE);
        // A null result means no earlier run stored a UUID.
        guestUUID = preferences.getString("guestUUID", null);

        if (guestUUID == null) {
            guestUUID = UUID.randomUUID().toString();
            // apply writes in the background, but the field was already set, so getGuestUUID
            // returns the new value at once.
            preferences.edit().putString("guestUUID", guestUUID).apply();
        }
    }

    public String getGuestUUID() {
        return guestUUID;
    }

    public GamebaseLanguage getGamebaseLanguage() {
        return gamebaseLanguage;
    }

    public String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null instead of throwing when the package lookup fails.
            return null;
        }
    }

    public boolean isDebugMode() {
        // Tests the debuggable bit of the application flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String getDeviceLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public String getDisplayLanguageCode() {
        // Returns the same value as getDeviceLanguageCode.
        return getDeviceLanguageCode();
    }

    public String getCountryCodeOfDevice() {
        return Locale.getDefault().getCountry();
    }

    public String getCountryCodeOfUSIM() {
        return getTelephonyManager().getSimCountryIso();
    }

    public String getNetworkOperatorName() {
        return getTelephonyManager().getNetworkOperatorName();
    }

    public String getNetworkName() {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        // Null when there is no active network.
        return networkInfo == null ? null : networkInfo.getTypeName();
    }

    public String getDeviceKey() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getOsCodeForGamebaseServer() {
        return "AOS";
    }

    public String getStoreCode() {
        return "GG";
    }

    public String getZoneType() {
        return "real";
    }

    public String getSDKVersion() {
        return Gamebase.getSDKVersion();
    }

    private TelephonyManager getTelephonyManager() {
        return (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
