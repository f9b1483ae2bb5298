package com.pridalio.android.gamebase.auth.google.config;

/**
 * 빌드했을 때 구성되어 만들어지는 필드를 담은 클래스
 */
public final class BuildConfig {
    /**
     * 패키지 명
     */
    public static final String PACKAGE_NAME = "com.pridalio.android.gamebase.auth.google";
    /**
     * 빌드 타입
     */
    public static final String BUILD_TYPE = "release";
    /**
     * 1.6.0 형식으로 된 버전
     */
    public static final String VERSION_NAME = "2.50.0";
    /**
     * Debug인 경우 true이고 release인 경우 false
     */
    public static final boolean DEBUG = false;
}
