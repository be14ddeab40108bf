/*
 * Runs one location round at a time through a single app-wide instance. startLocation clears the
 * previous round, registers the providers and arms a timeout. The first of a cached fix, a fresh
 * fix, the timeout or a permission error to run reports, and the finished flag turns the rest into
 * no-ops. A success first writes coordinates, address and city code into CommonParam, then calls
 * the listener.
 */
package cn.dallafen.user.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import cn.dallafen.user.base.BaseApplication;
import cn.dallafen.user.service.CityService;

/**
 * Location: takes one position from the system LocationManager (GPS and network), records it in CommonParam
 * (latitude and longitude, address, the city's code cityIds), then reports the city name to the listener.
 * The city name comes from Geocoder, else from the position's "city"/"province" extras.
 * Callers call startLocation() then setOnLocationFinishedListener(); the result always arrives in a later main-thread message.
 */
public class LocationUtils {

    /**
     * GPS is registered first, then network; either is skipped if the device lacks it.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final long TIMEOUT_MS = 10000;

    /**
     * Built lazily from the application context, so it outlives any Activity that asks for it.
     */
    private static LocationUtils instance;

    private final LocationManager locationManager;
    private final Geocoder geocoder;
    /**
     * Every timeout and posted result runs on the main thread, the same thread the location
     * callbacks are delivered on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only one listener is kept; setting another replaces it, and with none set the results are
     * still written to CommonParam.
     */
    private OnLocationFinishedListener listener;
    /** True once this round has reported, so a round reports once. */
    private boolean finished = true;

    public interface OnLocationFinishedListener {
        void onLocationSucesss(String cityName);

        void onLocationFail(String reason);
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Every update calls succeed, but only the first in a round gets past the finished
            // check.
            succeed(location);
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
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            fail("定位超时");
        }
    };

    private LocationUtils(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context, Locale.CHINA);
    }

    /**
     * synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils(BaseApplication.getInstance());
        }
        return instance;
    }

    public void setOnLocationFinishedListener(OnLocationFinishedListener listener) {
        this.listener = listener;
    }

    /** Starts one round: the newest known fix is used at once, else the first new fix, else it fails after 10 s. */
    @SuppressLint("MissingPermission")
    public void startLocation() {
        // Clearing the previous round removes its updates and any of its posted messages,
        // including its timeout, so it cannot end the new round.
        stopLocation();
        finished = false;
        try {
            Location newest = null;
            List<String> available = locationManager.getAllProviders();
            for (String provider : PROVIDERS) {
                if (!available.contains(provider)) {
                    continue;
                }
                // Updates are requested at most every 1000 ms with no minimum distance, and
                // delivered on the main looper.
                locationManager.requestLocationUpdates(provider, 1000, 0, locationListener, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                // The cached fix with the largest timestamp across providers is kept.
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
            final Location known = newest;
            if (known != null) {
                // Posted, so the listener the caller sets right after startLocation receives it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        succeed(known);
                    }
                });
            }
            // The timeout is armed even when a cached fix was posted; once that fix succeeds,
            // stopLocation removes the timeout.
            handler.postDelayed(timeout, TIMEOUT_MS);
        } catch (SecurityException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fail("没有定位权限");
                }
            });
        }
    }

    public void stopLocation() {
        locationManager.removeUpdates(locationListener);
        // A null token removes every pending message on this handler, both the timeout and a
        // posted cached fix.
        handler.removeCallbacksAndMessages(null);
    }

    private void succeed(Location location) {
        if (finished) {
            return;
        }
        // finished is set before stopping and reporting, so a callback arriving during the report
        // is ignored.
        finished = true;
        stopLocation();
        // Coordinates are recorded even when no city name is found.
        CommonParam.latitude = location.getLatitude();
        CommonParam.longitude = location.getLongitude();
        String city = "";
        Address address = lookUp(location);
        if (address != null) {
            // Locality is preferred, then the sub-admin area, then the admin area.
            city = firstNonEmpty(address.getLocality(), address.getSubAdminArea(), address.getAdminArea());
            if (address.getMaxAddressLineIndex() >= 0) {
                CommonParam.address = address.getAddressLine(0);
            }
        } else if (location.getExtras() != null) {
            // Without a geocoder result, the fix's own "city" then "province" extras are tried.
            city = firstNonEmpty(location.getExtras().getString("city"), location.getExtras().getString("province"));
        }
        if (!TextUtils.isEmpty(city)) {
            Integer code = CityService.getAresId(city);
            // Only a positive code replaces cityIds; otherwise it keeps its previous value,
            // initially 340100. The listener still gets the name, which may be "".
            if (code != null && code > 0) {
                CommonParam.cityIds = code;
            }
        }
        if (listener != null) {
            listener.onLocationSucesss(city);
        }
    }

    private void fail(String reason) {
        if (finished) {
            return;
        }
        finished = true;
        stopLocation();
        if (listener != null) {
            listener.onLocationFail(reason);
        }
    }

    /** The address at location, or null without a geocoder, a network or a match. */
    private Address lookUp(Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private static String firstNonEmpty(String... names) {
        for (String name : names) {
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        // Returns "" when every name is null or empty.
        return "";
    }
}
