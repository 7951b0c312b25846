/*
 * Returns the last known location from GPS if that provider is enabled, otherwise from the network
 * provider, otherwise null. No fresh fix is requested.
 */
package com.zenrotor.sdkcore.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class LocationUtil {

    /**
     * 获取定位
     */
    public static Location getLocation(Context context) {
        //获取定位服务
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        List<String> providers = locationManager.getProviders(true);
        String locationProvider;
        if (providers == null || providers.isEmpty()) {
            return null;
        }

        // GPS is preferred when both providers are enabled.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            return null;
        }

        // This can still return null when the chosen provider has no cached fix. It also requires
        // the app to hold location permission.
        return locationManager.getLastKnownLocation(locationProvider);

    }

}
