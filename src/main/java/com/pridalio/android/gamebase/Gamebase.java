/*
 * Holds SDK-wide static state. getSDKVersion returns a fixed version string that adapters must
 * match, and Launching keeps the current launching information, which stays null until
 * setLaunchingInformations is called.
 */
package com.pridalio.android.gamebase;

import com.pridalio.android.gamebase.launching.data.LaunchingInfo;

/**
 * SDK 진입점. 버전과 런칭 정보를 제공한다.
 */
public final class Gamebase {

    private Gamebase() {
    }

    /**
     * Every IdP adapter's BuildConfig.VERSION_NAME must equal this version.
     */
    public static String getSDKVersion() {
        return "2.50.0";
    }

    public static final class Launching {
        /**
         * Shared by every caller; each call to the setter replaces it.
         */
        private static LaunchingInfo launchingInformations;

        private Launching() {
        }

        public static LaunchingInfo getLaunchingInformations() {
            return launchingInformations;
        }

        public static void setLaunchingInformations(LaunchingInfo launchingInfo) {
            launchingInformations = launchingInfo;
        }
    }
}
