/*
 * Stand-in for the Baidu location SDK's client (com.baidu.location, not served here). It has no
 * location service of its own: start() and restart() read the device's last known fix from the
 * system LocationManager (GPS first, then network) and its address from the system Geocoder when
 * one is present (else the nearest of a few city centres, within 100 km), then hand the result to
 * the registered listeners on the main thread. With no last known fix (or no location permission)
 * the result says TypeCriteriaException. After start() it also hands on each new GPS fix the
 * system reports, as the SDK's client does while it runs.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean following;

    /** City centres for the address of a fix where the system has no geocoder: province, city, lat, lng. */
    private static final Object[][] CITIES = {
            {"北京市", "北京市", 39.904, 116.407}, {"上海市", "上海市", 31.230, 121.473},
            {"浙江省", "杭州市", 30.274, 120.155}, {"广东省", "广州市", 23.129, 113.264},
            {"广东省", "深圳市", 22.543, 114.057}, {"四川省", "成都市", 30.573, 104.066},
            {"湖北省", "武汉市", 30.593, 114.305}, {"江苏省", "南京市", 32.060, 118.797},
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        follow();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = locate();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                            listener.onReceiveLocation(location);
                        }
                    }
                });
            }
        }).start();
    }

    public void restart() {
        start();
    }

    /** Hands on the fixes the system reports from now on (once; not without the permission). */
    private void follow() {
        if (following) {
            return;
        }
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, new LocationListener() {
                @Override
                public void onLocationChanged(Location fix) {
                    BDLocation location = describe(fix, true);
                    for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                        listener.onReceiveLocation(location);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
            following = true;
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no GPS provider yet: the next start() tries again
        }
    }

    private BDLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        boolean gps = true;
        try {
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                gps = false;
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            fix = null;
        }
        if (fix == null) {
            return new BDLocation(BDLocation.TypeCriteriaException);
        }
        return describe(fix, gps);
    }

    private BDLocation describe(Location fix, boolean gps) {
        BDLocation location = new BDLocation(gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        location.radius = fix.getAccuracy();
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    location.province = address.getAdminArea();
                    location.city = address.getLocality();
                    location.district = address.getSubLocality();
                    location.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                }
            } catch (IOException | IllegalArgumentException e) {
                // no address for this fix: the coordinates alone are reported
            }
        }
        if (location.city == null) {
            nearestCity(location);
        }
        return location;
    }

    /** Names the city whose centre is nearest to the fix, when one is within 100 km. */
    private static void nearestCity(BDLocation location) {
        double best = 100;
        for (Object[] city : CITIES) {
            float[] km = new float[1];
            Location.distanceBetween(location.latitude, location.longitude, (Double) city[2], (Double) city[3], km);
            if (km[0] / 1000 < best) {
                best = km[0] / 1000;
                location.province = (String) city[0];
                location.city = (String) city[1];
            }
        }
    }
}
