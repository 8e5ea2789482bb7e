package ru.fendafen.uppa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * Keeps the newest GPS location in imHere, which stays null until a fix or a last known location
 * is available.
 */
public class MyLocationListener implements LocationListener {

    public static Location imHere;

    private static LocationListener locationListener;

    /**
     * Must run on a thread with a Looper (MainActivity.onCreate calls it). Without a location
     * permission it does nothing, so it only takes effect on a later call after the grant.
     */
    @SuppressLint("MissingPermission")
    public static void SetUpLocationListener(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationListener == null) {
            locationListener = new MyLocationListener();
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, locationListener);
        imHere = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        imHere = location;
    }

    // Before API 30 these three are abstract in LocationListener and are called by the framework,
    // so they must exist even though nothing is done.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }
}
