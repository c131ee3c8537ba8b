/*
 * Bridges light-app location requests to the shared LocationManager singleton; the other overrides
 * return null or false or do nothing. getCurrentLocation registers a listener, then starts
 * locating. The listener turns the first location it receives into a LightAppLocationModel for the
 * caller's callback, then stops LocationManager and unregisters itself.
 */
package sx.map.com.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.baidu.apollon.lightapp.ILightappInvokerCallback;
import com.baidu.apollon.lightapp.LightAppWrapper;
import com.baidu.apollon.lightapp.datamodel.LightAppLocationModel;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.wallet.paysdk.lightapp.BaseLightAppImpl;

import java.util.Map;
import java.util.Set;

public class LightAppListenerImpl extends BaseLightAppImpl {
    @Override
    public Set<String> getMethodList() {
        // No method names are declared; this returns null rather than an empty set.
        return null;
    }

    @Override
    public void lightappInvoke(Context context, String s, ILightappInvokerCallback iLightappInvokerCallback) {

    }

	@Override
	public boolean callShare(Activity activity, Map<String, String> param, ILightappInvokerCallback callback) {
		return false;
	}

	@Override
	public boolean getCurrentLocation(final LightAppWrapper.ILocationCallback callback) {

		// With no callback there is nowhere to deliver a result, so locating is not started and
		// false is returned.
		if (callback == null) {
			return false;
		}
		LocationManager.getInstance().registerListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {

				if (location != null) {
					com.baidu.apollon.lightapp.datamodel.LightAppLocationModel lightAppLocationModel = new com.baidu.apollon.lightapp.datamodel.LightAppLocationModel();
					// result is set to 0 only on this non-null path; a missing location reaches
					// the callback as null instead.
					lightAppLocationModel.result = 0;
					lightAppLocationModel.coords = new LightAppLocationModel.Coords();
					// Accuracy is taken from the location's radius.
					lightAppLocationModel.coords.accuracy = location.getRadius();
					lightAppLocationModel.coords.latitude = location.getLatitude();// 纬度
					lightAppLocationModel.coords.longitude = location.getLongitude();// 经度

					Log.e("LightAppListener", "radius:" + location.getRadius() + "  latitude:" + location.getLatitude() + "   longitude" + location.getLongitude());
					callback.onReceiveLocation(lightAppLocationModel);
				} else {
					callback.onReceiveLocation(null);
				}
				// One-shot request: stop locating and detach this listener after the first result
				LocationManager.getInstance().stop();
				LocationManager.getInstance().unregisterListener(this);
			}
		});
		LocationManager.getInstance().start();
		// True only means the request was started; the location arrives later through the
		// registered listener.
		return true;
	}
}
