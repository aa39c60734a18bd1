// Stand-in for the Baidu location SDK (com.baidu.location.LocationClient): there is no location
// device, so the "fix" is the city and district given by the system properties quasalin.city and
// quasalin.district (e.g. -Dquasalin.city=上海市 -Dquasalin.district=浦东新区). start() reports it
// at once, as a device with a last known fix does, to every registered listener; with no
// quasalin.city set there is no fix and nothing is reported.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        final String city = System.getProperty("quasalin.city");
        if (city == null) {
            return;
        }
        BDLocation location = new BDLocation();
        location.city = city;
        location.district = System.getProperty("quasalin.district", "");
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
