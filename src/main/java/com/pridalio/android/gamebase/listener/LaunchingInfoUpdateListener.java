/*
 * Implemented by components that must react to a new LaunchingInfo.
 */
package com.pridalio.android.gamebase.listener;

import com.pridalio.android.gamebase.launching.data.LaunchingInfo;

public interface LaunchingInfoUpdateListener {
    void onLaunchingInfoUpdate(LaunchingInfo launchingInformation);
}
