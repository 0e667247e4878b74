/*
 * Takes at most one stored fix, trying GPS before network, and never refreshes it, so a newer
 * position needs a new GPSTracker. canGetLocation reports that a permitted provider was enabled,
 * which can be true while location stays null; the coordinate getters then fall back to 0.0.
 */
package com.calderel.voltemart.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * Reads the last known location once, when constructed. GPS needs fine location permission; the
 * network provider is used with either permission, or when GPS has no fix.
 */
public class GPSTracker {
    boolean canGetLocation = false;
    Location location;

    /**
     * The permission checks are made by hand in the booleans below, so the lint warning for the
     * location calls is suppressed.
     */
    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean fine = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Fine permission covers coarse, so coarse is true when either permission was granted.
        boolean coarse = fine || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (fine && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            canGetLocation = true;
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        // Also runs when GPS was enabled but had no stored fix. In that case canGetLocation is
        // already true from the GPS branch, even if the network fix is null too.
        if (location == null && coarse && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            canGetLocation = true;
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
    }

    /**
     * True when a permitted provider was enabled, whether or not it had a fix.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * 0.0 when there is no fix.
     */
    public double getLatitude() {
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }
}
