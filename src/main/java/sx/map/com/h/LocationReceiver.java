/*
 * Stores the coordinates of each usable fix as strings, so readers of share_data must parse them
 * back; fixes of other result types leave the last stored values in place.
 */
package sx.map.com.h;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

import map.com.utils.SharedPrefsUtils;

/**
 * Receives the position fixes LoginGuideActivity asks the location client for, and keeps the last
 * one in SharedPreferences share_data ("latitude", "longitude").
 */
public class LocationReceiver extends BDAbstractLocationListener {

    private final Context context;

    public LocationReceiver(Context context) {
        // The application context is kept, so the receiver holds no reference to the activity that
        // created it.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        int type = location.getLocType();
        // Only GPS, network and offline fixes pass; any other location type, such as a failed
        // request, is ignored.
        if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                && type != BDLocation.TypeOffLineLocation) {
            return;
        }
        SharedPrefsUtils.putShareValue(context, "latitude", String.valueOf(location.getLatitude()));
        SharedPrefsUtils.putShareValue(context, "longitude", String.valueOf(location.getLongitude()));
    }
}
